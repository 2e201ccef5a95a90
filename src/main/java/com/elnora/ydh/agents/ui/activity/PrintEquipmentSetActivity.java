/*
 * Keeps the chosen printer in a static field, so it lives as long as the process and is null until
 * set.
 */
package com.elnora.ydh.agents.ui.activity;

import com.elnora.ydh.agents.base.BaseSimpleActivity;
import com.elnora.ydh.agents.data.bean.PrinterVo;

public class PrintEquipmentSetActivity extends BaseSimpleActivity {
    /**
     * The printer receipts go to; set on the printer connection screen.
     */
    public static PrinterVo selectedPrinter;
}
