/*
 * Robolectric tests of the operator's money screens. They cover the dashboard totals and
 * navigation, the commission and usage lists with paging and refresh, withdrawal with card choice
 * and input checks, adding and picking bank cards, and adding, editing, deleting and paging power
 * cards. The static helpers openDashboard, openTile and pick are shared with OperatorStationsTest.
 * In the backend's users table, row 1 is the seeded operator, whose wallet, cards and records
 * these tests read and change.
 */
package com.obbelor.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.obbelor.charge.activity.operator.AddBankCardActivity;
import com.obbelor.charge.activity.operator.AddPowerActivity;
import com.obbelor.charge.activity.operator.BankCardListActivity;
import com.obbelor.charge.activity.operator.CardSettingActivity;
import com.obbelor.charge.activity.operator.CashActivity;
import com.obbelor.charge.activity.operator.CommissionActivity;
import com.obbelor.charge.activity.operator.OperatorHomeActivity;
import com.obbelor.charge.entity.BankCardEntity;
import com.obbelor.charge.widget.xlistview.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Operator, part 1: dashboard, commission and usage, withdrawal and bank cards, power cards. */
public class OperatorWalletTest extends AppTest {

    /** Logs in as the seeded operator and opens the dashboard from "我的". */
    static OperatorHomeActivity openDashboard() {
        // Login is skipped when a user is already stored, so repeated calls within one test reuse
        // the session.
        if (!UserInfo.getInstance().isLogin(RuntimeEnvironment.getApplication())) {
            loginFromStart("wx-operator");
        }
        MainActivity main = startApp();
        OperatorHomeActivity home = openFromMyTab(main, R.id.operator_btn, OperatorHomeActivity.class);
        // The dashboard is awaited until the device count reads "(7)", which shows that its reply
        // has been applied.
        await(() -> text(home, R.id.operator_device_tv).equals("(7)"));
        return home;
    }

    /**
     * Clicks a dashboard tile and returns the screen it starts, built as the expected activity
     * class.
     */
    static <A extends Activity> A openTile(OperatorHomeActivity home, int tile, Class<A> screen) {
        click(home, tile);
        return launchNext(screen);
    }

    private static JsonObject operator() {
        return backend().table("users").get(1).getAsJsonObject();
    }

    /** Picks an item of the QMUI checkable dialog on screen. */
    static void pick(int item) {
        // Takes the first ListView inside the dialog on screen and clicks item as both position
        // and id, passing the view its adapter builds. idle() then lets the selection callback
        // update the screen.
        ListView items = find(dialog().getWindow().getDecorView(), v -> v instanceof ListView);
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
        idle();
    }

    @Test
    public void dashboardShowsTheTotalsAndEveryTileAndMenuEntryOpensItsScreen() {
        OperatorHomeActivity home = openDashboard();
        assertEquals("(13.0)元", text(home, R.id.operator_commission_tv));
        assertEquals("(9.9)度", text(home, R.id.operator_power_tv));
        assertEquals("(1)", text(home, R.id.operator_deviesetting_tv));
        String[] screens = {"CommissionActivity", "CommissionActivity", "StationActivity", "SSListActivity",
                "StatisticsActivity", "StatisticsActivity", "CashActivity", "CardSettingActivity"};
        String[] actions = {"commission", "power", null, null, "day", "month", null, null};
        int[] tiles = {R.id.operator_btn0, R.id.operator_btn1, R.id.operator_btn2, R.id.operator_btn3,
                R.id.operator_btn4, R.id.operator_btn5, R.id.operator_btn6, R.id.operator_btn7};
        int[] menu = {R.id.operator_menu0, R.id.operator_menu1, R.id.operator_menu2, R.id.operator_menu3,
                R.id.operator_menu4, R.id.operator_menu5, R.id.operator_menu6, R.id.operator_menu7};
        for (int i = 0; i < 8; i++) {
            for (int entry : new int[]{tiles[i], menu[i]}) {
                // Menu entries are only reachable once the title-bar button has shown the menu.
                // Any entry clicked must hide the menu again.
                if (entry == menu[i]) {
                    click(home, R.id.title_bar_right);
                    assertTrue(visible(home, R.id.operator_menubg));
                }
                click(home, entry);
                assertFalse(visible(home, R.id.operator_menubg));
                Intent started = nextStarted();
                // The "." prefix makes the simple class name match as a whole, not as a suffix of
                // a longer name.
                assertTrue(started.getComponent().getClassName().endsWith("." + screens[i]));
                assertEquals(actions[i], started.getStringExtra("action"));
            }
        }
    }

