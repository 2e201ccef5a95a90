/*
 * Immutable pair of strings, set once in the constructor and only read after; nulls pass through
 * as given.
 */
package com.elnora.ydh.agents.data.bean;

/**
 * A channel's register id and source.
 */
public class RegisterUrlVo {
    private final String id;
    private final String source;

    public RegisterUrlVo(String id, String source) {
        this.id = id;
        this.source = source;
    }

    public String getId() {
        return id;
    }

    public String getSource() {
        return source;
    }
}
