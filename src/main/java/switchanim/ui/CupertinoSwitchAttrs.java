/*
 * Holds a fixed array of thirteen attribute resource ids that styled-attribute lookups index into
 * by position.
 */
package switchanim.ui;

public abstract class CupertinoSwitchAttrs {
    public static final int[] attrIds = new int[]{16842766, 16843014, 2130968950, 2130969736, 2130969737, 2130969738, 2130969739, 2130969740, 2130969821, 2130969822, 2130969831, 2130969992, 2130969993};
}