    @Test
    public void commissionAndUsageListPage() {
        OperatorHomeActivity home = openDashboard();
        // The twenty added records have no owner (null), so they only serve as list rows.
        for (int i = 0; i < 20; i++) {
            JsonObject record = backend().insert("records", null);
            record.addProperty("plugId", "100004");
            record.addProperty("money", 0.5);
            record.addProperty("degree", 0.3);
            record.addProperty("payTime", "2026-12-16 10:0" + (i % 10));
            record.addProperty("chargeStartTime", "2026-12-16 09:00");
            record.addProperty("chargeEndTime", "2026-12-16 11:0" + (i % 10));
        }
        CommissionActivity income = openTile(home, R.id.operator_btn0, CommissionActivity.class);
        assertEquals("佣金收入", text(income, R.id.title_bar_title));
        XListView list = income.findViewById(R.id.commission_listview);
        // The first page shows 20 rows; load-more brings the list to 30.
        await(() -> rows(list) == 20);
        assertEquals("100004", text(row(list, 0), R.id.item_commission_number));
        assertEquals("0.5", text(row(list, 0), R.id.item_commission_in));
        loadMore(list);
        await(() -> rows(list) == 30);

        // The usage tile opens the same activity with action "power", which changes the column
        // header and shows each record's degree (0.3) in place of its money.
        CommissionActivity usage = openTile(home, R.id.operator_btn1, CommissionActivity.class);
        XListView usageList = usage.findViewById(R.id.commission_listview);
        await(() -> rows(usageList) == 20);
        assertEquals("耗电度数", text(usage, R.id.commission_in));
        assertEquals("0.3", text(row(usageList, 0), R.id.item_commission_in));
        // The last record (i = 19) is removed. After the pull-down reload the list still shows 20
        // rows, and the first is now the i = 18 record, whose payTime ends in minute digit 18 % 10
        // = 8.
        backend().table("records").remove(backend().table("records").size() - 1);
        pullDown(usageList);
        await(() -> rows(usageList) == 20 && text(row(usageList, 0), R.id.item_commission_date).equals("2026-12-16 10:08"));
    }

    @Test
    public void anEmptyIncomeListToastsNoData() {
        OperatorHomeActivity home = openDashboard();
        // The records table is emptied row by row from the front.
        while (backend().table("records").size() > 0) {
            backend().table("records").remove(0);
        }
        openTile(home, R.id.operator_btn0, CommissionActivity.class);
        await(() -> "没有数据".equals(toast()));
    }

