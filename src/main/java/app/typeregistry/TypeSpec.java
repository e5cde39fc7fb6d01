package app.typeregistry;

import app.option.ResourceDecoder;

/**
 * Immutable pair of classes together with a {@link ResourceDecoder}.
 */
public final class TypeSpec {

    public final Class primaryType;
    public final Class secondaryType;
    public final ResourceDecoder handler;

    /**
     * @param primaryType   the first class
     * @param secondaryType the second class
     * @param handler       the resource decoder
     */
    public TypeSpec(Class primaryType, Class secondaryType,
                    ResourceDecoder handler) {
        // The fields are final and set once here. No argument is checked, so any of the three may
        // be null.
        this.primaryType = primaryType;
        this.secondaryType = secondaryType;
        this.handler = handler;
    }
}
