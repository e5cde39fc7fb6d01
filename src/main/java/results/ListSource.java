package results;

import java.util.ArrayList;

/**
 * The product ids the SDK's billing works with.
 */
public interface ListSource {
    ArrayList<String> getSubscriptionIds();

    ArrayList<String> getAllProductIds();

    ArrayList<String> getConsumableIds();

    ArrayList<String> getLifetimeIds();
}
