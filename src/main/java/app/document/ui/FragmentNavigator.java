// Host of the upload fragments: shows a fragment in its container or starts an intent for a result.
package app.document.ui;

import android.content.Intent;

public interface FragmentNavigator {
    void showFragment(DigitalDocumentBaseFragment fragment, String tag);

    void handleIntent(Intent intent);

    default void openFragment(DigitalDocumentBaseFragment fragment, String tag) {
        showFragment(fragment, tag);
    }

    default void replaceFragment(DigitalDocumentBaseFragment fragment, String tag) {
        showFragment(fragment, tag);
    }

    default void openActivity(Intent intent) {
        handleIntent(intent);
    }

    default void navigateTo(Intent intent) {
        handleIntent(intent);
    }
}
