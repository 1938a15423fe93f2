// State of a digital document upload (UploadSuccess, UploadFailure, LoadingState).
package state;

public interface UiState {
}
