// Name the manual capture screen uses for the SDK's base activity.
package base;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;

public abstract class BaseCaptureActivity<T extends ViewBinding> extends BaseActivity<T> {
    public BaseCaptureActivity(Function1<? super LayoutInflater, ? extends T> inflateMethod) {
        super(inflateMethod);
    }
}
