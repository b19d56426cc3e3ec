/*
 * Application subclass that publishes itself through a static accessor, starts the config fetch
 * when the process starts, and offers app-wide local broadcasts plus one-shot flags kept in
 * private preferences. getInstance returns null until onCreate has run.
 */
package com.ai.market;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.ai.market.sys.service.SysManager;

public class AppProxy extends Application {

    private static AppProxy instance;

    private AppConfig appConfig = new AppConfig();

    public static AppProxy getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SysManager.getInstance().loadConfig();
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public void broadcast(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }

    public class AppConfig {
        public boolean isTipped(String key) {
            SharedPreferences preferences = getSharedPreferences("app_config", MODE_PRIVATE);
            boolean tipped = preferences.getBoolean(key, false);
            // Every call sets the flag, so the first call for a key returns false and each later
            // call returns true; e.g. isTipped("x") gives false, then true.
            preferences.edit().putBoolean(key, true).apply();
            return tipped;
        }
    }
}
