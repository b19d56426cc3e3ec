package com.ai.market.me.controller;

import android.os.Bundle;
import android.view.View;

import com.ai.market.R;
import com.ai.market.common.activity.BaseActivity;
import com.ai.market.me.service.UserManager;

/**
 * Sign-in stand-in, as no sign-in server can be had: its button logs in, with no name yet.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    public void login(View view) {
        UserManager.getInstance().login();
        finish();
    }
}
