/*
 * Holds a single-element int array exposed as a shared static constant.
 */
package app.tasks;

public abstract class Attrs {

    public static final int[] attrs = {2130969028};
}
