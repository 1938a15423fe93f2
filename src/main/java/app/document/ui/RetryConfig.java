package app.document.ui;

/** Retry settings handed to RetryInterceptor (attempts and paths are fixed there). */
public final class RetryConfig {
}
