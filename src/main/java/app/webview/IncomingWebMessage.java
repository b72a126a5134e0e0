/*
 * Value holder for a message's integer id, its non-null operation name and an optional JSON body,
 * with equals, hashCode and toString covering all three fields.
 */
package app.webview;

import org.json.JSONObject;

public final class IncomingWebMessage {
    public final JSONObject body;
    public final int id;
    public final String operationName;

    public IncomingWebMessage(int id, String operationName, JSONObject body) {
        // Only the operation name is checked for null; a null body is allowed and hashes as 0.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(operationName, "operationName");
        this.id = id;
        this.operationName = operationName;
        this.body = body;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof IncomingWebMessage) {
                IncomingWebMessage incomingWebMessage = (IncomingWebMessage) obj;
                // Ids are compared first, then names, then bodies, using JSONObject's own equals.
                if (!(this.id == incomingWebMessage.id) || !kotlin.jvm.internal.Intrinsics.areEqual(this.operationName, incomingWebMessage.operationName) || !kotlin.jvm.internal.Intrinsics.areEqual(this.body, incomingWebMessage.body)) {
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
        // Combines the fields as (id*31 + nameHash)*31 + bodyHash; for example, id 2 with name "a"
        // (hash 97) and a null body gives (62+97)*31 = 4929.
        int i = this.id * 31;
        String str = this.operationName;
        int i2 = 0;
        int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
        JSONObject jSONObject = this.body;
        if (jSONObject != null) {
            i2 = jSONObject.hashCode();
        }
        return hashCode + i2;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("IncomingWebMessage(id=");
        builder.append(this.id);
        builder.append(", operationName=");
        builder.append(this.operationName);
        builder.append(", body=");
        builder.append(this.body);
        builder.append(")");
        return builder.toString();
    }
}
