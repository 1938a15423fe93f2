// The Dart side of a method call, for the start runner and tests: keeps the reply the platform sent.
package replies;

/**
 * Records one reply. Any callback sets status, so isDone turns true after the first of success,
 * error or notImplemented. A later callback overwrites status. notImplemented leaves value and the
 * error fields as they were.
 */
public final class RecordedResult implements CallResult {

    public String status;
    public Object value;
    public String errorCode;
    public String errorMessage;

    public boolean isDone() {
        return status != null;
    }

    @Override
    public void success(Object result) {
        status = "success";
        value = result;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        status = "error";
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void notImplemented() {
        status = "notImplemented";
    }

    @Override
    public String toString() {
        if ("success".equals(status)) {
            return "success " + value;
        }
        if ("error".equals(status)) {
            return "error " + errorCode + ": " + errorMessage;
        }
        // A reply with no callback yet prints as "pending".
        return status == null ? "pending" : status;
    }
}
