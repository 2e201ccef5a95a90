/*
 * Response body whose data field holds one order's receipt rows.
 */
package com.elnora.ydh.agents.data.bean;

import com.elnora.ydh.agents.data.bean.base.MResponse;

public class OrderPrintData extends MResponse {
    public OrderPrintVo data;
}
