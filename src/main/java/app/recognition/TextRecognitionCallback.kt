/*
 * Lets callers ask a screen to start recognizing its text without knowing the screen's type.
 */
package app.recognition

/** A screen that recognizes the text of its image when asked. */
interface TextRecognitionCallback {
    fun recognizeText()
}
