/*
 * Serializable so it can travel as an intent extra; its display text is its name.
 */
package com.ai.market.market.model;

import java.io.Serializable;

public class Product implements Serializable {

    private String name;

    @Override
    public String toString() {
        return name;
    }
}
