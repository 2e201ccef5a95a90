/*
 * Only the id is read; it is a Long, so a missing id comes back null.
 */
package com.elnora.ydh.agents.data.bean;

/**
 * A print template of the template list.
 */
public class PrintModelItemVo {
    private Long id;

    public Long getId() {
        return id;
    }
}
