/*
 * Holder for a LayoutBinding row with a selection action; binding2 returns the binding passed in,
 * already typed as LayoutBinding.
 */
package app.adapters

import app.translation.language.LayoutBinding
import app.ui.helpers.ItemSelectionAction

class LeftConvViewHolder(
    val mLeftConvBinding: LayoutBinding,
    val function: ItemSelectionAction
) : BindingViewHolder(mLeftConvBinding) {
    val binding2: LayoutBinding
        get() = mLeftConvBinding
}
