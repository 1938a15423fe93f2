/*
 * Retries an OkHttp request through the interceptor chain when its response is not successful, but
 * only for requests whose URI path is in retryPaths. intercept makes up to three attempts. Before
 * each retry it sleeps a short backoff, closes the previous response and calls chain.proceed
 * again. An exception thrown during an attempt is logged and the loop carries on; an interrupted
 * sleep ends the loop with the thread's interrupt status kept. log writes to
 * the Android debug log only when SdkLogger is set up. The last response obtained is returned
 * whether it succeeded or not.
 */
package app.document.ui;

import android.util.Log;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import common.SdkLogger;
import logging.LogLevel;

/**
 * A network interceptor that implements retry logic for failed HTTP requests.
 * This class intercepts outgoing HTTP requests and automatically retries them
 * when they fail, up to a maximum number of attempts, for the configured paths.
 * The retry mechanism uses exponential backoff between attempts.
 */
public final class RetryInterceptor implements Interceptor {

    /**
     * Compared by exact match against the request's URI path, and only after a failed attempt, so
     * a path that is not listed always gets exactly one attempt.
     */
    public final List<String> retryPaths;

    /**
     * Creates a new retry interceptor with the specified configuration.
     *
     * @param config Configuration for retry behavior (currently not used)
     * @param retryPaths List of URL paths that should be retried
     */
    public RetryInterceptor(RetryConfig config, List<String> retryPaths) {
        // Store the retry paths for filtering requests that should be retried
        this.retryPaths = retryPaths;
    }

    /**
     * Intercepts HTTP requests and implements retry logic.
     * Uses exponential backoff between attempts.
     *
     * @param chain The interceptor chain containing the request and network
     * @return The last response received
     * @throws IOException if no response could be obtained
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Stays null until some attempt returns, then holds the latest response so it can be
        // closed before the next try and returned at the end.
        Response response = null;
        boolean isSuccessful = false;
        // Counts finished passes, including passes that threw, so a pass that never reached the
        // network still uses up one of the three attempts.
        int tryCount = 0;

        // Only the path part of the URI is used; the query is not, so an entry such as "/upload"
        // matches "/upload?x=1" but not "/upload/".
        String path = request.url().uri().getPath();

        // Retry loop with exponential backoff
        do {
            // Every exception inside an attempt is caught below, so nothing thrown by proceed or
            // sleep ever leaves intercept directly.
            try {
                // Calculate wait time using exponential backoff: 2^attempts * 100ms, no wait before the first attempt
                long waitTime;
                if (tryCount == 0) {
                    waitTime = 0L;
                } else {
                    if (tryCount <= 0) {
                        throw new IllegalArgumentException("Attempts must be positive");
                    }
                    // Worked: tryCount 1 gives 100*2 = 200 and tryCount 2 gives 100*4 = 400; the
                    // cap below then reduces both to 15, so every retry waits 15 ms.
                    waitTime = 100L * (long) Math.pow(2.0, tryCount);
                }

                // Cap wait time at 15 milliseconds maximum
                waitTime = Math.min(waitTime, 15L);

                // Log the calculated wait time for debugging
                log("waitTime: " + waitTime);

                // Sleep for the calculated time before retrying
                Thread.sleep(waitTime);

                // Close previous response if this is a retry attempt
                if (tryCount > 0 && response != null) {
                    // Only earlier responses are closed here; the one from the final attempt is
                    // returned open, and the caller must close it.
                    response.close();
                    response = null;
                }

                // Attempt the HTTP request
                response = chain.proceed(request);

                // Check if the request was successful
                isSuccessful = response.isSuccessful();
            }
            catch (IllegalArgumentException e) {
                // Handle invalid argument errors (e.g., negative time)
                String str = "Error sleeping thread: " + e.getMessage();
                log(str);
            }
            catch (InterruptedException e) {
                // Handle thread interruption during sleep
                String str = "Error sleeping thread: " + e.getMessage();
                // An interrupted sleep ends the retries and keeps the interrupt for the caller.
                log(str);
                Thread.currentThread().interrupt();
                break;
            }
            catch (IOException exception) {
                // Handle network or connection errors
                String str = "Error retrieving response: " + exception.getMessage();
                // A failed proceed leaves isSuccessful as it was, so the loop retries when the
                // path is listed.
                log(str);
            }
            catch (Exception e) {
                // Handle any other unexpected errors
                String str = "Error: " + e.getMessage();
                // Catches runtime failures from the chain or the sleep, so they are logged and
                // counted as an attempt instead of propagating.
                log(str);
            }

            // Increment retry counter
            tryCount++;

            // Continue retrying if request failed, retry limit not reached,
            // and this path is configured for retries
        } while (!isSuccessful
                && tryCount < 3  // Maximum 3 attempts
                && retryPaths.contains(path));  // Only retry configured paths

        // If no response was generated, throw an exception
        if (response == null) {
            // Reached when the last attempt that ran returned no response, for example three
            // IOExceptions on a listed path, one on an unlisted path, or one after a closed retry.
            throw new IOException("Can't retry request");
        }

        // Return the final response (successful or failed)
        return response;
    }

    // Writes a debug message when the logger is configured with a level above the lowest one
    private static void log(String message) {
        // With no logger settings nothing is written, whatever the level.
        if (SdkLogger.config != null) {
            LogLevel level = SdkLogger.logLevel;
            // Any LogLevel except the first declared constant enables these debug lines.
            if (level.ordinal() >= 1) {
                Log.d("scanKit", "RetryInterceptor: " + message);
            }
        }
    }
}
