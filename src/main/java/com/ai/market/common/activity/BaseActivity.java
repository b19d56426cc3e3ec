/*
 * Base activity that records the most recently resumed activity in the static front, which dialogs
 * use as their owner. It also offers helpers that start screens with an optional Serializable
 * under EXTRA, and a login check.
 */
package com.ai.market.common.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.ai.market.me.controller.LoginActivity;
import com.ai.market.me.service.UserManager;

import java.io.Serializable;

public class BaseActivity extends FragmentActivity {

    public static final String EXTRA = "extra";

    /**
     * Never cleared, so it keeps the last resumed activity even after that activity has paused.
     */
    public static BaseActivity front;

    @Override
    protected void onResume() {
        super.onResume();
        front = this;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Serializable extra) {
        startActivity(new Intent(this, cls).putExtra(EXTRA, extra));
    }

    public boolean checkLoggedIn(boolean toLogin) {
        boolean loggedIn = UserManager.getInstance().loggedIn;
        // It redirects to login only when asked; either way the result is the login state as it
        // was before the redirect.
        if (!loggedIn && toLogin) {
            startActivity(LoginActivity.class);
        }
        return loggedIn;
    }
}
