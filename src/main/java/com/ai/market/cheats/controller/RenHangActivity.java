/*
 * Empty screen with only the behavior inherited from BaseActivity.
 */
package com.ai.market.cheats.controller;

import com.ai.market.common.activity.BaseActivity;

public class RenHangActivity extends BaseActivity {
}
