/*
 * Exercises the operator's statistics screens under Robolectric. Each test opens the dashboard
 * through OperatorWalletTest and taps a tile to reach StatisticsActivity, then waits for its two
 * village rows before asserting. Expected titles are built from the current clock by format, so
 * the day view is checked against yesterday and the month view against last month. From a village
 * row the tests walk down to stations and then plugs, and from the month view's detail column to
 * day-by-day breakdowns. figures and ROW turn each row into one pipe-joined string, so a single
 * assertEquals checks all five columns.
 */
package com.obbelor.charge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import com.obbelor.charge.activity.operator.OperatorHomeActivity;
import com.obbelor.charge.activity.operator.StatisticsActivity;
import com.obbelor.charge.activity.operator.StatisticsDetailActivity;
import com.obbelor.charge.activity.operator.StatisticsPlugActivity;
import com.obbelor.charge.activity.operator.StatisticsStationActivity;
import com.obbelor.charge.widget.LHorizontalScrollView;
import com.obbelor.charge.widget.xlistview.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Operator, part 3: day and month statistics and their drill-down. */
public class StatisticsTest extends AppTest {

    /**
     * Shifts the current time by amount units of field and then formats it, so field DATE with
     * amount -1 gives yesterday in the given pattern; it reads the clock on every call, so each
     * expected string is built from the time of its own assertion.
     */
    private static String format(String pattern, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, amount);
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    /**
     * tile picks the view: the tests below pass operator_btn4 for the day view and operator_btn5
     * for the month view. The await holds until the list shows exactly two rows, so callers can
     * read rows 0 and 1 without racing the load.
     */
    private static StatisticsActivity open(int tile) {
        OperatorHomeActivity home = OperatorWalletTest.openDashboard();
        StatisticsActivity statistics = OperatorWalletTest.openTile(home, tile, StatisticsActivity.class);
        await(() -> rows(statistics.findViewById(R.id.device_listview)) == 2);
        return statistics;
    }

    /** The five figures of a row: name, user income, income, energy, charges. */
    /** Taps the detail column of row i and waits for the month's day-by-day rows. */
    private static StatisticsDetailActivity daysOf(XListView list, int i) {
        // tv6 is the detail column that only the month view shows. Waiting for at least 28 rows
        // covers the shortest month, so row i, which holds day i+1, can be read for any i up to 27
        // whichever month is last month.
        row(list, i).findViewById(R.id.item_day_statistics_tv6).performClick();
        StatisticsDetailActivity days = launchNext(StatisticsDetailActivity.class);
        await(() -> rows(days.findViewById(R.id.device_listview)) >= 28);
        return days;
    }

