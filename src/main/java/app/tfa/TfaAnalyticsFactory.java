/*
 * Provider returning a new TfaAnalytics on each get(); the nested holder keeps one shared factory.
 */
package app.tfa;

public final class TfaAnalyticsFactory implements javax.inject.Provider {

    @Override
    public Object get() {
        return new TfaAnalytics();
    }

    public static final class TfaAnalyticsHolder {
        public static final TfaAnalyticsFactory INSTANCE = new TfaAnalyticsFactory();
    }
}
