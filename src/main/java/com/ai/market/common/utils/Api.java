package com.ai.market.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.URL;

/**
 * GETs a path of the API at the setting "market.api" off the main thread; the JSON or the failure
 * comes back on it.
 */
public class Api {

    public interface Callback {
        void onResult(boolean ok, Object msg);
    }

    public static void get(String path, Type type, Callback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Object msg;
            try (Reader reader = new InputStreamReader(new URL(System.getProperty("market.api", "http://127.0.0.1:8080/") + path).openStream(), "UTF-8")) {
                msg = new Gson().fromJson(reader, type);
            } catch (Exception e) {
                msg = e;
            }
            Object result = msg;
            handler.post(() -> callback.onResult(!(result instanceof Exception), result));
        }).start();
    }
}
