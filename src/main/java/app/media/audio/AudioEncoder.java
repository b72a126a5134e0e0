/*
 * Turns each PCM frame from an upstream Flowable into a byte frame of the same length by looking
 * every sample up in the static encode table. The mapping is lazy: nothing is encoded until the
 * encoded Flowable is subscribed, and each frame is then encoded on whatever thread emits it.
 */
package app.media.audio;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class AudioEncoder {
    public final Flowable<byte[]> encoded;
    public final ULawTables tables = new ULawTables();

    public AudioEncoder(Flowable<short[]> input) {
        Intrinsics.checkNotNullParameter(input, "input");
        Flowable<byte[]> mapped = input.map(new Function<short[], byte[]>() {
            @Override
            public final byte[] apply(short[] samples) {
                Intrinsics.checkNotNullParameter(samples, "it");
                byte[] encodedBytes = new byte[samples.length];
                ULawTables tables = AudioEncoder.this.tables;
                Objects.requireNonNull(tables);
                int outIndex = 0;
                // An empty frame skips the loop and yields an empty array.
                for (int index = 0; index < samples.length; index++) {
                    // Output has one byte per sample. The shift keeps 13 bits, and the mask
                    // puts negatives in the upper half: sample 100 gives index 12, while -100 gives
                    // -13 & 8191 = 8179 = 8191 - 12.
                    encodedBytes[outIndex] = ULawTables.encodeTable[(samples[index] >> 3) & 8191];
                    outIndex++;
                }
                return encodedBytes;
            }
        });
        Intrinsics.checkNotNullExpressionValue(mapped, "input.map {\n        Byte\u2026 this, 0)\n        }\n    }");
        this.encoded = mapped;
    }
}
