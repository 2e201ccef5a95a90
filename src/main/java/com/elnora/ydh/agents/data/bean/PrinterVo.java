/*
 * Wraps the chosen BluetoothDevice; the reference is final, so each new choice needs a new
 * PrinterVo.
 */
package com.elnora.ydh.agents.data.bean;

import android.bluetooth.BluetoothDevice;

/**
 * The receipt printer chosen on the printer connection screen.
 */
public class PrinterVo {
    private final BluetoothDevice device;

    public PrinterVo(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
