// Display state of one quality checklist step.
package app.document.ui;

public enum CaptureMode { READY, ENABLED, DISABLED }
