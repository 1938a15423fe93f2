/*
 * UI event type with no fields or behavior of its own.
 */
package app.document.ui;

public final class EmptyStateView implements UiEvent {
}
