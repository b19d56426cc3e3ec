/*
 * Hosts the market fragment in the content area. It is added only when there is no saved state,
 * because the fragment manager restores the earlier one and adding again would stack a second
 * copy.
 */
package com.ai.market.home.controller;

import android.os.Bundle;

import com.ai.market.common.activity.BaseActivity;
import com.ai.market.market.controller.MarketFragment;

public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MarketFragment()).commit();
        }
    }
}
