// Stand-in for Flutter's ViewUtils.ViewVisitor: tests one view of a hierarchy walk.
package views;

import android.view.View;

public interface ViewFilter {
    boolean isInstanceOfAny(View view);
}
