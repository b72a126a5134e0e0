/*
 * Tests the SDP parser on a sample answer. Lines before the first m= line become session fields,
 * and each m= line opens a media section that keeps its own attributes. The tests look sections up
 * by media type, read the port and attribute values, map an unknown medium to CustomType, and
 * check that malformed input raises SdpParseException.
 */
package app.sdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.helpers.AppExtensionsKt;
import java.util.List;
import org.junit.Test;

/** SIP responses: the SDP answer of a 200 OK is parsed into media sections, as SipMessageReceiver and NativeMediaSession.parseMediaDescription read them. */
public class SdpParserTest {

    /**
     * The text mixes CRLF and bare LF endings and holds one empty line, so the parser must accept
     * both endings and skip blank lines.
     */
    private static final String ANSWER = "v=0\r\n"
            + "o=- 1 1 IN IP4 10.0.0.5\r\n"
            + "s=session\r\n"
            + "\r\n"
            + "m=audio 7078 RTP/SAVP 0 101\r\n"
            + "a=rtcp:7079 IN IP4 10.0.0.5\r\n"
            + "a=crypto:1 AES_CM_128_HMAC_SHA1_80 inline:QUJD\r\n"
            + "m=video 54130 RTP/SAVP 96\n"
            + "a=sendonly\n"
            + "a=crypto:1 AES_CM_128_HMAC_SHA1_80 inline:REVG\n";

    private static Attribute.ValueAttribute attribute(MediaDescriptor descriptor, String name) {
        return AppExtensionsKt.getAttributeField(descriptor, name);
    }

    @Test
    public void answerSplitsIntoSessionFieldsAndOneSectionPerMedium() {
        SdpMessage sdp = new SdpConstants().parse(ANSWER);

        // v, o and s give 3; the empty line is not a field.
        assertEquals(3, sdp.fields.size());
        assertEquals("o", sdp.fields.get(1).key.name);
        List<MediaDescriptor> media = sdp.mediaDescriptors;
        assertEquals(2, media.size());

        // Lookup by type returns the same instance as the list entry, and audio comes before video
        // in the list, following their order in the text.
        assertSame(media.get(1), SdpMessageKt.getMediaDescriptor(sdp, MediaType.VideoType.INSTANCE));
        assertSame(media.get(0), SdpMessageKt.getMediaDescriptor(sdp, MediaType.AudioType.INSTANCE));
        Attribute.MediaAttribute audio = AppExtensionsKt.findMediaField(media.get(0));
        assertSame(MediaType.AudioType.INSTANCE, audio.getMediaType());
        assertEquals(7078, audio.getPort());
        // The value is everything after "name:", spaces included.
        assertEquals("7079 IN IP4 10.0.0.5", attribute(media.get(0), "rtcp").getValue());
        assertEquals("1 AES_CM_128_HMAC_SHA1_80 inline:QUJD", attribute(media.get(0), "crypto").getValue());

        Attribute.MediaAttribute video = AppExtensionsKt.findMediaField(media.get(1));
        assertSame(MediaType.VideoType.INSTANCE, video.getMediaType());
        assertEquals(54130, video.getPort());
        // The m= line counts as a field too: m plus two a= lines makes 3.
        assertEquals(3, media.get(1).fields.size());
        // "a=sendonly" has no colon, so it parses as a flag with a null value.
        assertNull("a flag attribute has no value", attribute(media.get(1), "sendonly").getValue());
        assertEquals("1 AES_CM_128_HMAC_SHA1_80 inline:REVG", attribute(media.get(1), "crypto").getValue());
    }

    @Test
    public void otherMediaTypesBecomeCustom() {
        // A single line with no line ending still parses, and produces no session fields.
        SdpMessage sdp = new SdpConstants().parse("m=application 9 DTLS/SCTP 5000");
        Attribute.MediaAttribute application = (Attribute.MediaAttribute) sdp.mediaDescriptors.get(0).fields.get(0);
        assertTrue(application.getMediaType() instanceof MediaType.CustomType);
        assertEquals("application", application.getMediaType().name);
        // A new CustomType instance still finds the section, so lookup compares types by value,
        // not by identity.
        assertSame(sdp.mediaDescriptors.get(0), SdpMessageKt.getMediaDescriptor(sdp, new MediaType.CustomType("application")));
    }

    @Test
    public void malformedLinesAndPortsAreRejected() {
        try {
            // The line has no "key=" form, so parse() fails at once, and the message quotes the
            // bad line.
            new SdpConstants().parse("v=0\r\nbogus line\r\n");
            fail("a line without key= must be rejected");
        } catch (SdpParseException expected) {
            assertTrue(expected.getMessage().contains("bogus line"));
        }
        // Parsing accepts a non-numeric port; the error appears only when getPort() reads it.
        Attribute.MediaAttribute badPort = (Attribute.MediaAttribute)
                new SdpConstants().parse("m=audio port RTP/SAVP 0").mediaDescriptors.get(0).fields.get(0);
        try {
            badPort.getPort();
            fail("a non-numeric port must be rejected");
        } catch (SdpParseException expected) {
            assertTrue(expected.getMessage().contains("port"));
        }
    }
}
