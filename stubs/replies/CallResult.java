// Stand-in for Flutter's MethodChannel.Result.
package replies;

public interface CallResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
