package app.document.ui;

/**
 * Empty marker interface with no members, used for tagging UI types.
 */
public interface UiMarker {
}
