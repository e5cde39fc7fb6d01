/*
 * Provides one shared callback that takes a Boolean and ignores it.
 */
package app.ui.callbacks

object BooleanConsumer : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) = Unit
}
