package app.typeregistry;

import app.option.FileEncoder;

/**
 * Holder pairing a class with its {@link FileEncoder}.
 */
public final class ClassBinding {

    /** The Java class this binding represents. */
    public final Class type;

    /** The encoder factory associated with this class. */
    public final FileEncoder factory;

    /**
     * Constructs a new binding.
     *
     * @param type    the Java class
     * @param factory the encoder factory
     */
    public ClassBinding(Class type, FileEncoder factory) {
        // Neither argument is checked for null, so a binding may hold a null class or a null
        // encoder.
        this.type = type;
        this.factory = factory;
    }
}
