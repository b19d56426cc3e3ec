/*
 * Product screen whose title is the toString of the Serializable under EXTRA; that extra must be
 * present.
 */
package com.ai.market.market.controller;

import android.os.Bundle;

import com.ai.market.common.activity.BaseActivity;

public class ProductActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getSerializableExtra(EXTRA).toString());
    }
}
