package app.media.session;

import io.reactivex.functions.Function;

// Maps every RTP packet to a count of one
public final class ConstantOneMapper<T, R> implements Function {
    public static final ConstantOneMapper INSTANCE = new ConstantOneMapper<>();

    @Override
    public Object apply(Object obj) {
        // Ignores the input. Every element becomes the boxed Integer 1.
        return 1;
    }
}
