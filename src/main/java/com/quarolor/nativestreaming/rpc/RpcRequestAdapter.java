/*
 * Gson adapter that picks the concrete RpcRequest subtype from the JSON "method" field and hands
 * the actual field parsing back to the context. PTZ.Pan.Step becomes a PanStepRequest and
 * PTZ.Tilt.Step a TiltStepRequest; any other method string yields null. Serialization passes the
 * request straight back to the context.
 */
package com.quarolor.nativestreaming.rpc;

import app.rms.command.RpcRequest;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class RpcRequestAdapter implements JsonDeserializer, JsonSerializer {

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        RpcRequest rpcRequest = null;
        // The element must be a JSON object carrying a string "method"; other shapes throw here or
        // at getAsString.
        JsonObject jsonObject = (JsonObject) json;

        JsonElement methodJson = jsonObject.get("method");
        String method = methodJson.getAsString();
        if (method != null) {
            // Each hash comparison is backed by an equals check, so only the exact strings match;
            // a different string with the same hash leaves rpcRequest null.
            int hashCode = method.hashCode();
            if (hashCode != -1469569467) {
                if (hashCode == 145444309 && method.equals("PTZ.Pan.Step")) {
                    rpcRequest = (RpcRequest) (context.deserialize(json, RpcRequest.PanStepRequest.class));
                }
            } else if (method.equals("PTZ.Tilt.Step")) {
                rpcRequest = (RpcRequest) context.deserialize(json, RpcRequest.TiltStepRequest.class);
            }
        }
        return rpcRequest;
    }

    @Override
    public JsonElement serialize(Object obj, Type type, JsonSerializationContext context) {
        RpcRequest rpcRequest = (RpcRequest) obj;

        // Serializes the request as its runtime subtype, so the subtype's fields are written.
        JsonElement serialize = context.serialize(rpcRequest);
        return serialize;
    }
}
