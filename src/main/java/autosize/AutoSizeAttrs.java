package autosize;

/**
 * Order of attrs must match indices read in AutoSizeTextHelper.create.
 */
public abstract class AutoSizeAttrs {
    // Styleable indices: 0 = min text size, 1 = precision, 2 = enabled.
    public static final int[] attrs = {2130969470, 2130969592, 2130969735};
}
