package app.rx.schedulers;

import g0.a.d_2;
import g0.a.m;
import g0.a.n;
import g0.a.o;

/**
 * Holds no state, so one instance can serve any number of streams.
 */
public class SingleIoSchedulers implements o, d_2 {

    public n a(m upstream) {
        return upstream
                .s(g0.a.g0.a.c)
                .p(g0.a.w.b.a.a());
    }
}
