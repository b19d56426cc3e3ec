/*
 * Singleton holding the app config. loadConfig fetches it, swaps in the parsed object on success,
 * then broadcasts a ready action; a failure leaves the old config with no notice.
 */
package com.ai.market.sys.service;

import com.ai.market.AppProxy;
import com.ai.market.common.utils.Api;
import com.ai.market.sys.model.Config;

public class SysManager {

    private static final SysManager instance = new SysManager();

    public Config config = new Config();

    public static SysManager getInstance() {
        return instance;
    }

    public void loadConfig() {
        Api.get("config.json", Config.class, (ok, msg) -> {
            if (ok) {
                config = (Config) msg;
                AppProxy.getInstance().broadcast("com.ai.market.sys.config.ready");
            }
        });
    }
}
