/*
 * Holds a single-element array with one Android resource identifier.
 */
package app.consent;

public abstract class ResourceIds {
    public static final int[] resIds = {2130969206};
}
