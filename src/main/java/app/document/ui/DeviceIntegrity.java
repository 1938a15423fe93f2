/*
 * Value object carrying a package name, an integrity token and two optional integer error codes.
 * It offers field-by-field equality, a matching hash and a readable toString.
 */
package app.document.ui;

import kotlin.jvm.internal.Intrinsics;

/**
 * Model class for device integrity results.
 *
 */
public final class DeviceIntegrity {

    public final String packageName;

    public final Integer errorCode;

    public final String integrityToken;

    public final Integer integrityErrorCode;

    public DeviceIntegrity(
            String packageName,
            Integer errorCode,
            String integrityToken,
            Integer integrityErrorCode
    ) {
        this.packageName = packageName;
        this.errorCode = errorCode;
        this.integrityToken = integrityToken;
        this.integrityErrorCode = integrityErrorCode;
    }

    /**
     * Two instances are equal only when all four fields compare equal through Intrinsics.areEqual.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DeviceIntegrity)) return false;

        DeviceIntegrity o = (DeviceIntegrity) other;
        if (!Intrinsics.areEqual(packageName, o.packageName)) return false;
        if (!Intrinsics.areEqual(errorCode, o.errorCode)) return false;
        if (!Intrinsics.areEqual(integrityToken, o.integrityToken)) return false;
        if (!Intrinsics.areEqual(integrityErrorCode, o.integrityErrorCode)) return false;

        return true;
    }

    public int hashCode() {
        // packageName must be non-null here because it is hashed directly, while each of the other
        // three fields contributes 0 when null.
        int hash = packageName.hashCode();
        hash = (hash * 31) + (errorCode == null ? 0 : errorCode.hashCode());
        hash = (hash * 31) + (integrityToken == null ? 0 : integrityToken.hashCode());
        // Worked: with all three optional fields null, the hash is packageName.hashCode() * 31 *
        // 31 * 31.
        hash = (hash * 31) + (integrityErrorCode == null ? 0 : integrityErrorCode.hashCode());
        return hash;
    }

    public String toString() {
        return "DeviceIntegrity(" +
                "packageName=" + packageName +
                ", errorCode=" + errorCode +
                ", integrityToken=" + integrityToken +
                ", integrityErrorCode=" + integrityErrorCode +
                ")";
    }
}
