package app.ding;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Ding {

    /**
     * The no-argument constructor is private, so subclasses must use the marker constructor.
     */
    private Ding() {
    }

    public Ding(DefaultConstructorMarker marker) {
        this();
    }

    public abstract long getId();

    public abstract DingKind getKind();

    public abstract String getPreRollUrl();

    public abstract boolean isEncrypted();
}
