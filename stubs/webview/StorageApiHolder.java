// Stand-in for the webview plugin's pigeon WebStorage API.
package webview;

public final class StorageApiHolder {

    public final ProxyApiRegistrar registrar;

    public StorageApiHolder(ProxyApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