    /**
     * Every text is followed by '|', so five ids give five pipe-terminated fields, and expected
     * strings must end with a pipe as well, as in "…|4|".
     */
    private static String figures(View row, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(text(row, id)).append('|');
        }
        return text.toString();
    }

    /**
     * Column order is name, user income, income, energy, charges, which is the field order of
     * every expected string.
     */
    private static final int[] ROW = {R.id.item_day_statistics_tv1, R.id.item_day_statistics_tv2,
            R.id.item_day_statistics_tv3, R.id.item_day_statistics_tv4, R.id.item_day_statistics_tv5};

    @Test
    public void dayStatisticsShowYesterdayByVillage() {
        StatisticsActivity day = open(R.id.operator_btn4);
        // Each header cell is a label, a newline, then the value with its unit.
        assertEquals("日统计" + format("yyyy-MM-dd", Calendar.DATE, -1), text(day, R.id.title_bar_title));
        assertEquals("用户收入\n4.5元", text(day, R.id.day_statistics_tv2));
        assertEquals("总收入\n5.5元", text(day, R.id.day_statistics_tv3));
        assertEquals("总耗电\n4.2度", text(day, R.id.day_statistics_tv4));
        assertEquals("总充电\n4次", text(day, R.id.day_statistics_tv5));
        XListView list = day.findViewById(R.id.device_listview);
        // The header totals are the sum of the rows: east 4.5 plus west 0.0 gives the 4.5 user
        // income above.
        assertEquals("东区园区|4.5|5.5|4.2|4|", figures(row(list, 0), ROW));
        assertEquals("西区园区|0.0|0.0|0.0|0|", figures(row(list, 1), ROW));
        // The day view hides the detail column header, unlike the month view.
        assertTrue(!visible(day, R.id.day_statistics_tv6));
    }

    @Test
    public void monthStatisticsShowLastMonthWithTheDetailColumn() {
        StatisticsActivity month = open(R.id.operator_btn5);
        assertEquals("月统计" + format("yyyy-MM", Calendar.MONTH, -1), text(month, R.id.title_bar_title));
        // 6.5 is the sum of the two rows' income, 5.0 + 1.5.
        assertEquals("总收入\n6.5元", text(month, R.id.day_statistics_tv3));
        XListView list = month.findViewById(R.id.device_listview);
        assertEquals("东区园区|4.0|5.0|3.6|4|", figures(row(list, 0), ROW));
        assertEquals("西区园区|1.5|1.5|1.2|1|", figures(row(list, 1), ROW));
        // Both the header and the row cells of the detail column are visible here, which daysOf
        // relies on.
        assertTrue(visible(month, R.id.day_statistics_tv6));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.item_day_statistics_tv6).getVisibility());
    }

    @Test
    public void queryPicksAnotherDayAndReloads() {
        StatisticsActivity day = open(R.id.operator_btn4);
        click(day, R.id.title_bar_right);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker shown = find(picker.getWindow().getDecorView(), v -> v instanceof DatePicker);
        // it opens on the day shown
        assertEquals(format("yyyy-MM-dd", Calendar.DATE, -1), String.format("%tF",
                new java.util.GregorianCalendar(shown.getYear(), shown.getMonth(), shown.getDayOfMonth())));
        // Two days ago differs from the yesterday already shown, so a reload can be told apart
        // from the first load.
        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.add(Calendar.DATE, -2);
        ((DatePicker) find(picker.getWindow().getDecorView(), v -> v instanceof DatePicker)).updateDate(twoDaysAgo.get(Calendar.YEAR),
                twoDaysAgo.get(Calendar.MONTH), twoDaysAgo.get(Calendar.DAY_OF_MONTH));
        // idle runs the queued main-looper work so the title update has happened before it is
        // asserted.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("日统计" + format("yyyy-MM-dd", Calendar.DATE, -2), text(day, R.id.title_bar_title));
        XListView list = day.findViewById(R.id.device_listview);
        // The old list also had two rows, so the new total of 1.0 is what proves the reload
        // finished.
        await(() -> rows(list) == 2 && text(day, R.id.day_statistics_tv3).equals("总收入\n1.0元"));
        assertEquals("西区园区|1.0|1.0|0.9|1|", figures(row(list, 1), ROW));
    }

    @Test
    public void aVillageOpensItsStationsAndAStationItsPlugs() {
        StatisticsActivity day = open(R.id.operator_btn4);
        // Tapping the row body, not the detail column, opens that village's stations under the
        // village's name.
        tapRow(day.findViewById(R.id.device_listview), 0);
        StatisticsStationActivity stations = launchNext(StatisticsStationActivity.class);
        assertEquals("东区园区", text(stations, R.id.day_statistics_tv_title));
        XListView stationList = stations.findViewById(R.id.device_listview);
        await(() -> rows(stationList) == 2);
        // The station rows add up to the village row: 3.0 + 1.5 = 4.5 user income and 4.0 + 1.5 =
        // 5.5 income.
        assertEquals("一号站|3.0|4.0|3.1|3|", figures(row(stationList, 0), ROW));
        assertEquals("二号站|1.5|1.5|1.1|1|", figures(row(stationList, 1), ROW));

        tapRow(stationList, 0);
        StatisticsPlugActivity plugs = launchNext(StatisticsPlugActivity.class);
        // The plug screen's title joins village and station with a hyphen, and its total of 4.0
        // equals station one's income.
        assertEquals("东区园区-一号站", text(plugs, R.id.day_statistics_tv_title));
        XListView plugList = plugs.findViewById(R.id.device_listview);
        await(() -> rows(plugList) == 4);
        assertEquals("总收入\n4.0元", text(plugs, R.id.day_statistics_tv3));
        assertEquals("100002|2.0|2.0|1.6|1|", figures(row(plugList, 1), ROW));
        // User income 0.0 next to income 1.0 shows that the two columns are filled independently.
        assertEquals("100003|0.0|1.0|0.7|1|", figures(row(plugList, 2), ROW));
    }

    @Test
    public void theMonthsDetailColumnOpensTheDayByDayBreakdown() {
        StatisticsActivity month = open(R.id.operator_btn5);
        String lastMonth = format("yyyy-MM", Calendar.MONTH, -1);
        XListView villages = month.findViewById(R.id.device_listview);
        // Row index 14 is the 15th day, because the day rows start at day 1.
        StatisticsDetailActivity villageDays = daysOf(villages, 0);
        assertEquals("东区园区", text(villageDays, R.id.day_statistics_tv_title));
        assertEquals(lastMonth + "-15|2.0|3.0|2.1|2|", figures(row(villageDays.findViewById(R.id.device_listview), 14), ROW));

        tapRow(villages, 0);
        StatisticsStationActivity stations = launchNext(StatisticsStationActivity.class);
        XListView stationList = stations.findViewById(R.id.device_listview);
        await(() -> rows(stationList) == 2);
        // Detail opened from station row 1; index 19 is day 20.
        StatisticsDetailActivity stationDays = daysOf(stationList, 1);
        assertEquals(lastMonth + "-20|1.0|1.0|0.7|1|", figures(row(stationDays.findViewById(R.id.device_listview), 19), ROW));

        tapRow(stationList, 0);
        StatisticsPlugActivity plugs = launchNext(StatisticsPlugActivity.class);
        XListView plugList = plugs.findViewById(R.id.device_listview);
        await(() -> rows(plugList) == 4);
        StatisticsDetailActivity plugDays = daysOf(plugList, 0);
        // The plug detail title appends the plug number to the village-station title with no
        // separator.
        assertEquals("东区园区-一号站100001", text(plugDays, R.id.day_statistics_tv_title));
        assertEquals(lastMonth + "-03|1.0|1.0|0.8|1|", figures(row(plugDays.findViewById(R.id.device_listview), 2), ROW));
    }

    @Test
    public void theWideTableScrollsInStep() {
        StatisticsActivity day = open(R.id.operator_btn4);
        XListView list = day.findViewById(R.id.device_listview);
        LHorizontalScrollView header = day.findViewById(R.id.day_statistics_scroll);
        // Both views are given a size before scrolling, and the row view used below is taken from
        // the laid-out list.
        layOut(list, 320, 480);
        layOut(header, 320, 40);
        // rows join the shared scrolling 50 ms after they are bound
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The child taken here is a bound row view of the laid-out list, and its own horizontal
        // scroll view is what must follow the header.
        LHorizontalScrollView rowScroll = list.getChildAt(2).findViewById(R.id.item_day_statistics_scroll);
        // Scrolling the header must move the row; the reverse step below checks that the link
        // works in both directions.
        header.scrollTo(120, 0);
        idle();
        assertEquals(120, rowScroll.getScrollX());
        rowScroll.scrollTo(40, 0);
        idle();
        assertEquals(40, header.getScrollX());
    }
}
