/*
 * Robolectric tests of the operator's station screens. They cover the station list with its
 * sideways scrolling kept in step, each station's plugs filtered by state, a plug's tier detail,
 * the plug billing editor, the station settings editor with its location button, and paged service
 * records. Every test reaches the operator dashboard through OperatorWalletTest.openDashboard and
 * openTile, then walks screen by screen with launchNext. Edits are submitted to the fake backend
 * and checked either in its tables or by reopening the screen, which reloads what was saved. The
 * seed data gives three stations, the first with four plugs.
 */
package com.obbelor.charge;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obbelor.charge.activity.operator.DeviceDetailActivity;
import com.obbelor.charge.activity.operator.DeviceListActivity;
import com.obbelor.charge.activity.operator.OperatorHomeActivity;
import com.obbelor.charge.activity.operator.SSListActivity;
import com.obbelor.charge.activity.operator.SSPlugDetialActivity;
import com.obbelor.charge.activity.operator.SSPlugEditActivity;
import com.obbelor.charge.activity.operator.SSPlugListActivity;
import com.obbelor.charge.activity.operator.ServiceRecordActivity;
import com.obbelor.charge.activity.operator.StationActivity;
import com.obbelor.charge.activity.operator.StationSettingActivity;
import com.obbelor.charge.widget.LHorizontalScrollView;
import com.obbelor.charge.widget.xlistview.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Operator, part 2: stations, plugs and devices, plug billing, station settings, service records. */
public class OperatorStationsTest extends AppTest {

