// Stand-in for the Flutter engine's host activity (FlutterActivity): owns the engine's messenger and lets the app configure it.
package L4;

import android.app.Activity;
import android.os.Bundle;

import channels.BinaryMessenger;

public class ContextHolder extends Activity {

    public final BinaryMessenger binaryMessenger = new BinaryMessenger();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureFlutterEngine(binaryMessenger);
    }

    public void configureFlutterEngine(BinaryMessenger messenger) {
    }
}
