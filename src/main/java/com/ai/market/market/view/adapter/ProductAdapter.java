/*
 * Array adapter that renders products with the platform's one-line row layout, showing each
 * product's toString name. Each row's click goes to the set listener with that row's product.
 */
package com.ai.market.market.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ai.market.common.view.widget.BaseListView;
import com.ai.market.market.model.Product;

import java.util.List;

public class ProductAdapter extends ArrayAdapter<Product> {

    private BaseListView.OnItemClickedListener<Product> listener;

    public ProductAdapter(Context context, List<Product> products) {
        super(context, android.R.layout.simple_list_item_1, products);
    }

    public void setOnItemClickedListener(BaseListView.OnItemClickedListener<Product> listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Product product = getItem(position);
        // Set on every getView call, so a recycled row gets the product of its new position.
        view.setOnClickListener(v -> listener.onItemClick(product));
        return view;
    }
}
