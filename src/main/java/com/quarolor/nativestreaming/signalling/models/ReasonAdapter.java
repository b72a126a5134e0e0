/*
 * Gson adapter for SignallingReason, whose JSON form is either a bare string or an object. A
 * primitive is read as an SdpReason holding its text, and anything else is handed to the context
 * as a CloseReason; serialization chooses the shape by runtime type. Parse failures yield null,
 * while serializing any other subtype throws.
 */
package com.quarolor.nativestreaming.signalling.models;

import app.video.stream.signalling.models.SignallingReason;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import kotlin.NoWhenBranchMatchedException;

import java.lang.reflect.Type;

public final class ReasonAdapter implements JsonDeserializer, JsonSerializer {

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        SignallingReason signallingReason = null;
        try {
            // Any primitive, including a number or boolean, is taken as SDP text via getAsString,
            // so 5 becomes the text "5".
            if(json instanceof JsonPrimitive) {
                String sdpText = json.getAsString();
                signallingReason = new SignallingReason.SdpReason(sdpText);
            } else {
                // Objects and arrays go to the context as CloseReason; input that does not fit
                // throws into the catch below and the result stays null.
                signallingReason = context.deserialize(json, SignallingReason.CloseReason.class);
            }
        } catch (Exception ignore) {
            // a reason that cannot be parsed is treated as absent
        }
        return signallingReason;
    }

    @Override
    public JsonElement serialize(Object obj, Type type, JsonSerializationContext context) {
        JsonElement value = null;
        SignallingReason reason = (SignallingReason) obj;
        // Instance checks pick the JSON shape, so an SdpReason becomes a plain string and a
        // CloseReason an object, mirroring deserialize.
        if (reason instanceof SignallingReason.SdpReason) {
            JsonPrimitive primitive = new JsonPrimitive(((SignallingReason.SdpReason) reason).getText());
            value = primitive;
        } else if (reason instanceof SignallingReason.CloseReason) {
            value = context.serialize(reason, SignallingReason.CloseReason.class);
        } else {
            // Reached for a null reason or for any subtype other than the two handled above.
            throw new NoWhenBranchMatchedException();
        }
        return value;
    }
}
