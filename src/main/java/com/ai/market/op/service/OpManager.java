/*
 * Singleton holding the tip list. startTip fetches it asynchronously and replaces the list only on
 * success, so a failed fetch keeps the earlier tips and notifies no one.
 */
package com.ai.market.op.service;

import com.ai.market.common.utils.Api;
import com.ai.market.op.model.Tip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OpManager {

    private static final OpManager instance = new OpManager();

    public List<Tip> tips = new ArrayList<>();

    public static OpManager getInstance() {
        return instance;
    }

    public void startTip() {
        Api.get("tips.json", Tip[].class, (ok, msg) -> {
            if (ok) {
                tips.clear();
                tips.addAll(Arrays.asList((Tip[]) msg));
            }
        });
    }
}
