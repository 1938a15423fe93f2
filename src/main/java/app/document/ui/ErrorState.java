/*
 * UI state carrying an error message. Equality compares messages through Checks.areEqual, and the
 * string form is labelled Error.
 */
package app.document.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorState extends UiState {
    public final String message;

    public ErrorState(String message) {
        super();
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof ErrorState)) {
            return false;
        }
        return Intrinsics.areEqual(this.message, ((ErrorState)other).message);
    }

    @Override
    public final int hashCode() {
        // The hash is the message's own hash, so two states with equal messages also hash alike,
        // as equals requires.
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(message=" + this.message + ")";
    }
}
