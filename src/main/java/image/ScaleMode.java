/*
 * Four constants naming how an image is scaled within its bounds.
 */
package image;

public enum ScaleMode {
    FIT_CENTER,
    CENTER,
    CENTER_CROP,
    CENTER_INSIDE
}
