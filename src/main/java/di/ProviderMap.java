/*
 * Keeps a map from component class to Firebase Provider. The set constructor leaves it empty for
 * an empty set and otherwise holds one entry, under ProvidedComponent.class. The int constructor
 * gives an empty map for every variant.
 */
package di;

import com.google.firebase.inject.Provider;

import java.util.HashMap;
import java.util.Set;

public final class ProviderMap {
    public final HashMap<Class<?>, Provider> providers;

    public ProviderMap(Set<ProviderHolder> holders) {
        providers = new HashMap<>();
        // Every holder is registered under the same component key, so the last one wins.
        for (ProviderHolder holder : holders) {
            providers.put(ProvidedComponent.class, holder.provider);
        }
    }

    public ProviderMap(int variant) {
        switch (variant) {
            case 2:
                providers = new HashMap<>();
                new HashMap<>();
                return;
            case 3:
                providers = new HashMap<>();
                return;
            default:
                providers = new HashMap<>();
                return;
        }
    }
}
