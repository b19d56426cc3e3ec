package com.ai.market.market.controller;

import android.os.Bundle;
import android.widget.ListView;

import com.ai.market.common.activity.BaseActivity;
import com.ai.market.market.model.Product;
import com.ai.market.market.service.ProductManager;
import com.ai.market.market.view.adapter.ProductAdapter;
import com.ai.market.sys.model.Topic;

import java.util.ArrayList;

/**
 * Lists the products of the Topic passed under EXTRA. The screen is titled with the topic's name
 * and shows an empty list at once. The topic's products are fetched and appended when they arrive,
 * and tapping a row opens ProductActivity with that Product.
 */
public class ProductsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Topic topic = (Topic) getIntent().getSerializableExtra(EXTRA);
        setTitle(topic.getName());

        ProductAdapter adapter = new ProductAdapter(this, new ArrayList<Product>());
        adapter.setOnItemClickedListener(item -> startActivity(ProductActivity.class, item));
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        setContentView(listView);

        ProductManager.getInstance().topicProducts(topic.getId(), (ok, msg) -> {
            if (ok) {
                // On failure msg is the exception and the list stays empty.
                adapter.addAll((Product[]) msg);
            }
        });
    }
}
