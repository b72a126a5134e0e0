/*
 * Immutable value type for a postal address read from or written to JSON, with each field mapped
 * to its JSON key by @SerializedName. The constructor and the instance copy reject null arguments,
 * and the static copy fills in unchanged fields before delegating to the instance copy. toString,
 * hashCode and equals all read the same four fields in the same order, so two addresses with equal
 * strings print, hash and compare alike.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ApiAddress {
    @SerializedName("address1")
    private final String address1;
    
    @SerializedName("address2")
    private final String address2;
    
    @SerializedName("city")
    private final String city;
    
    @SerializedName("state")
    private final String state;
    
    /**
     * Each argument is checked before any field is assigned, so a null argument throws and no
     * partly built object is returned.
     */
    public ApiAddress(String address1, String address2, String city, String state) {
        Intrinsics.checkNotNullParameter(address1, "address1");
        Intrinsics.checkNotNullParameter(address2, "address2");
        Intrinsics.checkNotNullParameter(city, "city");
        Intrinsics.checkNotNullParameter(state, "state");
        
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.state = state;
    }
    
    public final String getAddress1() {
        return this.address1;
    }
    
    public final String getAddress2() {
        return this.address2;
    }
    
    public final String getCity() {
        return this.city;
    }
    
    public final String getState() {
        return this.state;
    }
    
    /**
     * Positional accessors in declaration order, used when the address is destructured into its
     * four parts.
     */
    public final String component1() {
        return this.address1;
    }
    
    public final String component2() {
        return this.address2;
    }
    
    public final String component3() {
        return this.city;
    }
    
    public final String component4() {
        return this.state;
    }
    
    /**
     * Builds a new instance rather than changing this one; the same null checks as the constructor
     * apply.
     */
    public final ApiAddress copy(String address1, String address2, String city, String state) {
        Intrinsics.checkNotNullParameter(address1, "address1");
        Intrinsics.checkNotNullParameter(address2, "address2");
        Intrinsics.checkNotNullParameter(city, "city");
        Intrinsics.checkNotNullParameter(state, "state");
        return new ApiAddress(address1, address2, city, state);
    }
    
    // Each bit set in n keeps the corresponding value of apiAddress instead of the given argument
    public static ApiAddress copy(ApiAddress apiAddress, String address1, String address2, String city, String state, int n, Object o) {
        // Example: n = 5 sets bits 1 and 4, so address1 and city come from apiAddress while
        // address2 and state come from the arguments; n = 0 uses all four arguments.
        if ((n & 1) != 0) {
            address1 = apiAddress.address1;
        }
        if ((n & 2) != 0) {
            address2 = apiAddress.address2;
        }
        if ((n & 4) != 0) {
            city = apiAddress.city;
        }
        if ((n & 8) != 0) {
            state = apiAddress.state;
        }
        // The arguments as resolved by the mask still pass the instance copy's null checks.
        return apiAddress.copy(address1, address2, city, state);
    }
    
    @Override
    public String toString() {
        // A null field is appended as the text null rather than throwing.
        StringBuilder sb = new StringBuilder();
        sb.append("ApiAddress(address1=");
        sb.append(this.address1);
        sb.append(", address2=");
        sb.append(this.address2);
        sb.append(", city=");
        sb.append(this.city);
        sb.append(", state=");
        sb.append(this.state);
        sb.append(")");
        return sb.toString();
    }
    
    @Override
    public int hashCode() {
        // The null guards only matter for instances not built through the checking constructor.
        String string = this.address1;
        int n = 0;
        int hashCode = (string != null ? string.hashCode() : 0) * 31;
        String string2 = this.address2;
        int hashCode2 = string2 != null ? string2.hashCode() : 0;
        String string3 = this.city;
        int hashCode3 = string3 != null ? string3.hashCode() : 0;
        String string4 = this.state;
        if (string4 != null) {
            n = string4.hashCode();
        }
        // Computes ((h1 * 31 + h2) * 31 + h3) * 31 + h4 with int overflow wrapping; for example a
        // hash of 1 for address1 and null for the rest gives 31 * 31 * 31 = 29791.
        return ((hashCode + hashCode2) * 31 + hashCode3) * 31 + n;
    }
    
    @Override
    public boolean equals(Object obj) {
        // Identity is checked first as a shortcut; because the class is final, instanceof admits
        // only ApiAddress itself.
        if (this != obj) {
            if (obj instanceof ApiAddress) {
                final ApiAddress apiAddress = (ApiAddress)obj;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so
                // comparison stays consistent with hashCode.
                if (Intrinsics.areEqual(this.address1, apiAddress.address1) && Intrinsics.areEqual(this.address2, apiAddress.address2) && Intrinsics.areEqual(this.city, apiAddress.city) && Intrinsics.areEqual(this.state, apiAddress.state)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
