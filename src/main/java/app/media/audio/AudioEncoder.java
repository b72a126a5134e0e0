package app.media.audio;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class AudioEncoder {
    public final Flowable<byte[]> encoded;
    /**
     * Constructing the instance forces the static tables to be filled before the first frame is
     * mapped.
     */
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
                for (int index = 0; index < samples.length; index++) {
                    // Output has one byte per sample. The shift drops 4 low bits, and the mask
                    // puts negatives in the upper half: sample 100 gives index 6, while -100 gives
                    // -7 & 8191 = 8185 = 8191 - 6.
                    encodedBytes[outIndex] = ULawTables.encodeTable[(samples[index] >> 4) & 8191];
                    outIndex++;
                }
                return encodedBytes;
            }
        });
        Intrinsics.checkNotNullExpressionValue(mapped, "input.map {\n        Byte\u2026 this, 0)\n        }\n    }");
        this.encoded = mapped;
    }
}
