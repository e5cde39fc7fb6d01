package app.priority;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import com.google.android.datatransport.Priority;

/**
 * Bidirectional mapping between {@link Priority} enum constants and their integer values.
 *
 * <p>The mapping is:
 * <ul>
 *   <li>{@link Priority#VERY_LOW} → 1
 *   <li>{@link Priority#DEFAULT}  → 0
 *   <li>{@link Priority#HIGHEST}  → 2
 * </ul>
 */
public abstract class PriorityMapping {

    public static final SparseArray valueToPriority =
            new SparseArray();

    public static final HashMap priorityToValue =
            new HashMap();

    // Initialise the bidirectional lookup tables.
    static {
        // Values must stay distinct, because the reverse table is built from these entries and a
        // duplicate value would let the last-seen priority win.
        priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);

        Set keys = priorityToValue.keySet();
        for (Iterator it = keys.iterator(); it.hasNext();) {
            Priority priority = (Priority) it.next();
            // HashMap iteration is unordered, but SparseArray.append falls back to a sorted insert
            // when a key is out of order, so lookups still work.
            valueToPriority.append(
                    (Integer) priorityToValue.get(priority),
                    priority);
        }
    }

    /**
     * Returns the integer value for the given {@link Priority}.
     *
     * @param priority the request priority
     * @return       the integer value
     */
    public static int toValue(Priority priority) {
        Integer result = (Integer) priorityToValue.get(priority);
        // Reached only for a null priority or a constant that the static block does not add.
        if (result == null) {
            throw new IllegalStateException(
                    "PriorityMapping is missing known Priority value " + priority);
        }
        return result;
    }

    /**
     * Returns the {@link Priority} for the given integer value.
     *
     * @param value the integer value
     * @return       the corresponding {@link Priority}
     */
    public static Priority fromValue(int value) {
        Priority priority = (Priority) valueToPriority.get(value);
        // Any value other than 0, 1 or 2 ends here; for example, fromValue(3) throws.
        if (priority == null) {
            throw new IllegalArgumentException(
                    "Unknown Priority for value " + value);
        }
        return priority;
    }
}
