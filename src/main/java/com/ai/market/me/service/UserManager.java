/*
 * Process-wide login flag and current user. Each change is followed by a local broadcast so that
 * open screens can update.
 */
package com.ai.market.me.service;

import com.ai.market.AppProxy;
import com.ai.market.me.model.User;

public class UserManager {

    private static final UserManager instance = new UserManager();

    public boolean loggedIn;

    public User user = new User();

    public static UserManager getInstance() {
        return instance;
    }

    public void login() {
        loggedIn = true;
        // Login starts from a fresh User, dropping any earlier name; logout keeps the User object.
        user = new User();
        AppProxy.getInstance().broadcast("com.ai.market.user.logged.in");
    }

    public void logout() {
        loggedIn = false;
        AppProxy.getInstance().broadcast("com.ai.market.user.logged.out");
    }

    public void setName(String name) {
        user.setName(name);
        AppProxy.getInstance().broadcast("com.ai.market.user.info.updated");
    }
}
