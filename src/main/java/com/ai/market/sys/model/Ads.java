/*
 * Banner entry whose toString is its title, so banner pages show the title.
 */
package com.ai.market.sys.model;

public class Ads {

    private String title;

    private String link;

    public String getLink() {
        return link;
    }

    @Override
    public String toString() {
        return title;
    }
}
