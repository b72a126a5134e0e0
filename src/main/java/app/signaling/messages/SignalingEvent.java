/*
 * Defines the event types used for signaling. Three carry one value each (a remote ICE candidate,
 * a received SDP offer, a close reason), and three are value-less connection states exposed as
 * INSTANCE singletons. Every subclass constructor passes null to the base constructor, which
 * ignores it. The value-carrying types compare, hash and print by their single field, while the
 * state types inherit Object's identity equality.
 */
package app.signaling.messages;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.webrtc.IceCandidate;

import app.util.StringHelper;

public abstract class SignalingEvent {

    public static final class IceCandidateReceived extends SignalingEvent {
        public final IceCandidate iceCandidate;

        /**
         * A null candidate throws before the field is set, so iceCandidate is never null.
         */
        public IceCandidateReceived(IceCandidate iceCandidate) {
            super(null);
            Intrinsics.checkNotNullParameter(iceCandidate, "iceCandidate");
            this.iceCandidate = iceCandidate;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof IceCandidateReceived) {
                IceCandidateReceived iceCandidateReceived = (IceCandidateReceived) obj;
                // Equality rests on the candidate's own equals, so two events are equal exactly
                // when their candidates are.
                if (Intrinsics.areEqual(this.iceCandidate, iceCandidateReceived.iceCandidate)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            IceCandidate iceCandidate = this.iceCandidate;
            if (iceCandidate != null) {
                return iceCandidate.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            return StringHelper.newBuilder("IceCandidateReceived(iceCandidate=").append(this.iceCandidate).append(")").toString();
        }
    }

    public static final class OfferReceived extends SignalingEvent {
        public final SdpMessage sdpMessage;

        public OfferReceived(SdpMessage sdpMessage) {
            super(null);
            Intrinsics.checkNotNullParameter(sdpMessage, "sdpMessage");
            this.sdpMessage = sdpMessage;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof OfferReceived) {
                OfferReceived offerReceived = (OfferReceived) obj;
                // Same rule as the candidate event: equality comes from SdpMessage's equals.
                if (Intrinsics.areEqual(this.sdpMessage, offerReceived.sdpMessage)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            SdpMessage sdpMessage = this.sdpMessage;
            if (sdpMessage != null) {
                return sdpMessage.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            return StringHelper.newBuilder("OfferReceived(sdpMessage=").append(this.sdpMessage).append(")").toString();
        }
    }

    public static final class RemoteClosed extends SignalingEvent {
        public final int reason;

        /**
         * Any int is accepted; there is no range check.
         */
        public RemoteClosed(int reason) {
            super(null);
            this.reason = reason;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof RemoteClosed) {
                if (this.reason == ((RemoteClosed) obj).reason) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            // The reason serves as its own hash, so a reason of 3 hashes to 3.
            return this.reason;
        }

        @Override
        public String toString() {
            // A reason of 3 prints as RemoteClosed(reason=3).
            return StringHelper.newBuilder("RemoteClosed(reason=").append(this.reason).append(")").toString();
        }
    }

    /**
     * The marker argument is unused, and every subclass passes null.
     */
    public SignalingEvent(DefaultConstructorMarker marker) {
    }

    public static final class Disconnected extends SignalingEvent {
        /**
         * Without an equals override, only the same object compares equal; since the constructor
         * is public, an instance made with new is not equal to INSTANCE, though instanceof matches
         * both.
         */
        public static final Disconnected INSTANCE = new Disconnected();

        public Disconnected() {
            super(null);
        }
    }

    public static final class Connecting extends SignalingEvent {
        public static final Connecting INSTANCE = new Connecting();

        public Connecting() {
            super(null);
        }
    }

    public static final class Connected extends SignalingEvent {
        public static final Connected INSTANCE = new Connected();

        public Connected() {
            super(null);
        }
    }
}
