/*
 * Gson model that wraps an RpcRequest with a protocol name and a destination, written as the JSON
 * keys protocol, message and destination. A bit mask in the constructor can swap in the default
 * destination, and equals, hashCode and toString give value semantics over the three fields.
 */
package app.rms.command;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.quarolor.nativestreaming.rpc.RpcRequestAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class RmsRequestCommand {
    @SerializedName("protocol")
    private final String protocol;
    /**
     * Gson writes and reads this field through RpcRequestAdapter instead of reflecting over
     * RpcRequest's own fields.
     */
    @JsonAdapter(RpcRequestAdapter.class)
    @SerializedName("message")
    private final RpcRequest<?> message;
    @SerializedName("destination")
    private final String destination;

    /**
     * Bit 4 of i picks the default destination "device"; without it str2 is the destination.
     */
    public RmsRequestCommand(String str, RpcRequest rpcRequest, String str2, int i) {
        // The default is applied before the null check, so with bit 4 set a null str2 is accepted;
        // i = 4 gives "device", while i = 0 keeps str2 as passed.
        if ((i & 4) != 0) {
            str2 = "device";
        }
        Intrinsics.checkNotNullParameter(str, "protocol");
        Intrinsics.checkNotNullParameter(rpcRequest, "message");
        Intrinsics.checkNotNullParameter(str2, "destination");
        this.protocol = str;
        this.message = rpcRequest;
        this.destination = str2;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return (other instanceof RmsRequestCommand) && Intrinsics.areEqual(this.protocol, ((RmsRequestCommand) other).protocol) && Intrinsics.areEqual(this.message, ((RmsRequestCommand) other).message) && Intrinsics.areEqual(this.destination, ((RmsRequestCommand) other).destination);
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.protocol;
        int str2 = 0;
        RpcRequest<?> rpcRequest = this.message;
        // Null fields add 0, so the result is (protocol*31 + message)*31 + destination, over the
        // same three fields that equals compares.
        int hashCode = ((str != null ? str.hashCode() : 0) * 31) + (rpcRequest != null ? rpcRequest.hashCode() : 0);
        String str3 = this.destination;
        if (str3 != null) {
            str2 = str3.hashCode();
        }
        return (hashCode * 31) + str2;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("RmsRequestCommand(protocol=");
        builder.append(this.protocol);
        builder.append(", message=");
        builder.append(this.message);
        builder.append(", destination=");
        builder.append(this.destination);
        builder.append(")");
        return builder.toString();
    }
}
