/*
 * Response body whose data field holds the print template list.
 */
package com.elnora.ydh.agents.data.bean;

import com.elnora.ydh.agents.data.bean.base.MResponse;

import java.util.ArrayList;

public class PrintModelItemData extends MResponse {
    public ArrayList<PrintModelItemVo> data;
}
