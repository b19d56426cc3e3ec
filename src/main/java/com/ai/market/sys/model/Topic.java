/*
 * Topic id and name; Serializable so a Topic can be passed to the products screen as an intent
 * extra.
 */
package com.ai.market.sys.model;

import java.io.Serializable;

public class Topic implements Serializable {

    private String id;

    private String name;

    public Topic(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
