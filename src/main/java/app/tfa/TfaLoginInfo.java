/*
 * Immutable value carrying login details for a two-factor step: username, password, optional phone
 * number, email and TsvState, a seconds count and a rate-limit flag. It travels in a Parcel, where
 * writeToParcel and createFromParcel must share one field order. equals and hashCode cover all
 * seven fields.
 */
package app.tfa;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarolor.answer.data.backend.entity.TsvState;

import kotlin.jvm.internal.Intrinsics;

public final class TfaLoginInfo implements Parcelable {
    /**
     * Android finds this static CREATOR by name to rebuild instances from a Parcel.
     */
    public static final Creator CREATOR = new TfaLoginInfoCreator();
    public final String email;
    public final boolean isRateLimited;
    public final int nextTimeInSecs;
    public final String password;
    public final String phoneNumber;
    public final TsvState tsvState;
    public final String username;

    /**
     * Only username and password are checked for null; the other references may be null and are
     * kept as given.
     */
    public TfaLoginInfo(String username, String password, String phoneNumber, String email, TsvState tsvState, int nextTimeInSecs, boolean isRateLimited) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(password, "password");
        this.username = username;
        this.password = password;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.tsvState = tsvState;
        this.nextTimeInSecs = nextTimeInSecs;
        this.isRateLimited = isRateLimited;
    }

    /**
     * The same reference is equal at once. Otherwise every field must match, with
     * Intrinsics.areEqual treating two nulls as equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TfaLoginInfo) {
                TfaLoginInfo tfaLoginInfo = (TfaLoginInfo) obj;
                if (Intrinsics.areEqual(this.username, tfaLoginInfo.username) && Intrinsics.areEqual(this.password, tfaLoginInfo.password) && Intrinsics.areEqual(this.phoneNumber, tfaLoginInfo.phoneNumber) && Intrinsics.areEqual(this.email, tfaLoginInfo.email) && Intrinsics.areEqual(this.tsvState, tfaLoginInfo.tsvState) && this.nextTimeInSecs == tfaLoginInfo.nextTimeInSecs && this.isRateLimited == tfaLoginInfo.isRateLimited) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field's hash is added and the sum multiplied by 31, with nulls counting 0 and the
        // flag added last as 1 or 0. Raising nextTimeInSecs by 1 adds 31 and setting isRateLimited
        // adds 1, modulo int overflow.
        int result = (this.username != null ? this.username.hashCode() : 0) * 31;
        result = (result + (this.password != null ? this.password.hashCode() : 0)) * 31;
        result = (result + (this.phoneNumber != null ? this.phoneNumber.hashCode() : 0)) * 31;
        result = (result + (this.email != null ? this.email.hashCode() : 0)) * 31;
        result = ((result + (this.tsvState != null ? this.tsvState.hashCode() : 0)) * 31 + this.nextTimeInSecs) * 31;
        return result + (this.isRateLimited ? 1 : 0);
    }

    public String toString() {
        return "TfaLoginInfo(username=" + this.username + ", password=" + this.password + ", phoneNumber=" + this.phoneNumber + ", email=" + this.email + ", tsvState=" + this.tsvState + ", nextTimeInSecs=" + this.nextTimeInSecs + ", isRateLimited=" + this.isRateLimited + ")";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes four strings, the optional state, then two ints. createFromParcel reads them back in
     * exactly this order, so an added field must take the same position in both.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.username);
        parcel.writeString(this.password);
        parcel.writeString(this.phoneNumber);
        parcel.writeString(this.email);
        TsvState state = this.tsvState;
        // A leading 1 or 0 marks whether the state name follows.
        if (state != null) {
            parcel.writeInt(1);
            parcel.writeString(state.name());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeInt(this.nextTimeInSecs);
        parcel.writeInt(this.isRateLimited ? 1 : 0);
    }


    public static final class TfaLoginInfoCreator implements Creator {
        /**
         * Reads fields in the order writeToParcel wrote them; a null username or password read
         * here makes the constructor throw.
         */
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            String username = parcel.readString();
            String password = parcel.readString();
            String phoneNumber = parcel.readString();
            String email = parcel.readString();
            TsvState tsvState = null;
            if (parcel.readInt() != 0) {
                // Enum.valueOf throws IllegalArgumentException if the stored name matches no
                // TsvState constant.
                tsvState = Enum.valueOf(TsvState.class, parcel.readString());
            }
            // Java evaluates arguments left to right, so nextTimeInSecs is read before the flag,
            // matching the write order.
            return new TfaLoginInfo(username, password, phoneNumber, email, tsvState, parcel.readInt(), parcel.readInt() != 0);
        }

        public final Object[] newArray(int size) {
            return new TfaLoginInfo[size];
        }
    }
}
