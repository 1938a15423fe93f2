/*
 * Immutable value holding the six text parts of an address, with Gson mapping each field to a JSON
 * key of the same name. Equality compares all six fields pairwise through Checks.areEqual. The
 * hash and the string form are built from the same six fields in declaration order.
 */
package app.document.ui;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import app.util.ListMapper;

public final class Address {
    @SerializedName(value = "street")
    private final String street;
    
    @SerializedName(value = "locale")
    private final String locale;
    
    @SerializedName(value = "postalCode")
    private final String postalCode;
    
    @SerializedName(value = "city")
    private final String city;
    
    @SerializedName(value = "state")
    private final String state;
    
    @SerializedName(value = "number")
    private final String number;
    
    public Address(String street, String locale, String postalCode, String city, String state, String number){
        super();
        this.street = street;
        this.locale = locale;
        this.postalCode = postalCode;
        this.city = city;
        this.state = state;
        this.number = number;
    }
    
    /**
     * Two addresses are equal only when all six fields match, so addresses that differ only in
     * number still compare unequal; the first mismatching field returns false.
     */
    @Override public final boolean equals(Object other){
        if(this == other) {
            return true;
        }
        if(!(other instanceof Address)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.street, ((Address)other).street)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.locale, ((Address)other).locale)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.postalCode, ((Address)other).postalCode)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.city, ((Address)other).city)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.state, ((Address)other).state)) {
            return false;
        }
        return Intrinsics.areEqual(this.number, ((Address)other).number);
    }
    
    @Override public final int hashCode(){
        // Street, multiplied by 31, seeds the hash. Locale, postalCode, city and state then pass
        // in turn through ListMapper.mixHash with 0x1F (31), and number's hash is added last with
        // no multiplier.
        int start = this.street.hashCode() * 0x1F;
        return this.number.hashCode() + ListMapper.mixHash(ListMapper.mixHash(ListMapper.mixHash(ListMapper.mixHash(start, 0x1F, this.locale), 0x1F, this.postalCode), 0x1F, this.city), 0x1F, this.state);
    }
    
    @Override public final String toString(){
        return "Address(street=" + this.street + ", locale=" + this.locale + ", postalCode=" + this.postalCode + ", city=" + this.city + ", state=" + this.state + ", number=" + this.number + ")";
    }
}
