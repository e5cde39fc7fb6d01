/*
 * Plain constants with no data; callers branch on which one is set.
 */
package app.overlay

/**
 * How a bubble behaves while it is dragged: the fixed close bubble only follows the finger, the
 * dynamic one also reads back where the bubble went.
 */
enum class BubbleCloseMode {
    FIXED_CLOSE_BUBBLE,
    DYNAMIC_CLOSE_BEHAVIOUR,
}
