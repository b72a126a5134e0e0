/*
 * Gson model of a device list response split into doorbells, authorized doorbells and cameras.
 * allDevices merges the three into one list.
 */
package app.device;

import app.util.StringHelper;
import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class DevicesResponse {
    @SerializedName("authorized_doorbots")
    private List<Device> authorizedDoorbells;
    @SerializedName("doorbots")
    private List<Device> doorbells;
    @SerializedName("stickup_cams")
    private List<Device> cameras;

    /**
     * Arguments are passed as doorbells, then authorized doorbells, then cameras; a null list
     * counts as empty.
     */
    public final List<Device> allDevices() {
        // Each plus returns a new list, so the fields are never modified, and duplicates across
        // groups are kept. Example: doorbells [A], authorized null and cameras [B, C] give [A, B,
        // C].
        List<Device> none = kotlin.collections.CollectionsKt.emptyList();
        return kotlin.collections.CollectionsKt.plus(kotlin.collections.CollectionsKt.plus(this.doorbells != null ? this.doorbells : none, this.authorizedDoorbells != null ? this.authorizedDoorbells : none), this.cameras != null ? this.cameras : none);
    }

    public String toString() {
        return StringHelper.newBuilder("Devices(doorbells=").append(this.doorbells).append(", authorizedDoorbells=").append(this.authorizedDoorbells).append(", cameras=").append(this.cameras).append(")").toString();
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DevicesResponse) {
                DevicesResponse devicesResponse = (DevicesResponse) obj;
                // Equal only when all three lists match, with null matching only null. A null list
                // and an empty one differ here, although allDevices treats them alike.
                if (!Intrinsics.areEqual(this.doorbells, devicesResponse.doorbells) || !Intrinsics.areEqual(this.authorizedDoorbells, devicesResponse.authorizedDoorbells) || !Intrinsics.areEqual(this.cameras, devicesResponse.cameras)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        List<Device> list = this.doorbells;
        int i = 0;
        // Combines the three list hashes with multiplier 31 in field order, a null list counting
        // as 0: (d*31 + a)*31 + c.
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        List<Device> list2 = this.authorizedDoorbells;
        int hashCode2 = (hashCode + (list2 != null ? list2.hashCode() : 0)) * 31;
        List<Device> list3 = this.cameras;
        if (list3 != null) {
            i = list3.hashCode();
        }
        return hashCode2 + i;
    }
}
