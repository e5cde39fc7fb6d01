/*
 * Five constants naming image downsampling strategies, from NONE to RESIZE_EXACT.
 */
package image;

public enum DownsampleMode {
    NONE,
    SAMPLING,
    RESIZE_INSIDE,
    RESIZE_FIT,
    RESIZE_EXACT
}