    @Test
    public void withdrawToAChosenCardLowersTheBalance() {
        // A second card is added for the operator and is shown first. pick(1) then switches to the
        // seeded card.
        JsonObject card = backend().insert("bankCards", operator());
        card.addProperty("bankIndex", 3);
        card.addProperty("bankNo", "6225880011112222");
        CashActivity cash = openTile(openDashboard(), R.id.operator_btn6, CashActivity.class);
        await(() -> text(cash, R.id.cash_tv_money).equals("可用余额320.5元")
                && text(cash, R.id.cash_bank_number).equals("尾号2222储蓄卡"));
        click(cash, R.id.cash_bank_item);
        pick(1);
        assertEquals("尾号5678储蓄卡", text(cash, R.id.cash_bank_number));

        // An empty amount and a lone "." raise the same toast. 400 exceeds the 320.5 balance, and
        // the "all" button fills in the whole balance.
        click(cash, R.id.cash_btn);
        assertEquals("请输入提现金额", toast());
        ((EditText) cash.findViewById(R.id.cash_ed_money)).setText(".");
        click(cash, R.id.cash_btn);
        assertEquals("请输入提现金额", toast());
        ((EditText) cash.findViewById(R.id.cash_ed_money)).setText("400");
        click(cash, R.id.cash_btn);
        assertEquals("提现金额大于可用金额", toast());
        click(cash, R.id.cash_layout_all);
        assertEquals("320.5", text(cash, R.id.cash_ed_money));
        ((EditText) cash.findViewById(R.id.cash_ed_money)).setText("20.5");
        // After the support AlertDialog is confirmed, 20.5 is withdrawn, leaving 320.5 − 20.5 =
        // 300.0 in the wallet. Withdrawal 1 records card id 1, the seeded card picked above.
        click(cash, R.id.cash_btn);
        ((android.support.v7.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "提交成功".equals(toast()));
        assertEquals(300.0, operator().getAsJsonObject("wallet").get("surplusMoney").getAsDouble(), 0);
        assertEquals(1, backend().find("withdrawals", "id", "1").get("bankCardId").getAsInt());
        assertTrue(cash.isFinishing());
    }

    @Test
    public void addABankCardFromTheWithdrawalScreen() {
        CashActivity cash = openTile(openDashboard(), R.id.operator_btn6, CashActivity.class);
        await(() -> text(cash, R.id.cash_tv_money).equals("可用余额320.5元"));
        // The intent that was started is kept, then launched, so the new screen's result can be
        // passed back to the withdrawal screen against that same request.
        click(cash, R.id.title_bar_right);
        Intent request = nextStarted();
        AddBankCardActivity add = launch(request);
        click(add, R.id.addbankcard_chooselayout);
        pick(1);
        assertEquals("中国建设银行", text(add, R.id.addbankcard_choose));
        ((EditText) add.findViewById(R.id.addbankcard_et_number)).setText("6217000099998888");
        ((EditText) add.findViewById(R.id.addbankcard_et_phone)).setText("13900000000");
        click(add, R.id.addbankcard_submit);
        // Submitting without the holder's name is refused with a toast before anything is sent.
        assertEquals("请输入持卡人姓名", toast());
        ((EditText) add.findViewById(R.id.addbankcard_et_name)).setText("李四");
        click(add, R.id.addbankcard_submit);
        await(() -> "添加成功".equals(toast()) && add.isFinishing());
        // The added card is handed back by delivering the add screen's result code and intent to
        // the withdrawal screen.
        shadowOf(cash).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // the card list reloads, newest first, and its first card is chosen
        await(() -> text(cash, R.id.cash_bank_number).equals("尾号8888储蓄卡"));
    }

    @Test
    public void bankCardListReturnsTheTappedCard() {
        openDashboard();
        // The list is built directly with an empty intent; the operator's single seeded card is
        // its only row.
        BankCardListActivity list = Robolectric.buildActivity(BankCardListActivity.class,
                new Intent()).setup().get();
        XListView cards = list.findViewById(R.id.bandcard_listview);
        await(() -> rows(cards) == 1);
        assertEquals("中国工商银行", text(row(cards, 0), R.id.item_bankcard_tv_name));
        assertEquals("尾号5678储蓄卡", text(row(cards, 0), R.id.item_bankcard_tv_no));
        // Tapping a row returns RESULT_OK with the card as the serializable "bandcard" extra, then
        // finishes.
        tapRow(cards, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        BankCardEntity.Data chosen = (BankCardEntity.Data) shadowOf(list).getResultIntent().getSerializableExtra("bandcard");
        assertEquals("6222001234565678", chosen.bankNo);
        assertTrue(list.isFinishing());
    }

    @Test
    public void powerCardsAddEditAndDelete() {
        CardSettingActivity cards = openTile(openDashboard(), R.id.operator_btn7, CardSettingActivity.class);
        XListView list = cards.findViewById(R.id.cardsetting_listview);
        await(() -> rows(list) == 1);

        click(cards, R.id.title_bar_right);
        AddPowerActivity add = launchNext(AddPowerActivity.class);
        assertEquals("添加电卡", text(add, R.id.title_bar_title));
        // An empty card number, then a "." amount, are each refused with a toast before saving.
        click(add, R.id.addpowercard_addbtn);
        assertEquals("请输入正确的卡号", toast());
        ((EditText) add.findViewById(R.id.addpowercard_et_number)).setText("88880002");
        ((EditText) add.findViewById(R.id.addpowercard_et_total)).setText(".");
        click(add, R.id.addpowercard_addbtn);
        assertEquals("请输入正确的金额", toast());
        ((EditText) add.findViewById(R.id.addpowercard_et_total)).setText("30");
        ((EditText) add.findViewById(R.id.addpowercard_et_time)).setText("2");
        click(add, R.id.addpowercard_numlayout);
        // pick(2) takes the third option, whose label is shown and which is stored as monthlyNum
        // 3.
        pick(2);
        assertEquals("3个月", text(add, R.id.addpowercard_tv_num));
        click(add, R.id.addpowercard_stationlayout);
        XListView stations = dialog().findViewById(R.id.view_card_stationlist);
        await(() -> rows(stations) == 3);
        // Tapping rows 0 and 2 selects two stations, and confirming writes their ids to the field
        // joined by a comma.
        tapRow(stations, 0);
        tapRow(stations, 2);
        dialog().findViewById(R.id.view_car_stationlist_action_confirm).performClick();
        assertEquals("S0001,S0003", text(add, R.id.addpowercard_tv_station));
        click(add, R.id.addpowercard_addbtn);
        await(() -> "保存成功".equals(toast()) && add.isFinishing());
        JsonObject added = backend().find("powerCards", "cardId", "88880002");
        assertEquals(3, added.get("monthlyNum").getAsInt());

        // back on the list, which reloads on resume
        CardSettingActivity shown = Robolectric.buildActivity(CardSettingActivity.class, new Intent()).setup().get();
        XListView rowsShown = shown.findViewById(R.id.cardsetting_listview);
        await(() -> rows(rowsShown) == 2);
        assertEquals("88880002", text(row(rowsShown, 0), R.id.item_cardsetting_number));
        assertEquals("3", text(row(rowsShown, 0), R.id.item_cardsetting_num));

        // Tapping a row reopens the add screen in edit mode, filled from that card.
        tapRow(rowsShown, 0);
        AddPowerActivity edit = launchNext(AddPowerActivity.class);
        assertEquals("修改电卡", text(edit, R.id.title_bar_title));
        await(() -> text(edit, R.id.addpowercard_et_number).equals("88880002"));
        ((EditText) edit.findViewById(R.id.addpowercard_et_total)).setText("40");
        click(edit, R.id.addpowercard_numlayout);
        pick(1);
        // After saving, the stored card shows money 40.0 and monthlyNum 4 from pick(1).
        click(edit, R.id.addpowercard_addbtn);
        await(() -> "保存成功".equals(toast()) && edit.isFinishing());
        assertEquals(40.0, added.get("money").getAsDouble(), 0);
        assertEquals(4, added.get("monthlyNum").getAsInt());

        row(rowsShown, 0).findViewById(R.id.item_cardsetting_btn_del).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // In this confirmation the negative button is the one that deletes. Afterwards one row
        // remains and the card is gone from the table.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> "删除成功".equals(toast()));
        assertEquals(1, rows(rowsShown));
        assertEquals(null, backend().find("powerCards", "cardId", "88880002"));
    }

    @Test
    public void powerCardsPastTheFirstPageLoad() {
        // Twenty cards are added on top of the seeded one, which makes 21 in all.
        for (int i = 0; i < 20; i++) {
            JsonObject card = backend().insert("powerCards", operator());
            card.addProperty("cardId", "7777" + i);
            card.addProperty("createTime", "2026-12-02 10:00:00");
        }
        CardSettingActivity cards = openTile(openDashboard(), R.id.operator_btn7, CardSettingActivity.class);
        XListView list = cards.findViewById(R.id.cardsetting_listview);
        await(() -> rows(list) == 20);
        loadMore(list);
        // Load-more appends the one card past the first page of 20. That card is the seeded one,
        // so it sorts after every added card.
        await(() -> rows(list) == 21);
        assertEquals("88880001", text(row(list, 20), R.id.item_cardsetting_number));
    }
}
