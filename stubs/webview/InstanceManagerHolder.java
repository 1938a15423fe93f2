// Stand-in for the webview plugin's finalizer context: the identifier whose Dart reference is removed.
package webview;

public final class InstanceManagerHolder {

    public final long identifier;

    public InstanceManagerHolder(long identifier) {
        this.identifier = identifier;
    }
}
