package app.document.ui;

import java.util.ArrayList;

/** The payloads queued for the final send; one list shared by every repository of the process. */
public final class PayloadStore {
    public static final PayloadStore SHARED = new PayloadStore();

    public final ArrayList payloads = new ArrayList();
}
