// State of the document preview (SuccessState, FailureState, LoadingState).
package app.state;

public interface ViewState {
}
