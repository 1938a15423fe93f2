// JSON format shared by the SDK's analytics.
package app.document.ui;

import com.google.gson.Gson;

public final class SharedFormat {
    public static final Gson instance = new Gson();
}
