/*
 * Lazily returns one of two values, picked by kind: 0 reads a Flow from the fragment's arguments,
 * and any other kind looks up a TextView in the host activity.
 */
package app.document.ui

import android.widget.TextView
import util.BundleHelper
import flow.Flow
import co.galtalor.sdk.R

internal class LazyFlowView(
    private val owner: VerificationOptionsFragment,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        // Throws if the arguments do not hold a Flow. The other branch yields null while the
        // fragment has no activity.
        0 -> BundleHelper.readSerializable(owner.arguments) as Flow
        else -> owner.activity?.findViewById<TextView>(R.id.tv_title)
    }
}
