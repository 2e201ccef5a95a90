/*
 * Builds a plain list of the phone's paired devices in code and, on a tap, stores the chosen one
 * in PrintEquipmentSetActivity.selectedPrinter before closing; nothing is returned as an activity
 * result.
 */
package com.elnora.ydh.agents.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elnora.ydh.agents.base.BaseSimpleActivity;
import com.elnora.ydh.agents.data.bean.PrinterVo;
import com.elnora.ydh.agents.utils.simple.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印机连接: lists the paired Bluetooth devices; the one chosen becomes the receipt printer.
 */
public class BluePrintConnectActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter gives null on a device without Bluetooth; either that or Bluetooth
        // being off closes the screen before any layout is set.
        if (adapter == null || !adapter.isEnabled()) {
            ToastUtils.showShortNow("请先打开蓝牙");
            finish();
            return;
        }
        // Copied into a list so that a tapped row's position picks the device at the same index in
        // devices as in rows.
        final List<BluetoothDevice> devices = new ArrayList<>(adapter.getBondedDevices());
        List<String> rows = new ArrayList<>();
        for (BluetoothDevice device : devices) {
            // Each row shows the name above the address, split by a line break.
            rows.add(device.getName() + "\n" + device.getAddress());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrintEquipmentSetActivity.selectedPrinter = new PrinterVo(devices.get(position));
                finish();
            }
        });
        setContentView(listView);
    }
}
