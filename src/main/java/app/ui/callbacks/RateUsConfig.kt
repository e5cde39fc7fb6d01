package app.ui.callbacks

/** What the screens do when their rate-us sheet closes: nothing more than closing it. */
object RateUsConfig {
    val DEFAULT: () -> Unit = {}
    val ratingCallback: () -> Unit = {}
    val onRateFinished: () -> Unit = {}
}
