/*
 * Gson target for the config JSON; both lists stay null until a parsed config is assigned.
 */
package com.ai.market.sys.model;

import java.util.List;

public class Config {

    private List<Ads> banner_ads;

    private List<Topic> topics;

    public List<Ads> getBanner_ads() {
        return banner_ads;
    }

    public List<Topic> getTopics() {
        return topics;
    }
}
