// Name the automatic capture screen uses for the SDK's base activity.
package base;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import app.document.ui.BaseDocumentActivity;
import kotlin.jvm.functions.Function1;

public abstract class BaseActivity<T extends ViewBinding> extends BaseDocumentActivity<T> {
    public BaseActivity(Function1<? super LayoutInflater, ? extends T> inflateMethod) {
        super(inflateMethod);
    }
}
