// The multi-step document registry under the name the options page clears it by.
package app.document.ui;

import java.util.ArrayList;

public final class UploadCache {
    public static final ArrayList items = DocumentRegistry.documents;
}
