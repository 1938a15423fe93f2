/*
 * Gson request body describing the SDK configuration. It has a fixed version and white-label flag,
 * plus the bridge version, SDK type, feature order, document and liveness settings, and a voice
 * assistant switch. Each field is written under the key in its SerializedName annotation, so
 * renaming a Java field leaves the JSON unchanged but editing an annotation does not. equals,
 * hashCode and toString cover all eight fields.
 */
package app.document.ui;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PropertiesConfigBody {

    /**
     * Set only by the constructor to a constant, so every body sends the same value.
     */
    @SerializedName("version")
    private final String version;

    @SerializedName("bridge_version")
    private final String bridgeVersion;

    @SerializedName("sdk_type")
    private final String sdkType;

    /**
     * Always false: the constructor takes no argument for it.
     */
    @SerializedName("white_label")
    private final boolean whiteLabel;

    /**
     * Serialized as a JSON array in list order, so the order given here is the order sent.
     */
    @SerializedName("feature_sequence")
    private final List<String> featureSequence;

    @SerializedName("document")
    private final DocumentConfig documentConfig;

    @SerializedName("liveness")
    private final LivenessConfig livenessConfig;

    @SerializedName("voice_assistant")
    private final boolean voiceAssistant;

    public PropertiesConfigBody(
            String bridgeVersion,
            String sdkType,
            List<String> featureSequence,
            DocumentConfig documentConfig,
            LivenessConfig livenessConfig,
            boolean voiceAssistant
    ) {
        this.version = "3.8.1";
        this.bridgeVersion = bridgeVersion;
        this.sdkType = sdkType;
        this.whiteLabel = false;
        this.featureSequence = featureSequence;
        this.documentConfig = documentConfig;
        this.livenessConfig = livenessConfig;
        this.voiceAssistant = voiceAssistant;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PropertiesConfigBody)) return false;

        PropertiesConfigBody o = (PropertiesConfigBody) other;
        if (!Intrinsics.areEqual(version, o.version)) return false;
        if (!Intrinsics.areEqual(bridgeVersion, o.bridgeVersion)) return false;
        if (!Intrinsics.areEqual(sdkType, o.sdkType)) return false;
        if (whiteLabel != o.whiteLabel) return false;
        if (!Intrinsics.areEqual(featureSequence, o.featureSequence)) return false;
        if (!Intrinsics.areEqual(documentConfig, o.documentConfig)) return false;
        if (!Intrinsics.areEqual(livenessConfig, o.livenessConfig)) return false;
        if (voiceAssistant != o.voiceAssistant) return false;

        return true;
    }

    /**
     * Every reference field is hashed directly, so all six must be non-null; each boolean adds 1
     * or 0 before the next multiply by 31.
     */
    public int hashCode() {
        int hash = version.hashCode();
        hash = (hash * 31) + bridgeVersion.hashCode();
        hash = (hash * 31) + sdkType.hashCode();
        hash = (hash * 31) + (whiteLabel ? 1 : 0);
        hash = (hash * 31) + featureSequence.hashCode();
        hash = (hash * 31) + documentConfig.hashCode();
        hash = (hash * 31) + livenessConfig.hashCode();
        hash = (hash * 31) + (voiceAssistant ? 1 : 0);
        return hash;
    }

    /**
     * The labels here differ from the JSON keys, for example "sdkVersion" for the "version" key,
     * so log output does not match the payload.
     */
    public String toString() {
        return "PropertiesConfigBody(" +
                "sdkVersion=" + version +
                ", bridge_version=" + bridgeVersion +
                ", sdkType=" + sdkType +
                ", whiteLabel=" + whiteLabel +
                ", featureSequence=" + featureSequence +
                ", documentConfig=" + documentConfig +
                ", livenessConfig=" + livenessConfig +
                ", voiceAssistant=" + voiceAssistant +
                ")";
    }
}
