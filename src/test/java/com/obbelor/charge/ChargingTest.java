/*
 * Exercises charging end to end. A plug is reached by typing its number or scanning a QR code; a
 * paired plug first opens a choice between two plugs. The submit screen then steps the amount and
 * pays from the balance. Most tests log in as wx-user, reach ChargeSubmitActivity, and check what
 * the screen, toasts, dialogs and backend tables show, waiting with await wherever the server
 * answers later.
 */
package com.obbelor.charge;

import android.Manifest;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obbelor.charge.activity.user.ChargeByMoneyActivity;
import com.obbelor.charge.activity.user.ChargeByStationIDActivity;
import com.obbelor.charge.activity.user.ChargeSubmitActivity;
import com.obbelor.charge.activity.user.ChoosePlugActivity;
import com.obbelor.charge.activity.user.OrderListActivity;
import com.obbelor.charge.widget.xlistview.XListView;
import com.obbelor.charge.zxing.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Charging: by plug number, by QR scan, choosing one of two plugs, submitting, and the orders. */
public class ChargingTest extends AppTest {

    /**
     * The first row of the users table, whose balance the tests below check after wx-user pays.
     */
    private static JsonObject plainUser() {
        return backend().table("users").get(0).getAsJsonObject();
    }

    private static ChargeSubmitActivity submitScreenFor(MainActivity main, String plugId) {
        click(main, R.id.rbTab1);
        click(main, R.id.bh_chager_btn);
        ChargeByStationIDActivity byNumber = launchNext(ChargeByStationIDActivity.class);
        ((EditText) byNumber.findViewById(R.id.charge_by_station_et_number)).setText(plugId);
        click(byNumber, R.id.charge_by_station_btn_submit);
        // startedClasses drains every queued start, so once the submit screen appears among them
        // its intent is gone, and the next line builds an equal one with the same plugId.
        await(() -> { for (String started : startedClasses()) {
                if (started.equals(ChargeSubmitActivity.class.getName())) { return true; } } return false; });
        ChargeSubmitActivity submit = launch(new android.content.Intent(byNumber, ChargeSubmitActivity.class).putExtra("plugId", plugId));
        // The amount starts at the first tier's price, 1.0 for these plugs, once the plug's
        // details arrive.
        await(() -> text(submit, R.id.chargesubmit_tv_money).equals("1.0元"));
        return submit;
    }

    @Test
    public void chargeByNumberShowsThePlugsTiers() {
        MainActivity main = loginFromStart("wx-user");
        ChargeSubmitActivity submit = submitScreenFor(main, "100001");
        assertEquals("我要充电", text(submit, R.id.title_bar_title));
        // Each tier is a power range and the hours a price buys, one per line.
        assertEquals("0-200瓦  1.0元/4.0小时 \n200-500瓦  1.0元/2.0小时 \n", text(submit, R.id.chargesubmit_tv_role));
    }

    @Test
    public void chargeByNumberRefusesAnEmptyOrUnknownNumber() {
        MainActivity main = loginFromStart("wx-user");
        click(main, R.id.rbTab1);
        click(main, R.id.bh_chager_btn);
        ChargeByStationIDActivity byNumber = launchNext(ChargeByStationIDActivity.class);
        // An empty number is refused at once with a toast; an unknown one is refused only after
        // the server answers, in a dialog.
        click(byNumber, R.id.charge_by_station_btn_submit);
        assertEquals("请输入插座编号", toast());
        ((EditText) byNumber.findViewById(R.id.charge_by_station_et_number)).setText("999999");
        click(byNumber, R.id.charge_by_station_btn_submit);
        await(() -> dialogMessage().equals("未查询到此充电桩信息!"));
    }

