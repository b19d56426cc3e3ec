/*
 * Holds the user's display name, which is null until set.
 */
package com.ai.market.me.model;

public class User {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
