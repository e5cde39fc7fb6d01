/*
 * Holds one piece of text with its x and y position and its width and height.
 */
package app.overlay

data class DetectedText(
    val text: String,
    val x: Float,
    val y: Float,
    val width: Int,
    val height: Int
)
