/*
 * Fixed set of six action names, declared in this order so their ordinals run from 0 to 5.
 */
package lottie;

public enum LottieAction {
    SET_ANIMATION,
    SET_PROGRESS,
    SET_REPEAT_MODE,
    SET_REPEAT_COUNT,
    SET_IMAGE_ASSETS,
    PLAY_OPTION
}
