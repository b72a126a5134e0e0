/*
 * Holds one immutable set of contact details that Gson reads or writes: email, phone, a seconds
 * counter and a TsvState under their JSON keys, plus an enabled flag serialized under its own
 * field name. The shorter constructors all pass through the masked constructor. That constructor
 * replaces the chosen arguments with null, 0 or false, then the full constructor stores them.
 */
package app.api.model;

import com.quarolor.answer.data.backend.entity.TsvState;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ContactInfo {

    @SerializedName("email")
    private final String email;
    @SerializedName("next_time_in_secs")
    private final int nextTimeInSecs;
    @SerializedName("phone")
    private final String phone;
    @SerializedName("tsv_state")
    private final TsvState tsvState;
    private final boolean enabled;

    public final String getEmail() {
        return this.email;
    }

    public final int getNextTimeInSecs() {
        return this.nextTimeInSecs;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final TsvState getTsvState() {
        return this.tsvState;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public ContactInfo(String phone, String email, int nextTimeInSecs, TsvState tsvState, boolean enabled) {
        this.phone = phone;
        this.email = email;
        this.nextTimeInSecs = nextTimeInSecs;
        this.tsvState = tsvState;
        this.enabled = enabled;
    }

    public ContactInfo(TsvState tsvState) {
        // Mask 23 sets bits 1, 2, 4 and 16, so phone, email, nextTimeInSecs and enabled become
        // null, null, 0 and false, and only tsvState is kept.
        this(null, null, 0, tsvState, false, 23, null);
    }

    public ContactInfo(String phone, TsvState tsvState) {
        // Mask 22 sets bits 2, 4 and 16, so phone and tsvState are kept and the other three take
        // their defaults.
        this(phone, null, 0, tsvState, false, 22, null);
    }

    public ContactInfo(String phone, String email, int nextTimeInSecs, TsvState tsvState) {
        this(phone, email, nextTimeInSecs, tsvState, false, 16, null);
    }

    public ContactInfo(String phone, String email, TsvState tsvState) {
        this(phone, email, 0, tsvState, false, 20, null);
    }

    // Each set bit in mask replaces the matching argument with its default
    public ContactInfo(String phone, String email, int nextTimeInSecs, TsvState tsvState, boolean enabled, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : phone, (mask & 2) != 0 ? null : email, (mask & 4) != 0 ? 0 : nextTimeInSecs, tsvState, (mask & 16) != 0 ? false : enabled);
    }
}
