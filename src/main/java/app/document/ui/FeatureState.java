// Availability of an SDK feature.
package app.document.ui;

public enum FeatureState {
    ENABLED,
    DISABLED,
    RESTRICTED,
    UNKNOWN
}
