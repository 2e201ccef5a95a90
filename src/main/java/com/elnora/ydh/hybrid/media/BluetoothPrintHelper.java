/*
 * Prints an order receipt on a Bluetooth printer for a Cordova callback, in three stages.
 * startPrint checks the adapter and the selected printer and keeps the callback. connectDevice
 * opens an RFCOMM socket on an io thread and hands the stream to the main thread. printByOrderNum
 * then fetches the template and order data over HTTP and writes the receipt with PrintCommands.
 * Every stage shares the singleton's socket, outputStream, callback and timeout flag, and each
 * path that ends a print calls closeConnection.
 */
package com.elnora.ydh.hybrid.media;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elnora.ydh.agents.R;
import com.elnora.ydh.agents.app.AppKeys;
import com.elnora.ydh.agents.base.BaseSimpleActivity;
import com.elnora.ydh.agents.data.bean.OrderPrintData;
import com.elnora.ydh.agents.data.bean.OrderPrintVo;
import com.elnora.ydh.agents.data.bean.PrintModelItemData;
import com.elnora.ydh.agents.data.bean.PrintModelItemVo;
import com.elnora.ydh.agents.data.bean.base.MResponse;
import com.elnora.ydh.agents.http.ApiUrls;
import com.elnora.ydh.agents.http.HttpClient;
import com.elnora.ydh.agents.ui.activity.BluePrintConnectActivity;
import com.elnora.ydh.agents.ui.activity.PrintEquipmentSetActivity;
import com.elnora.ydh.agents.ui.dialog.DialogBuilder;
import com.elnora.ydh.agents.utils.simple.LogUtils;
import com.elnora.ydh.agents.utils.simple.SpUtils;
import com.elnora.ydh.agents.utils.simple.StringUtils;
import com.elnora.ydh.agents.utils.simple.ToastUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

public class BluetoothPrintHelper {
    /**
     * One shared helper, so the socket and stream opened by connectDevice are the ones the later
     * HTTP callbacks write to and close.
     */
    private static BluetoothPrintHelper instance = null;
    /**
     * Set inside the io-thread subscribe and read on the main thread by printing and closing;
     * closeConnection does not reset it.
     */
    public BluetoothSocket socket = null;
    public OutputStream outputStream = null;//连接Socket之输出流
    Context context;
    /**
     * True only while socket.connect() is blocking; the 15-second timer task reads it to decide
     * whether connecting has hung.
     */
    boolean overTime = false;
    /**
     * Kept by startPrint so the asynchronous HTTP and print stages, which take no callback
     * parameter, can finish the same Cordova call.
     */
    private CallbackContext callback;
    /**
     * Created anew on each connection attempt; only the field holds the most recent Timer.
     */
    private Timer timer;

    public BluetoothPrintHelper(Context context) {
        this.context = context;
    }

