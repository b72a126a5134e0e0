/*
 * Two-case result type for handled messages. ErrorResult carries a required error text and the
 * optional message it answers, and SuccessResult carries no fields. Both base constructors do
 * nothing.
 */
package app.webview;

import kotlin.jvm.internal.Intrinsics;

public abstract class WebMessageResult {

    public WebMessageResult() {
    }

    /**
     * ErrorResult calls this one with null; the marker is never read.
     */
    public WebMessageResult(kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }

    public static final class ErrorResult extends WebMessageResult {
        public final String error;
        public final IncomingWebMessage originalMessage;

        /**
         * The error text must not be null, but originalMessage may be.
         */
        public ErrorResult(String error, IncomingWebMessage originalMessage) {
            super(null);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
            this.originalMessage = originalMessage;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof ErrorResult) {
                    ErrorResult errorResult = (ErrorResult) obj;
                    if (!Intrinsics.areEqual(this.error, errorResult.error) || !Intrinsics.areEqual(this.originalMessage, errorResult.originalMessage)) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the fields as errorHash*31 + messageHash; for example, error "x" (hash 120)
            // with a null originalMessage gives 3720.
            String str = this.error;
            int i = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            IncomingWebMessage incomingWebMessage = this.originalMessage;
            if (incomingWebMessage != null) {
                i = incomingWebMessage.hashCode();
            }
            return hashCode + i;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("Error(error=");
            builder.append(this.error);
            builder.append(", originalMessage=");
            builder.append(this.originalMessage);
            builder.append(")");
            return builder.toString();
        }
    }

    public static final class SuccessResult extends WebMessageResult {
        /**
         * Having no state, every SuccessResult equals every other one, and the constant hash of 0
         * keeps hashCode consistent with that.
         */
        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof SuccessResult) {
                    if (!(Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual((Object) null, (Object) null))) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 0;
        }

        @Override
        public String toString() {
            // The text is always the same, with both fields shown as null.
            return "Success(body=" + ((Object) null) + ", originalMessage=" + ((Object) null) + ")";
        }
    }
}
