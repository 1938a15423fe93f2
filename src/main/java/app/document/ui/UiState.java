// Base of the SDK's UI state values that carry data (a state.UiState).
package app.document.ui;

public abstract class UiState implements state.UiState {
}
