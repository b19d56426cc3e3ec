/*
 * Namespace for a generic one-item click callback used by list adapters.
 */
package com.ai.market.common.view.widget;

public class BaseListView {

    public interface OnItemClickedListener<T> {
        void onItemClick(T item);
    }
}
