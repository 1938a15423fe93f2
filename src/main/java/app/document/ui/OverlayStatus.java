// Frame colour of the capture overlay: FIRST adjusting (yellow), SECOND ready (green).
package app.document.ui;

public enum OverlayStatus { FIRST, SECOND }
