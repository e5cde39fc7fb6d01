/*
 * Boolean callback that acts on a BubbleService's bubbles. Kind 0 removes both bubbles, and any
 * other kind shows the main bubble and removes the fixed one. The argument is ignored, and
 * exceptions are caught.
 */
package bubble

class ServiceActionLambda(private val service: BubbleService, private val kind: Int) : Function1<Boolean, Unit> {
    override fun invoke(param: Boolean) {
        when (kind) {
            0 -> {
                try {
                    service.bubbleView?.remove()
                    service.fixedBubbleView?.remove()
                } catch (e: Exception) {
                }
            }

            else -> {
                try {
                    service.bubbleView?.show()
                    service.fixedBubbleView?.remove()
                } catch (e: Exception) {
                }
            }
        }
    }
}
