package app.sdp;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDP text parser (RFC 4566) that NativeMediaSession holds as sdpParser. Lines before the first
 * "m=" line are session fields; each "m=" line opens a MediaDescriptor that takes the lines after
 * it. "m=" lines become MediaAttribute, "a=" lines ValueAttribute, any other GenericAttribute.
 */
public final class SdpConstants {

    public final SdpMessage parse(String text) {
        List<Attribute> sessionFields = new ArrayList<>();
        List<MediaDescriptor> mediaDescriptors = new ArrayList<>();
        List<Attribute> current = sessionFields;
        for (String line : text.split("\r?\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            int equals = line.indexOf('=');
            if (equals != 1) {
                throw new SdpParseException("Invalid SDP line: " + line, null);
            }
            String key = line.substring(0, 1);
            String value = line.substring(2);
            if (key.equals(SdpKey.MediaKey.INSTANCE.name)) {
                current = new ArrayList<>();
                mediaDescriptors.add(new MediaDescriptor(current));
                current.add(new Attribute.MediaAttribute(value));
            } else if (key.equals(SdpKey.AttributeKey.INSTANCE.name)) {
                current.add(new Attribute.ValueAttribute(value));
            } else {
                current.add(new Attribute.GenericAttribute(new SdpKey.NamedKey(key), value));
            }
        }
        return new SdpMessage(sessionFields, mediaDescriptors);
    }
}
