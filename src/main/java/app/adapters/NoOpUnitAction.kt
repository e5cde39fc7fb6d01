/*
 * A single stateless instance for any place that needs a () -> Unit that does nothing.
 */
package app.adapters

class NoOpUnitAction private constructor() : () -> Unit {
    override fun invoke() {
        // Do nothing
    }

    companion object {
        val instance = NoOpUnitAction()
    }
}
