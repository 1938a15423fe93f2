// The host's secure-environment installer: hands the access token and environment to the SDK's start-up.
package security;

import android.app.Activity;
import android.content.Context;

import app.document.ui.SdkStartup;

public final class SecureEnvironmentInstaller {

    public Activity activity;
    public Context context;
    public String accessToken;
    public int environment;

    public void install() {
        if (context == null || accessToken == null) {
            throw new IllegalArgumentException("context and access token are required");
        }
        SdkStartup.install(context, accessToken, environment);
    }
}
