/*
 * Drives the screens reached from the "我的" tab of MainActivity, seeding data through backend() and
 * reading back what the app wrote with backend().table and backend().mine. Most tests start the
 * app, log in as a named account if needed, open a screen with openFromMyTab, and wait for the
 * list rows or the toast that its load produces. The two top-up tests share openTopUp. The gateway
 * case also uses the static pay field, which the await lambda assigns because a lambda cannot
 * assign a local variable. That test extracts the form the payment page loads, sends it with post,
 * and feeds the gateway's answer code back through the page's JavaScript bridge.
 */
package com.obbelor.charge;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obbelor.charge.activity.WebActivity;
import com.obbelor.charge.activity.user.AboutActivity;
import com.obbelor.charge.activity.user.AccountDetailActivity;
import com.obbelor.charge.activity.user.ChargeByMoneyActivity;
import com.obbelor.charge.activity.user.GoBuyActivity;
import com.obbelor.charge.activity.user.HelpActivity;
import com.obbelor.charge.activity.user.LoginActivity;
import com.obbelor.charge.activity.user.MessageDetailActivity;
import com.obbelor.charge.activity.user.MessageListActivity;
import com.obbelor.charge.activity.user.ResActivity;
import com.obbelor.charge.activity.user.UpdateActivity;
import com.obbelor.charge.pay.MerchantsPay.MerchantsPayActivity;
import com.obbelor.charge.widget.xlistview.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "我的" entries: help, about, bills, messages, web pages, update, buy request, top-up. */
public class UserPagesTest extends AppTest {

