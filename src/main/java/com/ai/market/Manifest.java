package com.ai.market;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Custom permission names declared in the Android manifest.
     */
    public static final class permission {
        /**
         * Suffix equals BuildConfig.APPLICATION_ID.
         */
        public static final String market = "getui.permission.GetuiService.com.ai.market";
    }
}
