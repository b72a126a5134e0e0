/*
 * Checks that AudioEncoder turns one frame of 16-bit samples into one μ-law byte per sample. Each
 * byte decodes through ULawTables to within a tolerance that grows with the sample's size, and the
 * same input always gives the same bytes.
 */
package app.media.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import io.reactivex.Flowable;
import org.junit.Test;

public class AudioEncoderTest {

    /** Talk: microphone frames become one μ-law byte a sample, and decode back close to the input. */
    @Test
    public void encodesFramesToUlawAndBack() {
        short[] samples = {0, 1000, -1000, 32000, -32000};
        byte[] encoded = new AudioEncoder(Flowable.just(samples)).encoded.blockingFirst();

        assertEquals(samples.length, encoded.length);
        for (int i = 0; i < samples.length; i++) {
            // & 0xFF turns the signed byte into an index from 0 to 255.
            short decoded = ULawTables.decodeTable[encoded[i] & 0xFF];
            // The tolerance is |x|/16 + 8: 8 for 0, 70 for ±1000, and 2008 for ±32000.
            assertEquals("sample " + i, samples[i], decoded, Math.abs(samples[i]) / 16 + 8);
        }
        assertArrayEquals(encoded, new AudioEncoder(Flowable.just(samples)).encoded.blockingFirst());
    }
}
