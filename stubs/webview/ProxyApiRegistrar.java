// Stand-in for the webview plugin's pigeon proxy-API registrar.
package webview;

public final class ProxyApiRegistrar {

    public final InstanceManagerApi instanceManager;

    public ProxyApiRegistrar(InstanceManagerApi instanceManager) {
        this.instanceManager = instanceManager;
    }
}
