/*
 * Robolectric tests of the main screen: its two tabs, the turning banner, the back-key exit
 * prompt, login gating, login by WeChat and QQ, logout, and a stale token. Each test starts the
 * app through the shared AppTest helpers, drives views by resource id, and checks text,
 * visibility, toasts, started intents and the user stored in the UserInfo singleton. backend()
 * stands for the server side. Some tests edit its tables before a screen loads, to control what
 * the next reply carries.
 */
package com.obbelor.charge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obbelor.charge.activity.user.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void startsOnTheChargingTabWithBannerAndButtons() {
        MainActivity main = startApp();
        RadioGroup tabs = main.findViewById(R.id.rgMaintTab);
        assertEquals(2, tabs.getChildCount());
        assertEquals("充电", ((RadioButton) tabs.getChildAt(0)).getText().toString());
        assertEquals("我的", ((RadioButton) tabs.getChildAt(1)).getText().toString());
        assertEquals(R.id.rbTab1, tabs.getCheckedRadioButtonId());
        ViewPager banner = main.findViewById(R.id.adv);
        assertEquals(6, banner.getAdapter().getCount());
        assertEquals(4, ((LinearLayout) main.findViewById(R.id.adv_cycle)).getChildCount());
        assertTrue(visible(main, R.id.sm_chager_btn) && visible(main, R.id.bh_chager_btn));
        assertTrue(text(main, R.id.message_txt).contains("0000-0000000"));
    }

    /**
     * Reaches private state by reflection through field(...). The first entry of MainActivity's
     * "fragments" list is read as the index tab's fragment. The test then checks that its
     * banner-switch runnable is queued on its handler while the activity is up, and that nothing
     * of it is left queued once the activity is destroyed.
     */
    @Test
    public void aClosedHomeScreensBannerStopsTurning() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> home =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        Object index = field(MainActivity.class, home.get(), "fragments", java.util.List.class).get(0);
        android.os.Handler handler = field(MainTabIndexFragment.class, index, "mHandler", android.os.Handler.class);
        Runnable turn = field(MainTabIndexFragment.class, index, "mAdvImgSwitch", Runnable.class);
        assertTrue(handler.hasCallbacks(turn));
        home.destroy();
        // Both checks are needed: the runnable itself must be gone, and so must any message with
        // what 0, since either would keep the handler scheduling work for a destroyed fragment.
        assertFalse(handler.hasCallbacks(turn) || handler.hasMessages(0));
    }

    @Test
    public void myTabLoggedOutShowsLoginPrompt() {
        MainActivity main = startApp();
        click(main, R.id.rbTab2);
        assertEquals("未登录", text(main, R.id.user_info_txt));
        assertFalse(visible(main, R.id.detail_btn));
        assertFalse(visible(main, R.id.exit_btn));
        assertFalse(visible(main, R.id.operator_btn));
    }

    @Test
    public void backAsksBeforeLeavingAndStayIsDismissed() {
        MainActivity main = startApp();
        // onKeyDown is called directly rather than dispatching a key event, so this exercises the
        // activity's own back handling.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The exit prompt is the support-library AlertDialog, so the cast is to that class; the
        // logout prompt further down is a framework AlertDialog instead.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) dialog();
        assertTrue(dialog.isShowing());
        assertEquals("确认退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The negative button means staying. After the main looper runs, the dialog must be gone
        // and the activity must not be finishing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void gatedEntryWhileLoggedOutOpensLogin() {
        MainActivity main = startApp();
        click(main, R.id.sm_chager_btn);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void weChatLoginStoresTheUserAndMyTabShowsTheServersProfile() {
        // The argument to loginFromStart picks which seeded backend user the fake login resolves
        // to. "wx-user" gives an ordinary user with login name 100001, while "wx-operator" gives
        // an operator.
        MainActivity first = loginFromStart("wx-user");
        assertEquals("登录成功", toast());
        assertEquals("100001", UserInfo.getInstance().getUserInfo(first).loginName);
        // the code the login posts stays out of the log
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            // The log message is passed as the assertion message, so a failure shows the offending
            // line.
            assertFalse(item.msg, item.msg.contains("wx-user"));
        }
        // the tab shows the balance of the server's reply, not the stored one
        backend().table("users").get(0).getAsJsonObject().addProperty("surplusMoney", 7.5);
        MainActivity main = startApp();
        click(main, R.id.rbTab2);
        // The balance is awaited, not read, because the tab shows it only after the profile reply
        // arrives. It reads 7.5 from the edited server row, not from the value stored at login.
        await(() -> text(main, R.id.user_money_txt).equals("用户余额:7.5元"));
        assertEquals("张三    用户编号:100001", text(main, R.id.user_info_txt));
        assertTrue(visible(main, R.id.exit_btn));
        assertFalse(visible(main, R.id.operator_btn));
    }

    @Test
    public void operatorLoginShowsTheOperatorEntry() {
        loginFromStart("wx-operator");
        MainActivity main = startApp();
        click(main, R.id.rbTab2);
        assertTrue(visible(main, R.id.operator_btn));
    }

    @Test
    public void logoutClearsTheStoredUser() {
        MainActivity main = loginFromStart("wx-user");
        click(main, R.id.rbTab2);
        click(main, R.id.exit_btn);
        // The framework AlertDialog is fetched through ShadowAlertDialog; its positive button
        // confirms the logout.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(UserInfo.getInstance().getUserInfo(main));
        assertEquals("未登录", text(main, R.id.user_info_txt));
        assertFalse(visible(main, R.id.exit_btn));
    }

    @Test
    public void qqLoginOnlyToastsTheOpenId() {
        MainActivity main = startApp();
        LoginActivity login = openFromMyTab(main, R.id.title_bar_layout, LoginActivity.class);
        click(login, R.id.qq_login_btn);
        // toast() is checked for null first, since nothing may have been shown before the QQ reply
        // arrives.
        await(() -> toast() != null && toast().startsWith("获取QQ用户信息成功,openId:"));
        // The QQ path only reports the openId and stores no user, so the app still counts as
        // logged out.
        assertFalse(UserInfo.getInstance().isLogin(main));
    }

    @Test
    public void unknownTokenClearsTheUserAndOpensLogin() {
        MainActivity main = startApp();
        // A user whose token the backend does not know is stored directly, bypassing login;
        // opening the My tab then sends that token with the profile request.
        com.obbelor.charge.entity.UserEntity.Data stale = new com.obbelor.charge.entity.UserEntity.Data();
        stale.token = "t-expired";
        stale.operatorRole = "0";
        stale.surplusMoney = 1.0;
        UserInfo.getInstance().setUserInfo(main, stale);
        click(main, R.id.rbTab2);
        await(() -> !UserInfo.getInstance().isLogin(main));
        assertEquals("请重新登录", toast());
        // Checked by membership in the started classes, so the result does not depend on which
        // screen was started first.
        assertTrue(startedClasses().contains(LoginActivity.class.getName()));
    }
}
