/*
 * List holder with one listener slot, which loaders tell of a first load, a refresh, more items or
 * a change, along with success and the result or error.
 */
package com.ai.market.common.model;

import java.util.ArrayList;
import java.util.List;

public class LPCollection<T> {

    public List<T> items = new ArrayList<>();

    public Listener listener;

    public interface Listener {
        void onFirst(boolean ok, Object msg);

        void onRefresh(boolean ok, Object msg);

        void onMore(boolean ok, Object msg);

        void onChanged(Object msg);
    }
}
