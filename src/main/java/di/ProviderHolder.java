/*
 * Wraps one Firebase Provider, which ProviderMap reads when building its map.
 */
package di;

import com.google.firebase.inject.Provider;

public final class ProviderHolder {
    public final Provider provider;

    public ProviderHolder(Provider provider) {
        this.provider = provider;
    }
}