    /**
     * The latest caller's context replaces the one kept, so a destroyed screen is not used.
     */
    public static BluetoothPrintHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothPrintHelper(context);
        }
        instance.context = context;
        return instance;
    }

    /**
     * Reports problems through success(), not error(): the attention text is URL-encoded as UTF-8
     * and sent under "errorTips". error() is used only if building the JSON or encoding throws.
     * Expects a non-null callbackContext.
     */
    public void sendErrorTips(CallbackContext callbackContext) {
        try {
            JSONObject obj = new JSONObject();
            String encode = URLEncoder.encode(context.getString(R.string.print_attention_text), "UTF-8");
            obj.put("errorTips", encode);

            callbackContext.success(obj);
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error("订单打印异常");
        }
    }

    /**
     * Returns true only when a device was found and connectDevice was started; any failed check or
     * exception sends the same error tips and returns false. The callback is stored first so later
     * stages can use it.
     */
    public boolean startPrint(final String orderNum, CallbackContext callbackContext) {
        callback = callbackContext;
        try {
            //初始化蓝牙设备
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // The checks run in order: no adapter, adapter off, no chosen printer, then no remote
            // device. Only the first one that fails sends tips.
            if (bluetoothAdapter == null) {//无蓝牙设备
                if (callbackContext != null) {
                    sendErrorTips(callbackContext);
                }
            } else if (!bluetoothAdapter.isEnabled()) {//蓝牙未打开
                if (callbackContext != null) {
                    sendErrorTips(callbackContext);
                }
            } else if (PrintEquipmentSetActivity.selectedPrinter == null || PrintEquipmentSetActivity.selectedPrinter.getDevice() == null) {
                if (callbackContext != null) {
                    sendErrorTips(callbackContext);
                }
            } else {
                // The device is rebuilt from the saved printer's MAC address through this adapter
                // rather than taken directly from the saved object.
                BluetoothDevice device = bluetoothAdapter.getRemoteDevice(PrintEquipmentSetActivity.selectedPrinter.getDevice().getAddress());
                if (device == null) {
                    if (callbackContext != null) {
                        sendErrorTips(callbackContext);
                    }
                } else {
                    // Connecting and printing continue asynchronously, so the true returned below
                    // means only that the attempt began.
                    ToastUtils.showLongNow("开始打印");
                    connectDevice(device, orderNum, callbackContext);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callbackContext != null) {
                sendErrorTips(callbackContext);
            }
        }
        return false;
    }

    public void connectDevice(final BluetoothDevice device,
                              final String orderNum, final CallbackContext callbackContext) {
        // The context must be a BaseSimpleActivity; the cast throws otherwise. The transformer
        // binds the subscription to that activity's lifecycle.
        LifecycleTransformer composer = ((BaseSimpleActivity) context).getLifecycleProvider();

        //连接打印机，然后获取订单数据，打印小票
        Log.d("executeOrderBluetoothPrint", "context:" + context + ",composer:" + composer);
        // Runs on Schedulers.io() because socket.connect() blocks until it connects or throws an
        // IOException.
        Observable<Boolean> connection = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                try {
                    //建立跟设备的socket连接
                    UUID uuid = UUID
                            .fromString(AppKeys.serialPortUuid);

                    // The printer must offer the Serial Port Profile for an RFCOMM connection.
                    socket = device.createRfcommSocketToServiceRecord(uuid);

                    //如果连接未成功，15秒后回调错误提示
                    Log.d("executeOrderBluetoothPrint", "subscribe: isConnected:" + socket.isConnected());
                    // If the socket is already connected, no timeout is armed and its stream is
                    // used directly.
                    if (!socket.isConnected()) {

                        // Watchdog: overTime is raised before connect() and cleared when connect()
                        // returns or throws. For example, a connect that returns after 3 s clears
                        // the flag, so the task firing at 15 000 ms does nothing; one still
                        // blocking at 15 s gets the error tips sent.
                        timer = new Timer();
                        overTime = true;
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Log.d("executeOrderBluetoothPrint", "executeOrderBluetoothPrint: isOverTime:" + overTime);
                                if (overTime && callbackContext != null) {
                                    sendErrorTips(callbackContext);
                                }
                            }
                        }, 15 * 1000);

                        //连接
                        socket.connect();

                        overTime = false;
                    }

                    // The stream is published through the field; the main-thread subscriber treats
                    // a non-null outputStream as proof of connection.
                    outputStream = socket.getOutputStream();

                    //已连接设备,发送通知，获取订单数据，然后打印小票
                    Log.d("executeOrderBluetoothPrint", "emitter: " + emitter.isDisposed());
                    // If the subscriber was already disposed, for example by the lifecycle
                    // transformer, onNext below would not reach it. Printing is then posted
                    // straight to the UI thread instead.
                    if (emitter.isDisposed()) {

                        BaseSimpleActivity activity = ((BaseSimpleActivity) context);
                        if (activity == null) {
                            throw new Exception();
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                printByOrderNum(orderNum);
                            }
                        });
                    }
                    // The emitted value is ignored; the subscriber checks outputStream instead.
                    emitter.onNext(true);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Cleared so the timer task does not send tips a second time after this catch
                    // has sent them.
                    overTime = false;
                    Log.d("executeOrderBluetoothPrint", "subscribe: 连接异常:" + emitter.isDisposed());
                    if (callbackContext != null) {
                        sendErrorTips(callbackContext);
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }

                } finally {
                    // After onError the emitter counts as disposed, so onComplete is skipped on
                    // the error path and runs only after a successful onNext.
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                }
            }
        });

        connection
                .compose(composer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Connection state is judged by the shared stream field, not by the
                        // emitted boolean.
                        boolean isConnected = outputStream != null;
                        Log.d("executeOrderBluetoothPrint", "subscribeOn: isConnected:" + isConnected);
                        if (isConnected) {
                            printByOrderNum(orderNum);

                        } else {
                            if (callbackContext != null) {
                                sendErrorTips(callbackContext);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        // On a connection error only the socket is closed; the callback already
                        // received tips inside subscribe.
                        if (socket != null) {
                            try {
                                socket.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        Log.d("executeOrderBluetoothPrint", "subscribe: IOException:");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtils.log("executeOrderBluetoothPrint", "连接蓝牙打印设备完成");
                    }
                });
    }

    /**
     * Decides the template path. An empty order number ends the call with success and closes the
     * printer without any request.
     */
    private void printByOrderNum(String orderNum) {
        if (StringUtils.isEmpty(orderNum)) {
            ToastUtils.showShortNow("正在加载订单详情");
            if (callback != null) {
                callback.success();
            }
            closeConnection();

        } else {
            // A stored id of null or -1 skips the template check and is passed to the print URL as
            // is; any other id is first checked against the server's template list.
            Long modelId = SpUtils.getInstance(context).getLong(AppKeys.printModelIdKey);

            if (modelId == null || modelId == -1L) {
                fetchOrderAndPrint(modelId, orderNum);
            } else {
                fetchPrintModelThenPrint(modelId, orderNum);
            }
        }
    }

    /**
     * Checks that the stored template id still exists on the server before printing with it. A
     * network failure finishes the callback with success(), shows a toast and closes the
     * connection.
     */
    private void fetchPrintModelThenPrint(final Long modelId, final String orderNum) {
        String url = ApiUrls.getTemplateListUrl("1", "1");

        HttpClient.getInstance().request(url, null, 1, PrintModelItemData.class, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(MResponse response, int requestCode) {
                PrintModelItemData data = (PrintModelItemData) response;

                ArrayList<PrintModelItemVo> dataList = data.data;

                boolean contains = containsModelId(modelId, dataList);
                if (contains) {
                    fetchOrderAndPrint(modelId, orderNum);
                } else {
                    // When the id is gone, the stored id is reset to -1 with the default-template
                    // name. The dialog still receives the original modelId, which its confirm
                    // button passes on to fetchOrderAndPrint.
                    SpUtils.getInstance(context).put(AppKeys.printModelIdKey, -1L);
                    SpUtils.getInstance(context).put(AppKeys.printModelNameKey, "默认模板(系统)");
                    showModelAttentionDialog(modelId, orderNum);
                }
            }

            @Override
            public void onFailure(int requestCode) {
                if (callback != null) {
                    callback.success();
                }
                ToastUtils.showShortNow("网络连接失败");
                closeConnection();
            }
        });
    }

    public void fetchOrderAndPrint(Long modelId, String orderNum) {
        String url = ApiUrls.getAppPrintUrl(modelId, orderNum);
        Log.d("executeOrderBluetoothPrint", "orderNum: " + orderNum);
        // Request code 2 here versus 1 for the template list; data.data holds the rows, title,
        // head and bottom arrays for the receipt.
        HttpClient.getInstance().request(url, null, 2, OrderPrintData.class, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(MResponse response, int requestCode) {

                OrderPrintData data = (OrderPrintData) response;

                OrderPrintVo printData = data.data;
                Log.d("executeOrderBluetoothPrint", "onSuccess: " + printData);

                if (printData != null) {
                    // Paper width setting with 58 as default; only exactly 58 uses the narrow
                    // layout, and every other stored value prints the wide layout.
                    int size = SpUtils.getInstance(context).getInt(AppKeys.printModelSizeKey, 58);
                    if (size == 58) {
                        //58mm
                        printOrder(printData);
                    } else {
                        printOrderWide(printData);
                    }
                } else {
                    if (callback != null) {
                        callback.success();
                    }
                    closeConnection();
                }
            }

            @Override
            public void onFailure(int requestCode) {
                ToastUtils.showShortNow("网络连接失败");
                Log.d("executeOrderBluetoothPrint", "网络连接失败:");

                if (callback != null) {
                    callback.success();
                }
                closeConnection();
            }
        });
    }

    /**
     * Writes the narrow-paper receipt. Any exception, including a missing array or a middleTitle
     * or item row with fewer than four entries, falls to the catch, which shows a failure toast.
     * Success and failure both end with callback.success() and closeConnection().
     */
    public void printOrder(OrderPrintVo orderPrintData) {
        try {
            if (outputStream == null) {
                sendErrorTips(callback);
            } else {
                // Only the first title element is printed; an empty title array throws and lands
                // in the catch.
                String title = orderPrintData.getTitle()[0];
                String[][] head = orderPrintData.getHead();
                String[] middleTitle = orderPrintData.getMiddleTitle();
                String[][] middleList = orderPrintData.getMiddleList();
                String[][] bottom = orderPrintData.getBottom();

                // INIT_COMMAND comes first so styles left over on the printer from an earlier job
                // do not carry into this receipt.
                PrintCommands.write(outputStream, PrintCommands.INIT_COMMAND);//初始化打印机

                //标题
                PrintCommands.write(outputStream, PrintCommands.ALIGN_CENTER);
                PrintCommands.write(outputStream, PrintCommands.NORMAL_FONT);
                PrintCommands.write(outputStream, PrintCommands.BOLD_ON);
                PrintCommands.write(outputStream, title + "\n\n");

                //订单信息
                PrintCommands.write(outputStream, PrintCommands.ALIGN_LEFT);
                PrintCommands.write(outputStream, PrintCommands.FONT_SMALL);
                PrintCommands.write(outputStream, PrintCommands.BOLD_OFF);
                // Each head row's cells are joined with no separator and printed as one line, so
                // any spacing must come from the data itself.
                for (int i = 0; i < head.length; i++) {
                    StringBuilder builder = new StringBuilder();
                    for (int j = 0; j < head[i].length; j++) {
                        builder.append(head[i][j]);
                    }
                    PrintCommands.write(outputStream, builder + "\n");
                }
                PrintCommands.write(outputStream, "--------------------------------\n");
                // Switches back from FONT_SMALL so the column header and item rows print in normal
                // size.
                PrintCommands.write(outputStream, PrintCommands.NORMAL_FONT);

                //商品列表标题
                PrintCommands.write(outputStream, PrintCommands.formatRow(
                        middleTitle[0], middleTitle[1], middleTitle[2],
                        middleTitle[3]));
                PrintCommands.write(outputStream, "\n");
                PrintCommands.write(outputStream, PrintCommands.ALIGN_LEFT);
                PrintCommands.write(outputStream, "--------------------------------\n");

                //商品信息
                for (int i = 0; i < middleList.length; i++) {
                    // Column 0 of an item is printed alone on its line; columns 1 to 3 go to
                    // formatItem on the next line.
                    PrintCommands.write(outputStream, middleList[i][0] + "\n");
                    PrintCommands.write(outputStream, PrintCommands.formatItem(
                            middleList[i][1], middleList[i][2], middleList[i][3]));
                    PrintCommands.write(outputStream, "\n");
                    // A blank line goes between items but not after the last one. With three
                    // items, blank lines follow items 0 and 1 only, so the dashed rule sits right
                    // under the last item.
                    if (i != middleList.length - 1) {
                        PrintCommands.write(outputStream, "\n");
                    }
                }
                PrintCommands.write(outputStream, "--------------------------------\n");

                //底部信息
                for (int i = 0; i < bottom.length; i++) {
                    StringBuilder builder = new StringBuilder();
                    for (int j = 0; j < bottom[i].length; j++) {
                        builder.append(bottom[i][j]);
                    }
                    PrintCommands.write(outputStream, builder + "\n");
                }
                PrintCommands.write(outputStream, "--------------------------------\n");
                PrintCommands.write(outputStream, "\n\n");

                //打印成功回调。
                if (callback != null) {
                    callback.success();
                }

                ToastUtils.showShortNow("打印成功");

                closeConnection();
            }
        } catch (Exception e) {
            // The exception is still reported through success(), after which the stream and socket
            // are closed like on the normal path.
            if (callback != null) {
                callback.success();
            }
            ToastUtils.showShortNow("打印失败");

            e.printStackTrace();

            closeConnection();
        }
    }

    /**
     * Same steps as printOrder for wider paper, using formatWideRow and formatWideItem for the
     * columns.
     */
    public void printOrderWide(OrderPrintVo orderPrintData) {
        try {
            if (outputStream == null) {
                sendErrorTips(callback);
            } else {
                String title = orderPrintData.getTitle()[0];
                String[][] head = orderPrintData.getHead();
                String[] middleTitle = orderPrintData.getMiddleTitle();
                String[][] middleList = orderPrintData.getMiddleList();
                String[][] bottom = orderPrintData.getBottom();

                PrintCommands.write(outputStream, PrintCommands.INIT_COMMAND);//初始化打印机

                //标题
                PrintCommands.write(outputStream, PrintCommands.ALIGN_CENTER);
                PrintCommands.write(outputStream, PrintCommands.NORMAL_FONT);
                PrintCommands.write(outputStream, PrintCommands.BOLD_ON);
                PrintCommands.write(outputStream, title + "\n\n");

                //订单信息
                PrintCommands.write(outputStream, PrintCommands.ALIGN_LEFT);
                PrintCommands.write(outputStream, PrintCommands.FONT_SMALL);
                PrintCommands.write(outputStream, PrintCommands.BOLD_OFF);
                for (int i = 0; i < head.length; i++) {
                    StringBuilder builder = new StringBuilder();
                    for (int j = 0; j < head[i].length; j++) {
                        builder.append(head[i][j]);
                    }
                    PrintCommands.write(outputStream, builder + "\n");
                }
                PrintCommands.write(outputStream, "--------------------------------\n");
                PrintCommands.write(outputStream, PrintCommands.NORMAL_FONT);

                //商品列表标题
                PrintCommands.write(outputStream, PrintCommands.formatWideRow(
                        middleTitle[0], middleTitle[1], middleTitle[2],
                        middleTitle[3]));
                PrintCommands.write(outputStream, "\n");
                PrintCommands.write(outputStream, PrintCommands.ALIGN_LEFT);
                PrintCommands.write(outputStream, "--------------------------------\n");

                //商品信息
                for (int i = 0; i < middleList.length; i++) {
                    PrintCommands.write(outputStream, middleList[i][0] + "\n");
                    PrintCommands.write(outputStream, PrintCommands.formatWideItem(
                            middleList[i][1], middleList[i][2], middleList[i][3]));
                    // Unlike the narrow layout, every item, including the last, is followed by a
                    // blank line.
                    PrintCommands.write(outputStream, "\n\n");
                }
                // The rules after the items and after the bottom lines use 45 dashes; the two
                // earlier rules keep the 32-dash width.
                PrintCommands.write(outputStream, "---------------------------------------------\n");

                //底部信息
                for (int i = 0; i < bottom.length; i++) {
                    StringBuilder builder = new StringBuilder();
                    for (int j = 0; j < bottom[i].length; j++) {
                        builder.append(bottom[i][j]);
                    }
                    PrintCommands.write(outputStream, builder + "\n");
                }
                PrintCommands.write(outputStream, "---------------------------------------------\n");
                PrintCommands.write(outputStream, "\n");

                //打印成功回调
                if (callback != null) {
                    callback.success();
                }

                ToastUtils.showShortNow("打印成功");

                closeConnection();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.success();
            }
            ToastUtils.showShortNow("打印失败");

            e.printStackTrace();

            closeConnection();
        }
    }


    /**
     * Compares with Long.equals, so the id types must match exactly; modelId is non-null here
     * because printByOrderNum only routes non-null ids to this check.
     */
    public boolean containsModelId(Long modelId, ArrayList<PrintModelItemVo> datas) {
        for (PrintModelItemVo data : datas) {
            if (modelId.equals(data.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Closes the stream before the socket, and the socket only if it reports connected. An
     * IOException from either is logged and swallowed, so callers always return normally.
     */
    public void closeConnection() {
        try {
            if (outputStream != null)
                outputStream.close();
            if (socket != null && socket.isConnected())
                socket.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Lets the user go to the Bluetooth printer connection screen; cancel just dismisses the
     * dialog.
     */
    public void showAttentionDialog() {

        DialogBuilder.create(context)
                .setMessage(context.getString(R.string.print_attention_text))
                .setNegativeButton(context.getString(R.string.main_cancle))
                .setPositiveButton(context.getString(R.string.main_setting))
                .setPositiveListener(new DialogBuilder.SettingClickListener() {
                    @Override
                    public void onSetting() {
                        Intent intent = new Intent();
                        intent.setClass(context, BluePrintConnectActivity.class);
                        context.startActivity(intent);
                    }
                }).show();
    }

    /**
     * Shown after the stored template was found missing and reset. The negative button continues
     * printing; the positive one abandons this print and opens printer setup.
     */
    public void showModelAttentionDialog(final Long modelId, final String orderNum) {

        DialogBuilder.create(context)
                .setMessage(context.getString(R.string.print_model_attention_text))
                .setNegativeButton(context.getString(R.string.main_good))
                .setPositiveButton(context.getString(R.string.main_setting))
                .setNegativeListener(new DialogBuilder.ConfirmClickListener() {
                    @Override
                    public void onConfirm() {
                        // The connection is still open here, so the receipt is written on the same
                        // socket.
                        fetchOrderAndPrint(modelId, orderNum);
                    }
                }).setPositiveListener(new DialogBuilder.SettingClickListener() {
            @Override
            public void onSetting() {
                // The socket is closed before leaving, since nothing will print on it once setup
                // opens.
                closeConnection();
                Intent intent = new Intent();
                intent.setClass(context, BluePrintConnectActivity.class);
                context.startActivity(intent);
            }
        }).show();
    }
}
