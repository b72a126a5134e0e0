package app.api.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ApiLocation {
    @SerializedName("location_id")
    private final String locationId;
    
    @SerializedName("owner_id")
    private final long ownerId;
    
    @SerializedName("name")
    private final String name;
    
    @SerializedName("address")
    private final ApiAddress address;
    
    /**
     * A null locationId, name or address throws before any field is set.
     */
    public ApiLocation(String locationId, long ownerId, String name, ApiAddress address) {
        Intrinsics.checkNotNullParameter(locationId, "locationId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(address, "address");
        
        this.locationId = locationId;
        this.ownerId = ownerId;
        this.name = name;
        this.address = address;
    }
    
    public final String getLocationId() {
        return this.locationId;
    }
    
    public final long getOwnerId() {
        return this.ownerId;
    }
    
    public final String getName() {
        return this.name;
    }
    
    public final ApiAddress getAddress() {
        return this.address;
    }
    
    /**
     * Positional accessors in declaration order for destructuring.
     */
    public final String component1() {
        return this.locationId;
    }
    
    public final long component2() {
        return this.ownerId;
    }
    
    public final String component3() {
        return this.name;
    }
    
    public final ApiAddress component4() {
        return this.address;
    }
    
    /**
     * Returns a fresh instance; the nested address is shared by reference, not duplicated.
     */
    public final ApiLocation copy(String locationId, long ownerId, String name, ApiAddress address) {
        Intrinsics.checkNotNullParameter(locationId, "locationId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(address, "address");
        return new ApiLocation(locationId, ownerId, name, address);
    }
    
    // Each bit set in n keeps the corresponding value of apiLocation instead of the given argument
    public static ApiLocation copy(ApiLocation apiLocation, String locationId, long ownerId, String name, ApiAddress address, int n, Object o) {
        // Example: n = 2 keeps ownerId from apiLocation and takes the other three values from the
        // arguments.
        if ((n & 1) != 0) {
            locationId = apiLocation.locationId;
        }
        if ((n & 2) != 0) {
            ownerId = apiLocation.ownerId;
        }
        if ((n & 4) != 0) {
            name = apiLocation.name;
        }
        if ((n & 8) != 0) {
            address = apiLocation.address;
        }
        // The resolved values go through the same null checks as the constructor.
        return apiLocation.copy(locationId, ownerId, name, address);
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ApiLocation(locationId=");
        sb.append(this.locationId);
        sb.append(", ownerId=");
        sb.append(this.ownerId);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", address=");
        // The address is appended through ApiAddress.toString, giving nested output such as
        // address=ApiAddress(...).
        sb.append(this.address);
        sb.append(")");
        return sb.toString();
    }
    
    @Override
    public int hashCode() {
        final String locationId = this.locationId;
        int hashCode = 0;
        // Long.hashCode folds the 64-bit id into an int by xoring its upper and lower halves.
        final int hashCode2 = Long.hashCode(this.ownerId);
        final String name = this.name;
        final int hashCode3 = (name != null) ? name.hashCode() : 0;
        final ApiAddress address = this.address;
        if (address != null) {
            hashCode = address.hashCode();
        }
        // Example: ownerId 7 with the other fields null gives ((0 * 31 + 7) * 31 + 0) * 31 + 0 =
        // 6727.
        return ((((locationId != null) ? locationId.hashCode() : 0) * 31 + hashCode2) * 31 + hashCode3) * 31 + hashCode;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof ApiLocation) {
                final ApiLocation apiLocation = (ApiLocation)o;
                // ownerId is compared with ==, while the nested address uses ApiAddress.equals
                // through Intrinsics.areEqual.
                if (Intrinsics.areEqual(this.locationId, apiLocation.locationId) && this.ownerId == apiLocation.ownerId && Intrinsics.areEqual(this.name, apiLocation.name) && Intrinsics.areEqual(this.address, apiLocation.address)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