    /**
     * Joins the text of each child with ';' so that a whole tier layout can be compared in one
     * assertion; every child must be a TextView or the cast fails. For example, two tiers give
     * "0-200  1.0元/4.0小时;200-500  1.0元/2.0小时;".
     */
    private static String tierRows(LinearLayout layout) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            rows.append(((android.widget.TextView) layout.getChildAt(i)).getText()).append(';');
        }
        return rows.toString();
    }

    @Test
    public void stationsListTheirPlugsByStateAndAPlugsTiers() {
        OperatorHomeActivity home = OperatorWalletTest.openDashboard();
        StationActivity stations = OperatorWalletTest.openTile(home, R.id.operator_btn2, StationActivity.class);
        XListView list = stations.findViewById(R.id.device_listview);
        // The row count is awaited because the stations arrive from an asynchronous load; there
        // are three seeded stations.
        await(() -> rows(list) == 3);
        View first = row(list, 0);
        assertEquals("一号站", text(first, R.id.item_station_name));
        // The first station has four plugs in total and two of them free; the third station's row
        // shows the offline state.
        assertEquals("4", text(first, R.id.item_station_sum));
        assertEquals("2", text(first, R.id.item_station_free));
        assertEquals("在线", text(first, R.id.item_station_state));
        assertEquals("断线", text(row(list, 2), R.id.item_station_state));

        // the header and the rows scroll sideways in step
        LHorizontalScrollView header = stations.findViewById(R.id.device_scroll);
        // The list has no child views to read until it has been laid out, so it is laid out before
        // the row scroller is taken.
        layOut(list, 320, 480);
        LHorizontalScrollView rowScroll = list.getChildAt(1).findViewById(R.id.item_station_scroll);
        layOut(header, 320, 40);
        // rows join the shared scrolling 50 ms after they are bound
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Scrolling is checked in both directions: the header moves the row, then the row moves
        // the header.
        header.scrollTo(150, 0);
        idle();
        assertEquals(150, rowScroll.getScrollX());
        rowScroll.scrollTo(60, 0);
        idle();
        assertEquals(60, header.getScrollX());

        // Tapping the first station opens its plug list, whose label counts all four plugs.
        tapRow(list, 0);
        DeviceListActivity devices = launchNext(DeviceListActivity.class);
        XListView plugs = devices.findViewById(R.id.devicelist_listview);
        await(() -> rows(plugs) == 4);
        assertEquals("电桩编号[4]", text(devices, R.id.devicelist_tv_sum));
        // The title-bar button opens a state filter. pick(1) takes its second option, which leaves
        // two plugs; the second of them is the free plug 100003.
        click(devices, R.id.title_bar_right);
        OperatorWalletTest.pick(1);
        await(() -> rows(plugs) == 2);
        assertEquals("空闲", text(row(plugs, 1), R.id.item_devicelist_statue));
        assertEquals("100003", text(row(plugs, 1), R.id.item_devicelist_plugid));

        // The plug's detail lists its tiers; the second tier starts at 200 with 2.0 hours.
        tapRow(plugs, 1);
        DeviceDetailActivity detail = launchNext(DeviceDetailActivity.class);
        XListView tiers = detail.findViewById(R.id.devicedetail_listview);
        await(() -> rows(tiers) == 2);
        assertEquals("200", text(row(tiers, 1), R.id.item_device_starttile));
        assertEquals("2.0", text(row(tiers, 1), R.id.item_device_hour));
    }

    /**
     * Walks from the dashboard through the billing tile to the first station's plug list, then to
     * the row whose name starts with plugId. The search loop has no bound, so the id must be among
     * the four rows. The price text is awaited because the detail fills in only after its reply.
     */
    private static SSPlugDetialActivity openPlugBilling(String plugId) {
        OperatorHomeActivity home = OperatorWalletTest.openDashboard();
        SSListActivity stations = OperatorWalletTest.openTile(home, R.id.operator_btn3, SSListActivity.class);
        XListView list = stations.findViewById(R.id.station_setting_listview);
        await(() -> rows(list) == 3);
        tapRow(list, 0);
        SSPlugListActivity plugs = launchNext(SSPlugListActivity.class);
        assertEquals("一号站", text(plugs, R.id.title_bar_title));
        XListView plugList = plugs.findViewById(R.id.station_setting_listview);
        await(() -> rows(plugList) == 4);
        int index = 0;
        while (!text(row(plugList, index), R.id.item_stationsetting_name).startsWith(plugId)) {
            index++;
        }
        tapRow(plugList, index);
        SSPlugDetialActivity detail = launchNext(SSPlugDetialActivity.class);
        await(() -> text(detail, R.id.ssplugdetial_tv_cprice).length() > 0);
        return detail;
    }

    @Test
    public void plugBillingShowsAndSavedChangesShowNextTime() {
        SSPlugDetialActivity detail = openPlugBilling("100002");
        assertEquals("一号站", text(detail, R.id.ssplugdetial_tv_stationname));
        assertEquals("0.6元/度", text(detail, R.id.ssplugdetial_tv_cprice));
        LinearLayout tiers = detail.findViewById(R.id.ssplugdetial_typelayout);
        // Each tier reads "start-end  price元/hours小时"; the plug starts with tiers 0-200 and
        // 200-500.
        assertEquals("0-200  1.0元/4.0小时;200-500  1.0元/2.0小时;", tierRows(tiers));

        click(detail, R.id.title_bar_right);
        SSPlugEditActivity edit = launchNext(SSPlugEditActivity.class);
        LinearLayout rows = edit.findViewById(R.id.ssplugedit_addtypelayout);
        // The editor opens prefilled with one row per existing tier.
        assertEquals(2, rows.getChildCount());
        // a lone point is no price
        ((EditText) edit.findViewById(R.id.ssplugedit_et_price)).setText(".");
        click(edit, R.id.title_bar_right);
        assertEquals("请填写计费价格", toast());
        ((EditText) edit.findViewById(R.id.ssplugedit_et_price)).setText("1.5");
        // The second row starts at 200, so typing an end of 600 puts its bar at 600 − 200 = 400.
        View second = rows.getChildAt(1);
        ((EditText) second.findViewById(R.id.item_ssplugedit_tv_end)).setText("600");
        // the bar shows the end relative to the tier's start
        assertEquals(400, ((SeekBar) second.findViewById(R.id.item_ssplugedit_seekbars)).getProgress());
        ((EditText) second.findViewById(R.id.item_ssplugedit_et_price)).setText(".");
        ((EditText) second.findViewById(R.id.item_ssplugedit_et_price)).setText("3");

        // an end below its start is refused: nothing is sent
        View firstRow = rows.getChildAt(0);
        ((EditText) firstRow.findViewById(R.id.item_ssplugedit_tv_end)).setText("700");
        // Raising the first row's end to 700 also makes it the second row's start, which leaves
        // that row's end of 600 below its start. The later save shows the same chaining: ends 300
        // and 600 give tiers 0-300 and 300-600.
        click(edit, R.id.title_bar_right);
        idle();
        // The activity still running shows that the submit was refused before anything was sent.
        assertTrue(!edit.isFinishing());
        ((EditText) firstRow.findViewById(R.id.item_ssplugedit_tv_end)).setText("300");

        // The saved tiers both carry the new price of 1.5. The second tier takes 3.0 hours from
        // the "3" typed in its row's item_ssplugedit_et_price field, while the first keeps its
        // 4.0.
        click(edit, R.id.title_bar_right);
        await(() -> "提交成功".equals(toast()) && edit.isFinishing());
        SSPlugDetialActivity again = openPlugBilling("100002");
        assertEquals("0-300  1.5元/4.0小时;300-600  1.5元/3.0小时;",
                tierRows(again.findViewById(R.id.ssplugdetial_typelayout)));
    }

    /**
     * Opens the second station's settings through the edit control in its row. The name is awaited
     * because the form fills in from a reply.
     */
    private static StationSettingActivity openStationSettings() {
        OperatorHomeActivity home = OperatorWalletTest.openDashboard();
        SSListActivity stations = OperatorWalletTest.openTile(home, R.id.operator_btn3, SSListActivity.class);
        XListView list = stations.findViewById(R.id.station_setting_listview);
        await(() -> rows(list) == 3);
        row(list, 1).findViewById(R.id.item_stationsetting_et).performClick();
        StationSettingActivity settings = launchNext(StationSettingActivity.class);
        await(() -> text(settings, R.id.stationsetting_detail_et_name).equals("二号站"));
        return settings;
    }

    @Test
    public void stationSettingsSaveAndShowWhenOpenedAgain() {
        StationSettingActivity settings = openStationSettings();
        assertEquals("113.27", text(settings, R.id.stationsetting_detail_et_lng));
        assertEquals("东区幸福路9号", text(settings, R.id.stationsetting_detail_tv_address));
        ((EditText) settings.findViewById(R.id.stationsetting_detail_et_name)).setText("二号站（北门）");
        ((EditText) settings.findViewById(R.id.stationsetting_detail_et_price)).setText("2");
        // With no cost price typed, submitting only raises a toast. A lone "." is refused in the
        // same way below.
        click(settings, R.id.stationsetting_submit_btn);
        assertEquals("请填写成本价", toast());
        ((EditText) settings.findViewById(R.id.stationsetting_detail_et_degree)).setText(".");
        click(settings, R.id.stationsetting_submit_btn);
        assertEquals("请填写成本价", toast());
        ((EditText) settings.findViewById(R.id.stationsetting_detail_et_degree)).setText("0.8");
        // The type and unit dialogs are answered by tapping their option labels. The saved station
        // later records these choices as type 2 and unit 2.
        click(settings, R.id.stationsetting_detail_typelayout);
        tapText(dialog().getWindow().getDecorView(), "使用量方式");
        click(settings, R.id.stationsetting_detail_unitlayout);
        tapText(dialog().getWindow().getDecorView(), "按时间");

        LinearLayout rows = settings.findViewById(R.id.station_setting_detail_addtypelayout);
        // The first click adds a tier row. The second is refused with a toast because that row is
        // still incomplete, so there is only one row at this point.
        click(settings, R.id.station_setting_detail_addbtn);
        click(settings, R.id.station_setting_detail_addbtn);
        assertEquals("未填写完成", toast());
        // a lone point, as typed before ".5", is no number of hours yet
        ((EditText) rows.getChildAt(0).findViewById(R.id.item_ssplugedit_et_price)).setText(".");
        ((EditText) rows.getChildAt(0).findViewById(R.id.item_ssplugedit_et_price)).setText("4");
        ((EditText) rows.getChildAt(0).findViewById(R.id.item_ssplugedit_tv_end)).setText("250");
        // The first click adds a row now that row 0 is filled in. The second is refused again
        // because the new row is empty, which is why exactly two rows remain.
        click(settings, R.id.station_setting_detail_addbtn);
        click(settings, R.id.station_setting_detail_addbtn);
        assertEquals(2, rows.getChildCount());
        ((EditText) rows.getChildAt(1).findViewById(R.id.item_ssplugedit_et_price)).setText("2");
        ((EditText) rows.getChildAt(1).findViewById(R.id.item_ssplugedit_tv_end)).setText("800");
        click(settings, R.id.station_setting_detail_addbtn);
        ((EditText) rows.getChildAt(2).findViewById(R.id.item_ssplugedit_et_price)).setText("1");
        ((EditText) rows.getChildAt(2).findViewById(R.id.item_ssplugedit_tv_end)).setText("1000");
        // Deleting the middle row re-chains the starts, so the former third row now starts at 250,
        // the first row's end.
        rows.getChildAt(1).findViewById(R.id.item_ssplugedit_del).performClick();
        idle();
        assertEquals(2, rows.getChildCount());
        assertEquals("250", text(rows.getChildAt(1), R.id.item_ssplugedit_tv_start));
        ((EditText) rows.getChildAt(1).findViewById(R.id.item_ssplugedit_et_price)).setText(".");
        ((EditText) rows.getChildAt(1).findViewById(R.id.item_ssplugedit_et_price)).setText("1");

        click(settings, R.id.stationsetting_submit_btn);
        await(() -> "提交成功".equals(toast()) && settings.isFinishing());
        // The stored station holds two tiers, and the second runs from 250 to 1000, as the
        // deletion left it.
        JsonObject saved = backend().find("stations", "stationId", "S0002");
        assertEquals(2, saved.get("type").getAsInt());
        assertEquals(2, saved.get("unit").getAsInt());
        JsonArray tiers = saved.getAsJsonArray("tiers");
        assertEquals(2, tiers.size());
        assertEquals(1000, tiers.get(1).getAsJsonObject().get("endTile").getAsInt());
        assertEquals(250, tiers.get(1).getAsJsonObject().get("startTile").getAsInt());

        // Reopening by the new name proves that the rename was saved and that the address came
        // through unchanged.
        StationSettingActivity again = openStationSettingsNamed("二号站（北门）");
        assertEquals("东区幸福路9号", text(again, R.id.stationsetting_detail_tv_address));
    }

    /**
     * Asserts the second row's name before opening it, so a failed save shows up as a name
     * mismatch rather than as a wait that never ends.
     */
    private static StationSettingActivity openStationSettingsNamed(String name) {
        SSListActivity stations = OperatorWalletTest.openTile(OperatorWalletTest.openDashboard(), R.id.operator_btn3, SSListActivity.class);
        XListView list = stations.findViewById(R.id.station_setting_listview);
        await(() -> rows(list) == 3);
        assertEquals(name, text(row(list, 1), R.id.item_stationsetting_name));
        row(list, 1).findViewById(R.id.item_stationsetting_et).performClick();
        StationSettingActivity settings = launchNext(StationSettingActivity.class);
        await(() -> text(settings, R.id.stationsetting_detail_et_name).equals(name));
        return settings;
    }

    @Test
    public void theLocationButtonAsksForThePermissionThenFillsThePositionTheDeviceGives() {
        StationSettingActivity settings = openStationSettings();
        // placeDevice sets the position the device will report.
        placeDevice(23.1401, 113.2802);
        // With the permission denied, tapping the location button can only request it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        String latitude = text(settings, R.id.stationsetting_detail_et_lat);
        click(settings, R.id.stationsetting_detail_loc);
        ShadowActivity.PermissionsRequest request = shadowOf(settings).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // While the permission is denied, the latitude field keeps its earlier value.
        idle();
        assertEquals(latitude, text(settings, R.id.stationsetting_detail_et_lat));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission is granted first, and then the result is delivered by calling
        // onRequestPermissionsResult with the recorded request code. Only after that does the
        // screen read the position.
        settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        await(() -> text(settings, R.id.stationsetting_detail_et_lat).equals("23.1401"));
        assertEquals("113.2802", text(settings, R.id.stationsetting_detail_et_lng));
    }

    @Test
    public void serviceRecordsListAndPage() {
        OperatorHomeActivity home = OperatorWalletTest.openDashboard();
        JsonObject operator = backend().table("users").get(1).getAsJsonObject();
        // Twenty records are added for the operator. Later inserts end up earlier in the list, so
        // row 0 shows plugNum "19".
        for (int i = 0; i < 20; i++) {
            JsonObject record = backend().insert("serviceRecords", operator);
            record.addProperty("plugNum", String.valueOf(i));
            record.addProperty("serviceCharge", 1.0);
            record.addProperty("receiptDate", "2026-12-0" + (i % 9 + 1) + " 10:00:00");
        }
        ServiceRecordActivity.start(home);
        ServiceRecordActivity records = launchNext(ServiceRecordActivity.class);
        assertEquals("收取电桩数", text(records, R.id.commission_number));
        XListView list = records.findViewById(R.id.commission_listview);
        // The first page holds 20 rows. Load-more appends the rest, giving 22 in all.
        await(() -> rows(list) == 20);
        assertEquals("19", text(row(list, 0), R.id.item_commission_number));
        assertEquals("1.0", text(row(list, 0), R.id.item_commission_in));
        loadMore(list);
        await(() -> rows(list) == 22);
        assertEquals("4", text(row(list, 21), R.id.item_commission_number));
        // The last inserted record (plugNum "19") is removed. After the pull-down reload the first
        // page is 20 rows again and starts with "18".
        backend().table("serviceRecords").remove(backend().table("serviceRecords").size() - 1);
        pullDown(list);
        await(() -> rows(list) == 20 && text(row(list, 0), R.id.item_commission_number).equals("18"));
    }
}
