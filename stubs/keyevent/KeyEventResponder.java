// Stand-in for Flutter's KeyboardManager.Responder.OnKeyEventHandledCallback.
package keyevent;

public interface KeyEventResponder {
    void onKeyEventHandled(boolean handled);
}
