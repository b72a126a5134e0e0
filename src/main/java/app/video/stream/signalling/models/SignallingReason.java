/*
 * Reason payloads carried in a signalling message body, in two concrete forms. CloseReason holds a
 * close code, read and written through CloseCodeAdapter, plus a text, and SdpReason holds only a
 * text. Each variant has value equality and a labelled toString. The variants call the base
 * through a synthetic marker constructor that does nothing, and the public no-argument constructor
 * leaves the base open to other subclasses.
 */
package app.video.stream.signalling.models;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.quarolor.nativestreaming.signalling.models.CloseCode;
import com.quarolor.nativestreaming.signalling.models.CloseCodeAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class SignallingReason {

    public static final class CloseReason extends SignallingReason {
        /**
         * Gson reads and writes this field through CloseCodeAdapter instead of mapping CloseCode
         * itself.
         */
        @JsonAdapter(CloseCodeAdapter.class)
        @SerializedName("code")
        private final CloseCode code;
        @SerializedName("text")
        private final String text;

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof CloseReason) && Intrinsics.areEqual(this.code, ((CloseReason) other).code) && Intrinsics.areEqual(this.text, ((CloseReason) other).text);
            }
            return true;
        }

        @Override
        public int hashCode() {
            CloseCode closeCode = this.code;
            int i = 0;
            // Null parts add 0, so the result is code*31 + text.
            int hashCode = (closeCode != null ? closeCode.hashCode() : 0) * 31;
            String str = this.text;
            if (str != null) {
                i = str.hashCode();
            }
            return hashCode + i;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("CloseReason(code=");
            builder.append(this.code);
            builder.append(", text=");
            builder.append(this.text);
            builder.append(")");
            return builder.toString();
        }

        public CloseReason(CloseCode closeCode, String str) {
            // Passing a null marker selects the synthetic base constructor, which ignores it.
            super((DefaultConstructorMarker) null);
            // Both checks throw on null, so a CloseReason built here always has a code and a text.
            Intrinsics.checkNotNullParameter(closeCode, "code");
            Intrinsics.checkNotNullParameter(str, "text");
            this.code = closeCode;
            this.text = str;
        }
    }

    public static final class SdpReason extends SignallingReason {
        @SerializedName("text")
        private final String text;

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof SdpReason) && Intrinsics.areEqual(this.text, ((SdpReason) other).text);
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.text;
            if (str != null) {
                // The hash is just the text's hash, or 0 when text is null.
                return str.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("SdpReason(text=");
            builder.append(this.text);
            builder.append(")");
            return builder.toString();
        }

        /**
         * Only SdpReason exposes its text through a getter; CloseReason's fields stay private.
         */
        public final String getText() {
            return this.text;
        }

        public SdpReason(String str) {
            super((DefaultConstructorMarker) null);
            Intrinsics.checkNotNullParameter(str, "text");
            this.text = str;
        }
    }

    public SignallingReason() {
    }

    public /* synthetic */ SignallingReason(DefaultConstructorMarker defaultConstructorMarker) {
    }
}
