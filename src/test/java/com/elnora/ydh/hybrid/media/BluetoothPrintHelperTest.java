/*
 * Runs BluetoothPrintHelper against the local test back end and Robolectric's Bluetooth shadows. A
 * print fetches the order's receipt, writes it as GBK bytes to the socket of the selected printer,
 * answers the Cordova callback and closes the socket. The tests read the socket's output pipe on a
 * side thread and wait with idleUntil until the helper has answered and the pipe has ended. The
 * paper width and template are chosen by values saved in SpUtils. A stored template the back end
 * lacks is reset to the default and confirmed in a dialog before printing.
 */
package com.elnora.ydh.hybrid.media;

import static com.elnora.ydh.agents.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elnora.ydh.agents.R;
import com.elnora.ydh.agents.TestBackend;
import com.elnora.ydh.agents.app.AppKeys;
import com.elnora.ydh.agents.data.bean.PrinterVo;
import com.elnora.ydh.agents.ui.activity.BluePrintConnectActivity;
import com.elnora.ydh.agents.ui.activity.CordovaMainActivity;
import com.elnora.ydh.agents.ui.activity.PrintEquipmentSetActivity;
import com.elnora.ydh.agents.utils.simple.SpUtils;

import example.service.BackendServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BluetoothPrintHelperTest {
    private static final String ORDER = "DH20261215001";
    /**
     * The receipt is decoded with GBK so its Chinese text compares as written; any other charset
     * would garble it.
     */
    private static final Charset GBK = Charset.forName("GBK");

    /**
     * A thread-safe list, so results polled through idleUntil can be added from whatever thread
     * the helper answers on.
     */
    private final List<PluginResult> results = new CopyOnWriteArrayList<>();
    /**
     * Collects each PluginResult instead of delivering it. Overriding sendPluginResult keeps the
     * null web view from ever being used.
     */
    private final CallbackContext callback = new CallbackContext("print", null) {
        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            results.add(pluginResult);
        }
    };
    private BluetoothAdapter adapter;
    private CordovaMainActivity activity;
    private BackendServer backend;
    private SpUtils settings;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        activity = Robolectric.setupActivity(CordovaMainActivity.class);
        settings = SpUtils.getInstance(activity);
        // The request URLs carry this token as access_token.
        settings.put(AppKeys.userAccountInfoKey, "{\"token\":\"t-1\"}");
        adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is on by default; the test for the off case turns it off again.
        shadowOf(adapter).setEnabled(true);
        // selectedPrinter is static and outlives a test. Setting it in every setup stops one
        // test's choice, or its null, from leaking into the next.
        PrintEquipmentSetActivity.selectedPrinter = new PrinterVo(adapter.getRemoteDevice("00:11:22:33:44:55"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void printsTheOrderReceiptOnThePairedPrinter() throws Exception {
        BluetoothPrintHelper helper = new BluetoothPrintHelper(activity);
        // True means the print has started; the bytes come later and printed gathers them.
        assertTrue(helper.startPrint(ORDER, callback));
        String receipt = new String(printed(helper), GBK);

        assertTrue(receipt.startsWith(new String(PrintCommands.INIT_COMMAND, GBK)));
        assertTrue(receipt.contains("销售单"));
        // On the narrow layout an item is its name on one line, then formatItem's price, quantity
        // and amount on the next. The back end computes amount as price times quantity, so 2.50 ×
        // 24 gives 60.00.
        assertTrue(receipt.contains("农夫山泉饮用天然水550ml\n" + PrintCommands.formatItem("2.50", "24", "60.00")));
        assertTrue(receipt.contains("Green Tea 500ml\n" + PrintCommands.formatItem("3.00", "12", "36.00")));
        // The back end sums the line amounts: 60.00 + 36.00 + the 44.50 line seen in the wide test
        // gives 140.50.
        assertTrue(receipt.contains("合计金额：140.50"));
        // The 45-dash rule belongs only to the wide layout, so its absence shows the narrow one is
        // used when no paper size is saved.
        assertFalse(receipt.contains("---------------------------------------------"));
        assertEquals(PluginResult.Status.OK.ordinal(), results.get(0).getStatus());
        // The helper itself must close the socket once printing ends.
        assertFalse(helper.socket.isConnected());
        assertEquals("打印成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void printsTheWideLayoutForWidePaper() throws Exception {
        // A saved size of 80 selects the wide layout, with its dash rule and formatWideItem rows;
        // 8.90 × 5 = 44.50 comes from the back end's amount.
        settings.put(AppKeys.printModelSizeKey, 80);
        BluetoothPrintHelper helper = new BluetoothPrintHelper(activity);
        helper.startPrint(ORDER, callback);
        String receipt = new String(printed(helper), GBK);

        assertTrue(receipt.contains("---------------------------------------------\n"));
        assertTrue(receipt.contains(PrintCommands.formatWideItem("8.90", "5", "44.50")));
    }

    @Test
    public void answersWithTheTipWhenBluetoothIsOff() throws Exception {
        shadowOf(adapter).setEnabled(false);
        // With Bluetooth off the callback is answered before startPrint returns, so no waiting is
        // needed.
        assertFalse(new BluetoothPrintHelper(activity).startPrint(ORDER, callback));

        // The tip arrives URL-encoded as UTF-8 in the errorTips field of a JSON message, so the
        // expected text is encoded the same way.
        String tip = URLEncoder.encode(activity.getString(R.string.print_attention_text), "UTF-8");
        assertEquals(tip, new JSONObject(results.get(0).getMessage()).getString("errorTips"));
    }

    @Test
    public void aRemovedTemplateFallsBackToTheDefaultAndPrintsAfterTheDialog() throws Exception {
        // An id missing from the back end's template list.
        settings.put(AppKeys.printModelIdKey, 999L);
        BluetoothPrintHelper helper = new BluetoothPrintHelper(activity);
        helper.startPrint(ORDER, callback);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        // The default id, -1, and its name are saved before the dialog is answered.
        assertEquals(Long.valueOf(-1L), settings.getLong(AppKeys.printModelIdKey));
        assertEquals("默认模板(系统)", settings.getString(AppKeys.printModelNameKey));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.print_model_attention_text), shadowOf(dialog).getMessage());
        // The dialog is dismissed only once the reader thread runs, so the receipt that follows is
        // caught; printing waits for this click.
        byte[] receipt = printed(helper, () -> dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
        assertTrue(new String(receipt, GBK).contains("销售单"));
    }

    @Test
    public void releasesTheWebPageAndThePrinterWhenTheBackEndIsDown() throws Exception {
        // With the server down the callback still gets OK, so the page is not left waiting. The
        // failure shows as a toast, and no byte reaches the printer.
        backend.stop();
        BluetoothPrintHelper helper = printAndWait(ORDER);

        assertEquals(PluginResult.Status.OK.ordinal(), results.get(0).getStatus());
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        // An available() of 0 shows that nothing was written to the printer.
        assertEquals(0, shadowOf(helper.socket).getOutputStreamSink().available());
        assertFalse(helper.socket.isConnected());
    }

    @Test
    public void releasesThePrinterWhenAStoredTemplateCannotBeChecked() throws Exception {
        backend.stop();
        settings.put(AppKeys.printModelIdKey, 999L);
        // Here the template check itself fails, and the socket must still be closed.
        assertFalse(printAndWait(ORDER).socket.isConnected());
    }

    @Test
    public void releasesThePrinterWhenTheOrderHasNoReceipt() throws Exception {
        // For an unknown order the back end answers with data null; the helper must still answer
        // OK and close the socket.
        assertFalse(printAndWait("DH-unknown").socket.isConnected());
        assertEquals(PluginResult.Status.OK.ordinal(), results.get(0).getStatus());
    }

    @Test
    public void asksOnTheScreenThatPrintsOnceTheFirstIsDestroyedAndLetsThePrinterGoForTheSettings() throws Exception {
        ActivityController<CordovaMainActivity> first = Robolectric.buildActivity(CordovaMainActivity.class).setup();
        // The first call binds an activity that is then destroyed. The dialog must still appear
        // over the activity passed to the later call.
        BluetoothPrintHelper.getInstance(first.get());
        first.pause().stop().destroy();

        settings.put(AppKeys.printModelIdKey, 999L);
        BluetoothPrintHelper helper = BluetoothPrintHelper.getInstance(activity);
        helper.startPrint(ORDER, callback);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog wraps its context, so its base context is compared with the activity.
        assertSame(activity, ((ContextWrapper) dialog.getContext()).getBaseContext());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted before the socket is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(helper.socket.isConnected());
    }

    @Test
    public void theAttentionDialogOpensTheConnectScreenWhereAPairedPrinterIsChosen() {
        // With no printer selected, the positive button of the attention dialog leads to
        // BluePrintConnectActivity.
        PrintEquipmentSetActivity.selectedPrinter = null;
        new BluetoothPrintHelper(activity).showAttentionDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BluePrintConnectActivity.class.getName(), next.getComponent().getClassName());

        // One bonded device gives the connect screen a one-row list. Clicking that row stores it
        // as selectedPrinter and finishes the screen.
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:33:44:66")));
        BluePrintConnectActivity screen = Robolectric.buildActivity(BluePrintConnectActivity.class, next).setup().get();
        ListView list = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        assertEquals("00:11:22:33:44:66", PrintEquipmentSetActivity.selectedPrinter.getDevice().getAddress());
        assertTrue(screen.isFinishing());
    }

    private BluetoothPrintHelper printAndWait(String orderNum) throws Exception {
        BluetoothPrintHelper helper = new BluetoothPrintHelper(activity);
        helper.startPrint(orderNum, callback);
        // Waits only for the callback, since in these cases the socket may receive nothing.
        idleUntil(() -> !results.isEmpty());
        return helper;
    }

    /** Reads what reaches the printer socket until the app closes it. */
    private byte[] printed(BluetoothPrintHelper helper) throws Exception {
        return printed(helper, null);
    }

    /**
     * The sink is a pipe, so reading starts on a side thread before afterConnect; a writer with no
     * reader could block once the pipe's buffer fills.
     */
    private byte[] printed(BluetoothPrintHelper helper, Runnable afterConnect) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The socket exists only once the helper connects, so its sink can't be fetched earlier.
        idleUntil(() -> helper.socket != null);
        InputStream sink = shadowOf(helper.socket).getOutputStreamSink();
        Thread reader = new Thread(() -> {
            try {
                // read gives -1 once the writing end is closed, which marks the end of the print;
                // an exception from a dead writer ends the loop too.
                for (int b; (b = sink.read()) != -1; ) {
                    bytes.write(b);
                }
            } catch (Exception ignored) {
                // the pipe's writer ended
            }
        });
        reader.start();
        if (afterConnect != null) {
            afterConnect.run();
        }
        // Waiting for both conditions covers either order of the callback and the pipe closing.
        idleUntil(() -> !results.isEmpty() && !reader.isAlive());
        return bytes.toByteArray();
    }
}
