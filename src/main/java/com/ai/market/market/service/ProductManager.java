/*
 * Singleton that loads the recommended products into a shared LPCollection and fetches a topic's
 * products for a caller. Both groom entry points replace the items only on success and then notify
 * the listener, if one is set. They differ only in whether onFirst or onRefresh is called.
 */
package com.ai.market.market.service;

import com.ai.market.common.model.LPCollection;
import com.ai.market.common.utils.Api;
import com.ai.market.market.model.Product;

import java.util.Arrays;

public class ProductManager {

    private static final ProductManager instance = new ProductManager();

    public LPCollection<Product> grooms = new LPCollection<>();

    public static ProductManager getInstance() {
        return instance;
    }

    public void firstGroomProducts() {
        loadGrooms(true);
    }

    public void refreshGroomProducts() {
        loadGrooms(false);
    }

    private void loadGrooms(boolean first) {
        Api.get("grooms.json", Product[].class, (ok, msg) -> {
            if (ok) {
                // Clears before adding, so a reload replaces the items rather than appending to
                // them; on failure the old items stay.
                grooms.items.clear();
                grooms.items.addAll(Arrays.asList((Product[]) msg));
            }
            // Items are updated even when no listener is attached, so a listener set later can
            // read them.
            if (grooms.listener == null) {
                return;
            }
            if (first) {
                grooms.listener.onFirst(ok, msg);
            } else {
                grooms.listener.onRefresh(ok, msg);
            }
        });
    }

    public void topicProducts(String topicId, Api.Callback callback) {
        Api.get("products/" + topicId + ".json", Product[].class, callback);
    }
}
