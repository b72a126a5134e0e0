package app.rx.schedulers;

import g0.a.c;
import g0.a.d_2;

/**
 * Holds no state, so one instance can serve any number of streams.
 */
public class CompletableIoSchedulers implements d_2 {

    public c a(g0.a.a upstream) {
        return upstream
                .p(g0.a.g0.a.c)
                .k(g0.a.w.b.a.a());
    }
}
