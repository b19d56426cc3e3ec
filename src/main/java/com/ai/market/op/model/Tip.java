/*
 * Three text fields that Gson fills from the tips JSON, matching its keys by field name.
 */
package com.ai.market.op.model;

public class Tip {

    private String tip1_txt;

    private String tip2_txt;

    private String tip3_txt;

    public String getTip1_txt() {
        return tip1_txt;
    }

    public String getTip2_txt() {
        return tip2_txt;
    }

    public String getTip3_txt() {
        return tip3_txt;
    }
}
