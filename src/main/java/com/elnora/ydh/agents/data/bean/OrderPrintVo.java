/*
 * Receipt data in five blocks as Gson fills them: title, header rows, column titles, item rows and
 * footer rows. Getters hand out the arrays themselves, null when the JSON lacks that block.
 */
package com.elnora.ydh.agents.data.bean;

/**
 * An order's receipt, row by row, as the print service gives it.
 */
public class OrderPrintVo {
    private String[] title;
    private String[][] head;
    private String[] middleTitle;
    private String[][] middleList;
    private String[][] bottom;

    public String[] getTitle() {
        return title;
    }

    public String[][] getHead() {
        return head;
    }

    public String[] getMiddleTitle() {
        return middleTitle;
    }

    public String[][] getMiddleList() {
        return middleList;
    }

    public String[][] getBottom() {
        return bottom;
    }
}
