/*
 * The no-argument constructor delegates with fromRequest false. Both paths pass the fixed name VOD
 * and null to CallFlow, so only the flag differs between instances.
 */
package com.quarolor.answer.data.call.stats;

/**
 * Call flow for a live view requested on demand: from the device settings tap (VOD()), or started
 * by a VOD request with no flow recorded before it (VOD(true)).
 */
public final class VOD extends CallFlow {
    private final boolean fromRequest;

    public VOD() {
        this(false);
    }

    public VOD(boolean fromRequest) {
        super("VOD", null);
        this.fromRequest = fromRequest;
    }

    public final boolean isFromRequest() {
        return fromRequest;
    }
}
