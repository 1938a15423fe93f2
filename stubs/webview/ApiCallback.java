// Stand-in for a webview plugin native proxy created for Dart without arguments.
package webview;

public final class ApiCallback {

    public final ApiHolder api;

    public ApiCallback(ApiHolder api) {
        this.api = api;
    }
}
