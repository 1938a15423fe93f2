// Stand-in for a webview plugin pigeon API whose Dart-created instances the registrar keeps.
package webview;

public final class ApiHolder {

    public final ProxyApiRegistrar registrar;

    public ApiHolder(ProxyApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
