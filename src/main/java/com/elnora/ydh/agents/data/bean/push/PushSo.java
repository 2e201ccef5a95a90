/*
 * Raw push message exposing its custom_content string; Serializable with a fixed serialVersionUID,
 * so its serialized form keeps matching.
 */
package com.elnora.ydh.agents.data.bean.push;

import java.io.Serializable;

/**
 * A push message as it arrives; custom_content holds the routing data as a JSON string.
 */
public class PushSo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String custom_content;

    public String getCustom_content() {
        return custom_content;
    }
}
