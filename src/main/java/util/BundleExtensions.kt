// Bundle read under the name ClickHandler uses (util.BundleExtensionsKt.getExtra).
package util

import android.os.Bundle

fun <T> getExtra(bundle: Bundle, key: String, type: Class<T>): T? = BundleHelper.getParcelable(bundle, key, type)
