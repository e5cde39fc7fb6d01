/*
 * Holds a conversation message row's binding and its selection action. binding3 returns the same
 * binding as mRgtConvBinding.
 */
package app.adapters

import app.translation.language.LayoutBinding
import app.ui.helpers.ItemSelectionAction

class MessageViewHolder(
    val mRgtConvBinding: LayoutBinding, val function: ItemSelectionAction,
) : BindingViewHolder(
    mRgtConvBinding
) {
    val binding3: LayoutBinding
        get() = mRgtConvBinding
}