    @Test
    public void helpAndAboutExpandTheTappedRow() {
        MainActivity main = startApp();
        HelpActivity help = openFromMyTab(main, R.id.help_btn, HelpActivity.class);
        XListView list = help.findViewById(R.id.listview);
        await(() -> rows(list) == 3);
        assertEquals("如何扫码充电", text(row(list, 0), R.id.title_txt));
        // The first entry starts expanded and the others collapsed. Tapping row 2 expands it and
        // collapses row 0, so one entry is open at a time.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.info_txt).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.info_txt).getVisibility());
        tapRow(list, 2);
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.info_txt).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.info_txt).getVisibility());

        AboutActivity about = openFromMyTab(main, R.id.about_btn, AboutActivity.class);
        XListView aboutList = about.findViewById(R.id.listview);
        await(() -> rows(aboutList) == 2);
        assertEquals("关于我们", text(about, R.id.title_bar_title));
        assertEquals("联系我们", text(row(aboutList, 1), R.id.title_txt));
    }

    @Test
    public void billsShowTheServersRowsAndPage() {
        MainActivity main = loginFromStart("wx-user");
        // Twenty charging bills (type 3) with state 4, inserted with order numbers C0 to C19. The
        // list shows C19 first, so the newest comes first.
        for (int i = 0; i < 20; i++) {
            JsonObject bill = backend().insert("bills", backend().table("users").get(0).getAsJsonObject());
            bill.addProperty("type", 3);
            bill.addProperty("state", 4);
            bill.addProperty("plugId", "1000011");
            bill.addProperty("orderNo", "C" + i);
            bill.addProperty("money", 1.0);
            bill.addProperty("payTime", "2026-12-03 10:00:00");
        }
        AccountDetailActivity bills = openFromMyTab(main, R.id.detail_btn, AccountDetailActivity.class);
        XListView list = bills.findViewById(R.id.listview);
        await(() -> rows(list) == 20);
        View newest = row(list, 0);
        // Type 3 shows a charging label with the plug number in brackets, and state 4 shows as a
        // failure in red.
        assertEquals("充电【电桩编号:1000011】", text(newest, R.id.status_lab));
        assertEquals("失败", text(newest, R.id.status_txt));
        assertEquals(Color.parseColor("#FF0000"), ((TextView) newest.findViewById(R.id.status_txt)).getCurrentTextColor());
        assertEquals("C19", text(newest, R.id.order_txt));
        // A charging bill is shown as money spent, with a minus sign.
        assertEquals("-1.0", text(newest, R.id.value_txt));

        // The first page holds the 20 seeded bills. Loading more adds two further rows, and the
        // last one is a +20.0 credit.
        loadMore(list);
        await(() -> rows(list) == 22);
        assertEquals("+20.0", text(row(list, 21), R.id.value_txt));

        // Removing the last inserted bill, C19, then pulling down must reload from the first page:
        // 20 rows again, now headed by C18.
        backend().table("bills").remove(backend().table("bills").size() - 1);
        pullDown(list);
        await(() -> rows(list) == 20 && text(row(list, 0), R.id.order_txt).equals("C18"));
    }

    @Test
    public void emptyBillsToastNoData() {
        // The operator account has no bills here, so the app shows the no-data toast and the list
        // stays empty.
        MainActivity main = loginFromStart("wx-operator");
        AccountDetailActivity bills = openFromMyTab(main, R.id.detail_btn, AccountDetailActivity.class);
        await(() -> "没有数据".equals(toast()));
        assertEquals(0, rows(bills.findViewById(R.id.listview)));
    }

    @Test
    public void messagesListAndOpenTheTappedOne() {
        MainActivity main = loginFromStart("wx-user");
        MessageListActivity messages = openFromMyTab(main, R.id.message_btn, MessageListActivity.class);
        XListView list = messages.findViewById(R.id.listview);
        await(() -> rows(list) == 2);
        assertEquals("活动", text(row(list, 0), R.id.type_txt));
        assertEquals("充值赠送", text(row(list, 0), R.id.status_txt));
        // Tapping the second message opens its detail with title, type, content and time filled
        // in.
        tapRow(list, 1);
        MessageDetailActivity detail = launchNext(MessageDetailActivity.class);
        assertEquals("充电站上线", text(detail, R.id.message_detail_title));
        assertEquals("通知", text(detail, R.id.message_detail_type));
        assertEquals("城东充电站已开放使用。", text(detail, R.id.message_detail_content));
        assertEquals("2026-12-01 09:00:00", text(detail, R.id.message_detail_time));
    }

    @Test
    public void bannerOpensTheWebPageAndBackWalksBack() {
        MainActivity main = startApp();
        ViewPager banner = main.findViewById(R.id.adv);
        // Only a banner child with a click listener can open a page, and the first one found is
        // clicked.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).hasOnClickListeners()) {
                banner.getChildAt(i).performClick();
                break;
            }
        }
        WebActivity web = launchNext(WebActivity.class);
        assertEquals("广告", text(web, R.id.title_bar_title));
        WebView view = web.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(view);
        assertEquals("http://www.vendor.example/", page.getLastLoadedUrl());
        // Each load is pushed into the shadow's history by hand so that canGoBack and the back key
        // have entries to work with.
        page.pushEntryToHistory(page.getLastLoadedUrl());
        // Calling the client directly stands in for a link tap; an http link loads in the same
        // view.
        page.getWebViewClient().shouldOverrideUrlLoading(view, "http://www.vendor.example/news");
        assertEquals("http://www.vendor.example/news", page.getLastLoadedUrl());
        page.pushEntryToHistory(page.getLastLoadedUrl());
        // a phone link dials and the page stays
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(view, "tel:02012345678"));
        // The dial intent is the next activity started, and the page is left as it was.
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
        assertEquals("http://www.vendor.example/news", page.getLastLoadedUrl());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The back key is consumed and calls goBack once, which returns to the first page and
        // leaves no further history.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, page.getGoBackInvocations());
        assertEquals("http://www.vendor.example/", view.copyBackForwardList().getCurrentItem().getUrl());
        assertFalse(view.canGoBack());
    }

    @Test
    public void updateShowsTheNewVersionAndDownloadsIt() {
        MainActivity main = startApp();
        UpdateActivity update = openFromMyTab(main, R.id.update_btn, UpdateActivity.class);
        // The installed version shows at once; the new-version block appears only after the
        // version check answers.
        assertEquals("1", text(update, R.id.update_tv_code));
        await(() -> visible(update, R.id.update_newlayout));
        assertEquals("1.1", text(update, R.id.update_tv_verson_new));
        assertEquals("修复若干问题", text(update, R.id.update_tv_content));
        click(update, R.id.update_btn);
        DownloadManager downloads = (DownloadManager) update.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one DownloadManager request is queued by the update button.
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void buyRequestIsSentAfterConfirmingAndNeedsAName() {
        MainActivity main = loginFromStart("wx-user");
        GoBuyActivity buy = openFromMyTab(main, R.id.buy_btn, GoBuyActivity.class);
        // With an empty name the request is refused by a toast before anything is sent.
        click(buy, R.id.pay_btn);
        assertEquals("请输入正确的姓名", toast());
        ((EditText) buy.findViewById(R.id.name_edit)).setText("王五");
        ((EditText) buy.findViewById(R.id.mobile_edit)).setText("13800000000");
        ((EditText) buy.findViewById(R.id.remark_edit)).setText("想要两台");
        // The second tap only asks for confirmation; the request goes out after the positive
        // button is pressed.
        click(buy, R.id.pay_btn);
        ((android.support.v7.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "操作成功".equals(toast()));
        // The contacts row keeps the name, the phone taken from mobile_edit, and the remark as its
        // content.
        JsonObject sent = backend().table("contacts").get(0).getAsJsonObject();
        assertEquals("王五", sent.get("name").getAsString());
        assertEquals("13800000000", sent.get("phone").getAsString());
        assertEquals("想要两台", sent.get("content").getAsString());
        assertTrue(buy.isFinishing());
    }

    @Test
    public void registrationPageOpensFromLogin() {
        MainActivity main = startApp();
        // The title bar of the tab opens the login screen, from which registration is reached.
        LoginActivity login = openFromMyTab(main, R.id.title_bar_layout, LoginActivity.class);
        click(login, R.id.res_btn);
        assertEquals("注册", text(launchNext(ResActivity.class), R.id.title_bar_title));
    }

    private static ChargeByMoneyActivity openTopUp() {
        MainActivity main = loginFromStart("wx-user");
        ChargeByMoneyActivity topUp = openFromMyTab(main, R.id.recharge_btn, ChargeByMoneyActivity.class);
        LinearLayout methods = topUp.findViewById(R.id.charge_by_money_paytype_layout);
        // The two payment-method views are added after a load, so the test waits for them before
        // any tap.
        await(() -> methods.getChildCount() == 2);
        return topUp;
    }

    @Test
    public void topUpWithWeChatOrdersButStaysUnpaid() {
        ChargeByMoneyActivity topUp = openTopUp();
        // The amount shown before any choice is 10.
        assertEquals("10", text(topUp, R.id.show_money_txt));
        android.widget.GridView grid = topUp.findViewById(R.id.gridview);
        assertEquals("50元(赠 5元)", text(grid.getAdapter().getView(1, null, grid), R.id.value_txt));
        // Clicking position 1 selects the 50 amount; the display drops the gift suffix.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals("50", text(topUp, R.id.show_money_txt));
        click(topUp, R.id.pay_btn);
        // The bill is created with money 50.0. State 1 and the balance still at 20.0 show it was
        // ordered but not paid.
        await(() -> backend().mine("bills", backend().table("users").get(0).getAsJsonObject()).get(0)
                .getAsJsonObject().get("money").getAsDouble() == 50.0);
        JsonObject bill = backend().mine("bills", backend().table("users").get(0).getAsJsonObject()).get(0).getAsJsonObject();
        assertEquals(1, bill.get("state").getAsInt());
        assertEquals(20.0, backend().table("users").get(0).getAsJsonObject().get("surplusMoney").getAsDouble(), 0);
    }

    @Test
    public void topUpWithCmbOpensTheGatewayFormWhichAnswersUnpaid() throws Exception {
        ChargeByMoneyActivity topUp = openTopUp();
        android.widget.GridView grid = topUp.findViewById(R.id.gridview);
        // A third amount is picked first, so the reset to the first amount after switching method
        // can be seen.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        LinearLayout methods = topUp.findViewById(R.id.charge_by_money_paytype_layout);
        methods.getChildAt(1).performClick();
        idle();
        // the new list's first amount is both highlighted and ordered
        assertEquals(R.drawable.b_null_bj_red_r_5, shadowOf(grid.getAdapter().getView(0, null, grid)
                .findViewById(R.id.value_txt).getBackground()).getCreatedFromResId());
        assertEquals("10", text(topUp, R.id.show_money_txt));
        click(topUp, R.id.pay_btn);
        // Drains the started intents until the payment activity turns up, then launches it and
        // stores it in pay for the steps below.
        await(() -> {
            for (Intent next = nextStarted(); next != null; next = nextStarted()) {
                if (next.getComponent().getClassName().equals(MerchantsPayActivity.class.getName())) {
                    pay = launch(next);
                    return true;
                }
            }
            return false;
        });
        // The order uses 10.0, the amount after the reset, not the one picked earlier.
        assertEquals(10.0, backend().mine("bills", backend().table("users").get(0).getAsJsonObject()).get(0)
                .getAsJsonObject().get("money").getAsDouble(), 0);
        WebView view = pay.findViewById(R.id.webview);
        // The page is loaded as HTML data. The regexes take the form's action and the
        // single-quoted value of jsonRequestData.
        String form = shadowOf(view).getLastLoadData().data;
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(form);
        Matcher value = Pattern.compile("name=\"jsonRequestData\" value='([^']+)'").matcher(form);
        assertTrue(action.find() && value.find());
        // The form targets the gateway address kept in Constant.
        assertEquals(Constant.CMB_GATEWAY, action.group(1));
        // the page posts its form to the gateway and runs the gateway's answer
        String answer = post(action.group(1), "jsonRequestData=" + URLEncoder.encode(
                android.text.Html.fromHtml(value.group(1)).toString(), "UTF-8"));
        // The answer holds a call to tean.backToCharge with a single digit, and the regex captures
        // that digit.
        Matcher code = Pattern.compile("tean\\.backToCharge\\('(\\d)'\\)").matcher(answer);
        assertTrue(code.find());
        // The bridge is the object registered under "tean". Reflection calls its backToCharge as
        // the page script would, and setAccessible lets the call go through even if the bridge
        // class is not public.
        Object bridge = shadowOf(view).getJavascriptInterface("tean");
        java.lang.reflect.Method back = bridge.getClass().getMethod("backToCharge", String.class);
        back.setAccessible(true);
        back.invoke(bridge, code.group(1));
        idle();
        // The code the gateway returned leads to the payment-failure toast and closes the payment
        // page.
        assertEquals("支付失败", toast());
        assertTrue(pay.isFinishing());
    }

    /**
     * Static so that the await lambda can assign it.
     */
    private static MerchantsPayActivity pay;

    /**
     * setDoOutput turns the request into a POST. The body is written as UTF-8, and the whole
     * response is read and decoded as UTF-8.
     */
    private static String post(String address, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }

    @Test
    public void myTabEntriesReachTheirScreens() {
        MainActivity main = loginFromStart("wx-operator");
        click(main, R.id.rbTab2);
        int[] entries = {R.id.order_btn, R.id.card_btn, R.id.station_btn, R.id.charge_btn, R.id.operator_btn};
        String[] screens = {"OrderListActivity", "CardListActivity", "StationListActivity",
                "ChargeByStationIDActivity", "OperatorHomeActivity"};
        // Called once with its result ignored, so each loop step sees only what its own click
        // started.
        startedClasses();
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            List<String> started = startedClasses();
            // Exactly one screen must start per click. Matching on "." plus the class name ignores
            // the package.
            assertEquals(1, started.size());
            assertTrue(started.get(0), started.get(0).endsWith("." + screens[i]));
        }
        // The phone entry dials a fixed number rather than opening a screen.
        click(main, R.id.phone_btn);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000-0000000", dial.getData().toString());
    }
}
