/*
 * Two crop outline choices: a rectangle or an oval.
 */
package image;

public enum CropShape {
    RECTANGLE,
    OVAL
}
