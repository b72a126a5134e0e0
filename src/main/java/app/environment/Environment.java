/*
 * Describes one backend deployment as immutable data: a display name, a number, a domain pattern,
 * the endpoint URLs used for API, auth, call, timing-log, remote-log and captcha traffic, and a
 * list of pin strings. It implements Parcelable, so instances can cross Android component
 * boundaries: writeToParcel flattens the fields and EnvironmentCreator rebuilds them, and both
 * must use the same field order. equals, hashCode and toString all cover the same eleven fields.
 */
package app.environment;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@SuppressLint("ParcelCreator")
public final class Environment implements Parcelable {
    public final String name;
    public final int number;
    public final String domain;
    public final String baseUrl;
    public final String clientsApiUrl;
    public final String authApiUrl;
    public final String inflightCallsApiUrl;
    public final String timingLogUrl;
    public final String remoteLogUrl;
    public final String captchaUrl;
    public final List<String> pins;

    /**
     * Every reference argument must be non-null. Only number is a primitive, so any int value is
     * accepted.
     */
    public Environment(String name, int number, String domain, String baseUrl,
                       String clientsApiUrl,
                       String authApiUrl,
                       String inflightCallsApiUrl,
                       String timingLogUrl, String remoteLogUrl,
                       String captchaUrl,
                       List<String> pins) {
        // All the null checks run before any field is assigned, so a null argument throws and the
        // constructor returns no object.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(domain, "domain");
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(clientsApiUrl, "clientsApiUrl");
        Intrinsics.checkNotNullParameter(authApiUrl, "authApiUrl");
        Intrinsics.checkNotNullParameter(inflightCallsApiUrl, "inflightCallsApiUrl");
        Intrinsics.checkNotNullParameter(timingLogUrl, "timingLogUrl");
        Intrinsics.checkNotNullParameter(remoteLogUrl, "remoteLogUrl");
        Intrinsics.checkNotNullParameter(captchaUrl, "captchaUrl");
        Intrinsics.checkNotNullParameter(pins, "pins");
        this.name = name;
        this.number = number;
        this.domain = domain;
        this.baseUrl = baseUrl;
        this.clientsApiUrl = clientsApiUrl;
        this.authApiUrl = authApiUrl;
        this.inflightCallsApiUrl = inflightCallsApiUrl;
        this.timingLogUrl = timingLogUrl;
        this.remoteLogUrl = remoteLogUrl;
        this.captchaUrl = captchaUrl;
        this.pins = pins;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.name);
        parcel.writeInt(this.number);
        parcel.writeString(this.domain);
        parcel.writeString(this.baseUrl);
        parcel.writeString(this.clientsApiUrl);
        parcel.writeString(this.authApiUrl);
        parcel.writeString(this.inflightCallsApiUrl);
        parcel.writeString(this.timingLogUrl);
        parcel.writeString(this.remoteLogUrl);
        parcel.writeString(this.captchaUrl);
        parcel.writeStringList(this.pins);
    }

    public static final class EnvironmentCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            return new Environment(in.readString(), in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.createStringArrayList());
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            return new Environment[size];
        }
    }

    /**
     * Android locates this creator through the static field named CREATOR, so the field name must
     * stay as it is.
     */
    public static final Parcelable.Creator CREATOR = new EnvironmentCreator();

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Environment)) {
            return false;
        }
        Environment environment = (Environment) other;
        return Intrinsics.areEqual(this.name, environment.name) && this.number == environment.number && Intrinsics.areEqual(this.domain, environment.domain) && Intrinsics.areEqual(this.baseUrl, environment.baseUrl) && Intrinsics.areEqual(this.clientsApiUrl, environment.clientsApiUrl) && Intrinsics.areEqual(this.authApiUrl, environment.authApiUrl) && Intrinsics.areEqual(this.inflightCallsApiUrl, environment.inflightCallsApiUrl) && Intrinsics.areEqual(this.timingLogUrl, environment.timingLogUrl) && Intrinsics.areEqual(this.remoteLogUrl, environment.remoteLogUrl) && Intrinsics.areEqual(this.captchaUrl, environment.captchaUrl) && Intrinsics.areEqual(this.pins, environment.pins);
    }

    @Override
    public int hashCode() {
        String str = this.name;
        int hashCode = (((((((((str != null ? str.hashCode() : 0) * 31) + this.number) * 31) + (this.domain != null ? this.domain.hashCode() : 0)) * 31) + (this.baseUrl != null ? this.baseUrl.hashCode() : 0)) * 31) + (this.clientsApiUrl != null ? this.clientsApiUrl.hashCode() : 0)) * 31;
        String str2 = this.authApiUrl;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.inflightCallsApiUrl;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.timingLogUrl;
        int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.remoteLogUrl;
        int hashCode5 = (hashCode4 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.captchaUrl;
        int hashCode6 = (hashCode5 + (str6 != null ? str6.hashCode() : 0)) * 31;
        List<String> list = this.pins;
        return hashCode6 + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Environment(name=");
        sb.append(this.name);
        sb.append(", number=");
        sb.append(this.number);
        sb.append(", domain=");
        sb.append(this.domain);
        sb.append(", baseUrl=");
        sb.append(this.baseUrl);
        sb.append(", clientsApiUrl=");
        sb.append(this.clientsApiUrl);
        sb.append(", authApiUrl=");
        sb.append(this.authApiUrl);
        sb.append(", inflightCallsApiUrl=");
        sb.append(this.inflightCallsApiUrl);
        sb.append(", timingLogUrl=");
        sb.append(this.timingLogUrl);
        sb.append(", remoteLogUrl=");
        sb.append(this.remoteLogUrl);
        sb.append(", captchaUrl=");
        sb.append(this.captchaUrl);
        sb.append(", pins=");
        sb.append(this.pins);
        sb.append(")");
        return sb.toString();
    }
}
