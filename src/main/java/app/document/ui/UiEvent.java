// Marker of UI events handed to view-model factories.
package app.document.ui;

public interface UiEvent {
}
