/*
 * Zero-argument function that computes one boolean flag for RemoteConfigFlags, chosen by flagId;
 * RemoteConfigFlags wraps each instance in a lazy value, so the result is computed once. Id 0
 * samples rr_new_signalling_service_rate, id 1 samples rr_snapshot_request_rate, and id 2 yields
 * false without reading config.
 */
package app.config;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RemoteConfigFlagLoader extends Lambda<Boolean> implements Function0<Boolean> {
    public final int flagId;
    public final Object owner;

    @Override
    public final Boolean invoke() {
        int id = flagId;
        if (id != 0) {
            if (id != 1) {
                if (id != 2) {
                    throw null;
                }
                return Boolean.FALSE;
            }
            return RemoteConfigFlags.isSampled((RemoteConfigFlags) owner, "rr_snapshot_request_rate", "Snapshot Requests");
        }
        return RemoteConfigFlags.isSampled((RemoteConfigFlags) owner, "rr_new_signalling_service_rate", "new Signalling Service");
    }

    public RemoteConfigFlagLoader(int flagId, Object owner) {
        super(0);
        this.flagId = flagId;
        this.owner = owner;
    }
}