    /** Shows the scanner a QR code holding the text, as the camera would. */
    private static void scan(MainActivity main, String text) throws Exception {
        // With the permission held, onResume opens the camera at once instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(main, R.id.rbTab1);
        click(main, R.id.sm_chager_btn);
        MipcaActivityCapture scanner = launchNext(MipcaActivityCapture.class);
        // The scanner's private camera gives the preview size that a frame must match.
        Camera camera = field(MipcaActivityCapture.class, scanner, "camera", Camera.class);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A square code as tall as the frame, so it also fits across the width when the preview is
        // wider than it is tall.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
        // Room for width × height luminance bytes plus half as many colour bytes; only the
        // luminance part is filled.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules become 0, and everything else, including the columns right of the
                // code, becomes 255.
                frame[y * size.width + x] = (byte) (x < code.getWidth() && code.get(x, y) ? 0 : 255);
            }
        }
        // The preview callback runs onPreviewFrame at once, so the scanner has already finished by
        // the next line.
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(scanner.isFinishing());
        // Idling lets the broadcast's receiver act before the caller looks for the started screen.
        idle();
    }

    @Test
    public void qrScanOfAPairedPlugOpensTheChoiceAndOfASinglePlugTheSubmitScreen() throws Exception {
        MainActivity main = loginFromStart("wx-user");
        // Plug 100001 belongs to a pair, so the scan opens the choice screen with it on the left.
        scan(main, "http://www.service.example/qr?plugId=100001&from=scan");
        ChoosePlugActivity choose = launchNext(ChoosePlugActivity.class);
        assertEquals("100001", text(choose, R.id.choosetplug_left));
        // Plug 3000001 stands alone and goes straight to the submit screen; its number is read up
        // to the next parameter.
        scan(main, "http://www.service.example/qr?plugId=3000001&from=scan");
        assertEquals("3000001", launchNext(ChargeSubmitActivity.class).getIntent().getStringExtra("plugId"));
        // the plug number may also end the code
        scan(main, "http://www.service.example/qr?plugId=3000002");
        assertEquals("3000002", launchNext(ChargeSubmitActivity.class).getIntent().getStringExtra("plugId"));
    }

    @Test
    public void choosingTheSecondOfTwoPlugsOpensItsSubmitScreen() {
        MainActivity main = loginFromStart("wx-user");
        // Starting from the pair's second plug still lists 100001 on the left and 100002 on the
        // right.
        ChoosePlugActivity.start(main, "100002");
        ChoosePlugActivity choose = launchNext(ChoosePlugActivity.class);
        assertEquals("100001", text(choose, R.id.choosetplug_left));
        assertEquals("100002", text(choose, R.id.choosetplug_right));
        click(choose, R.id.choosetplug_right_btn);
        ChargeSubmitActivity submit = launchNext(ChargeSubmitActivity.class);
        assertEquals("100002", submit.getIntent().getStringExtra("plugId"));
        await(() -> text(submit, R.id.chargesubmit_tv_money).equals("1.0元"));
    }

    /** The message of the dialog on screen, "" for one without (the loading dialog). */
    private static String dialogMessage() {
        // dialog() is null before any dialog has been shown, which also yields an empty string.
        android.widget.TextView message = dialog() == null ? null : (android.widget.TextView) dialog().findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void amountStepsBetweenTheFloorAndFiveYuan() {
        MainActivity main = loginFromStart("wx-user");
        ChargeSubmitActivity submit = submitScreenFor(main, "100001");
        // From the starting 1.0 the left button cannot go lower and says so in a dialog.
        click(submit, R.id.chargesubmit_left);
        assertEquals("最少充1.0元", dialogMessage());
        // Steps go in whole yuan, 1.0 to 2.0.
        click(submit, R.id.chargesubmit_right);
        assertEquals("2.0元", text(submit, R.id.chargesubmit_tv_money));
        // The big button jumps straight to the 5.0 maximum, and a further step right is refused.
        click(submit, R.id.chargesubmit_btn_big);
        assertEquals("5.0元", text(submit, R.id.chargesubmit_tv_money));
        click(submit, R.id.chargesubmit_right);
        assertEquals("最多充5元", dialogMessage());
        assertEquals("5.0元", text(submit, R.id.chargesubmit_tv_money));

        // a price between whole steps stops at the floor too, not below it
        backend().find("plugs", "plugId", "100003").getAsJsonArray("tiers").get(0).getAsJsonObject().addProperty("money", 1.5);
        // With a tier price of 1.5 the amount starts at 1.5; a step left would leave 0.5, so it is
        // refused and the amount stays.
        ChargeSubmitActivity dearer = launch(new android.content.Intent(main, ChargeSubmitActivity.class).putExtra("plugId", "100003"));
        await(() -> text(dearer, R.id.chargesubmit_tv_money).equals("1.5元"));
        click(dearer, R.id.chargesubmit_left);
        assertEquals("最少充1.0元", dialogMessage());
        assertEquals("1.5元", text(dearer, R.id.chargesubmit_tv_money));

        // a plug without tiers is refused by the server, and the screen stays
        backend().find("plugs", "plugId", "100003").add("tiers", new com.google.gson.JsonArray());
        ChargeSubmitActivity bare = launch(new android.content.Intent(main, ChargeSubmitActivity.class).putExtra("plugId", "100003"));
        // With no tiers the amount starts at 0.0, and submitting it gets the server's refusal as a
        // toast.
        await(() -> text(bare, R.id.chargesubmit_tv_money).equals("0.0元"));
        click(bare, R.id.chargesubmit_btn_submit);
        await(() -> "金额有误".equals(toast()));
        assertFalse(bare.isFinishing());
    }

    @Test
    public void submittingPaysFromTheBalanceAndShowsInOrders() {
        MainActivity main = loginFromStart("wx-user");
        ChargeSubmitActivity submit = submitScreenFor(main, "100001");
        click(submit, R.id.chargesubmit_right);
        click(submit, R.id.chargesubmit_btn_submit);
        // Paying 2.0 from a balance of 20 leaves 18.0 in the users table.
        await(() -> dialogMessage().startsWith("申请开电成功！"));
        assertEquals(18.0, plainUser().get("surplusMoney").getAsDouble(), 0);
        ((android.support.v7.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the negative button's handler, which closes the submit screen.
        idle();
        assertTrue(submit.isFinishing());

        // A fresh main screen loads the user again, so the 我的 tab shows the new balance.
        MainActivity home = startApp();
        click(home, R.id.rbTab2);
        await(() -> text(home, R.id.user_money_txt).equals("用户余额:18.0元"));

        click(home, R.id.order_btn);
        OrderListActivity orders = launchNext(OrderListActivity.class);
        XListView list = orders.findViewById(R.id.orderlist_listview);
        await(() -> rows(list) == 1);
        // The order row shows its type, its plug and the amount paid.
        assertEquals("申请开电", text(row(list, 0), R.id.item_order_tv2));
        assertEquals("100001", text(row(list, 0), R.id.item_order_tv3));
        assertEquals("2.0", text(row(list, 0), R.id.item_order_tv5));
    }

    @Test
    public void aShortBalanceOpensTopUpBeforeOrAtTheServer() {
        MainActivity main = loginFromStart("wx-user");
        ChargeSubmitActivity submit = submitScreenFor(main, "100001");
        // 5.0 is more than the server balance of 3 set next.
        click(submit, R.id.chargesubmit_btn_big);
        // the stored balance (20) covers 5, the server's (3) does not: it answers 407
        plainUser().addProperty("surplusMoney", 3.0);
        click(submit, R.id.chargesubmit_btn_submit);
        await(() -> "余额不足".equals(toast()));
        // The refusal also opens the top-up screen, and nothing is taken from the balance.
        assertTrue(startedClasses().contains(ChargeByMoneyActivity.class.getName()));
        assertEquals(3.0, plainUser().get("surplusMoney").getAsDouble(), 0);

        // once the stored balance is the server's, the app refuses by itself
        click(startApp(), R.id.rbTab2);
        // Opening the 我的 tab on a new main screen refreshes the stored user until it holds 3.0.
        await(() -> UserInfo.getInstance().getUserInfo(main).surplusMoney == 3.0);
        // Clearing the toasts lets the next check see only the toast of this second attempt.
        org.robolectric.shadows.ShadowToast.reset();
        click(submit, R.id.chargesubmit_btn_submit);
        // No await is needed: the stored balance alone refuses, with no server round trip.
        assertEquals("余额不足", toast());
        assertTrue(startedClasses().contains(ChargeByMoneyActivity.class.getName()));
    }

    @Test
    public void ordersPageAndRefresh() {
        MainActivity main = loginFromStart("wx-user");
        // 21 orders alternate between type 3 (even i) and type 1 (odd i): one more than a page of
        // 20.
        for (int i = 0; i < 21; i++) {
            JsonObject order = backend().insert("myorders", plainUser());
            order.addProperty("orderNo", "C" + i);
            order.addProperty("type", i % 2 == 0 ? 3 : 1);
            order.addProperty("plugId", "100001");
            order.addProperty("money", 1.0);
        }
        OrderListActivity orders = openFromMyTab(main, R.id.order_btn, OrderListActivity.class);
        XListView list = orders.findViewById(R.id.orderlist_listview);
        await(() -> rows(list) == 20);
        // The newest comes first: C20 was inserted last and has type 3, shown as 消费; C19 has type
        // 1, shown as 充值.
        assertEquals("C20", text(row(list, 0), R.id.item_order_tv1));
        assertEquals("消费", text(row(list, 0), R.id.item_order_tv2));
        assertEquals("充值", text(row(list, 1), R.id.item_order_tv2));
        loadMore(list);
        await(() -> rows(list) == 21);
        // Drops C20, the last row inserted, so the refresh reloads page one starting at C19.
        backend().table("myorders").remove(backend().table("myorders").size() - 1);
        pullDown(list);
        await(() -> rows(list) == 20 && text(row(list, 0), R.id.item_order_tv1).equals("C19"));
    }
}
