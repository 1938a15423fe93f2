// Whether the SDK shows its tutorials before manual capture and before liveness.
package app.document.ui;

public final class TutorialSettings {
    public static boolean manualCaptureTutorial = true;
    public static boolean livenessTutorial = true;
}
