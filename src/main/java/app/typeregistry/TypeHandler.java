package app.typeregistry;

import app.option.BitmapEncoder;

/**
 * Holder binding a class to a {@link BitmapEncoder}.
 */
public final class TypeHandler {

    /** The class this entry applies to. */
    public final Class type;

    /** The associated encoder instance. */
    public final BitmapEncoder handler;

    /**
     * Constructs an entry.
     *
     * @param type    the class this entry applies to
     * @param handler the encoder for this class
     */
    public TypeHandler(Class type,
                       BitmapEncoder handler) {
        // The pairing is fixed at construction. Neither the class nor the encoder is checked for
        // null.
        this.type = type;
        this.handler = handler;
    }
}
