/*
 * Drives the card and station screens end to end through the app's UI against the backend. For
 * cards, a logged-in user lists, adds, edits and deletes them, meeting the add form's validation
 * toasts along the way. For stations, a device position orders them nearest first in pages of 20,
 * and a pull without a position loads nothing. The map shows the seeded stations, with each
 * station's name in its info window.
 */
package com.obbelor.charge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.google.gson.JsonObject;
import com.obbelor.charge.activity.user.CardEditActivity;
import com.obbelor.charge.activity.user.CardListActivity;
import com.obbelor.charge.activity.user.StationListActivity;
import com.obbelor.charge.activity.user.StationMapActivity;
import com.obbelor.charge.widget.xlistview.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** User, part 3: power cards, and the stations near the user on a list and a map. */
public class CardsAndStationsTest extends AppTest {

    /**
     * Builds the card list through a controller rather than launch, so the tests can pause and
     * resume it to reload it.
     */
    private static ActivityController<CardListActivity> openCards(MainActivity main) {
        click(main, R.id.rbTab2);
        click(main, R.id.card_btn);
        return Robolectric.buildActivity(CardListActivity.class, nextStarted()).setup();
    }

    /**
     * Accepts the latest alert dialog, the confirmation each card change asks for.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void cardsAddEditAndDelete() {
        MainActivity main = loginFromStart("wx-user");
        ActivityController<CardListActivity> screen = openCards(main);
        CardListActivity cards = screen.get();
        XListView list = cards.findViewById(R.id.listview);
        // The logged-in user starts with a single card, 66660001, holding 10.0.
        await(() -> rows(list) == 1);
        assertEquals("66660001", text(row(list, 0), R.id.card_id_txt));
        assertEquals("10.0", text(row(list, 0), R.id.card_monet_txt));

        click(cards, R.id.title_bar_right);
        CardEditActivity add = launchNext(CardEditActivity.class);
        click(add, R.id.submit_btn);
        assertEquals("请输入正确的卡号", toast());
        ((EditText) add.findViewById(R.id.card_id_edit)).setText("66660002");
        ((EditText) add.findViewById(R.id.card_money_edit)).setText(".");
        click(add, R.id.submit_btn);
        assertEquals("请输入正确的金额", toast());
        ((EditText) add.findViewById(R.id.card_money_edit)).setText("25");
        click(add, R.id.submit_btn);
        assertEquals("绑定金额不可以超出用户余额", toast());
        ((EditText) add.findViewById(R.id.card_money_edit)).setText("15");
        click(add, R.id.submit_btn);
        confirm();
        await(() -> "操作成功".equals(toast()) && add.isFinishing());
        // The list reloads when the screen resumes, which is how it picks up the new card.
        screen.pause().resume();
        await(() -> rows(list) == 2);
        assertEquals("66660002", text(row(list, 0), R.id.card_id_txt));

        // Tapping the card number opens the edit form, filled with the card's amount.
        row(list, 0).findViewById(R.id.card_id_txt).performClick();
        CardEditActivity edit = launchNext(CardEditActivity.class);
        assertEquals("15.0", text(edit, R.id.card_money_edit));
        ((EditText) edit.findViewById(R.id.card_money_edit)).setText("12");
        click(edit, R.id.submit_btn);
        confirm();
        await(() -> edit.isFinishing());
        screen.pause().resume();
        await(() -> rows(list) == 2 && text(row(list, 0), R.id.card_monet_txt).equals("12.0"));

        // Row 1 is the original card 66660001; after it is deleted only 66660002 remains.
        row(list, 1).findViewById(R.id.del_btn).performClick();
        confirm();
        await(() -> rows(list) == 1 && "操作成功".equals(toast()));
        assertEquals("66660002", text(row(list, 0), R.id.card_id_txt));
    }

    @Test
    public void noCardsToastsNoData() {
        // This user has no cards, so the empty list is reported with a toast.
        MainActivity main = loginFromStart("wx-operator");
        openCards(main);
        await(() -> "没有数据".equals(toast()));
    }

    private static StationListActivity openStations() {
        MainActivity main = startApp();
        return openFromMyTab(main, R.id.station_btn, StationListActivity.class);
    }

    @Test
    public void nearbyStationsListNearestFirstAndPage() {
        // Twenty distant stations, each 0.01 degrees of longitude apart, on latitude 23.5, which
        // puts them tens of kilometres from the device and after the seeded ones.
        for (int i = 0; i < 20; i++) {
            JsonObject far = backend().insert("stations", null);
            far.addProperty("stationId", "F" + i);
            far.addProperty("name", "远站" + i);
            far.addProperty("operator", "200001");
            far.addProperty("address", "远处");
            far.addProperty("longitude", 114.0 + i / 100.0);
            far.addProperty("latitude", 23.5);
            far.addProperty("state", 1);
        }
        placeDevice(23.1292, 113.2702);
        StationListActivity stations = openStations();
        XListView list = stations.findViewById(R.id.listview);
        // The first page holds 20 of the 23 stations (20 inserted plus 3 seeded), with the seeded
        // ones nearest.
        await(() -> rows(list) == 20);
        assertEquals("二号站", text(row(list, 0), R.id.title_txt));
        assertEquals("地址:东区幸福路9号", text(row(list, 0), R.id.address_txt));
        assertEquals("一号站", text(row(list, 1), R.id.title_txt));
        assertEquals("距离:634米", text(row(list, 1), R.id.discount_txt));
        assertEquals("2个插座可用", text(row(list, 1), R.id.num_txt));
        loadMore(list);
        // Loading more adds the last 3 and reports that everything is loaded.
        await(() -> rows(list) == 23 && "已加载完毕".equals(toast()));
        // Row 22, the farthest, gives its distance in kilometres rather than metres.
        assertTrue(text(row(list, 22), R.id.discount_txt).endsWith("公里"));
        pullDown(list);
        await(() -> rows(list) == 20);
    }

    @Test
    public void pullingNearbyStationsBeforeAPositionWaitsForIt() {
        XListView list = openStations().findViewById(R.id.listview);
        pullDown(list);
        // Without a position the refresh has nothing to search around, so the list stays empty.
        assertEquals(0, rows(list));
    }

    @Test
    public void theMapShowsTheStationsAroundThePositionAndATapShowsItsName() throws Exception {
        placeDevice(23.1292, 113.2702);
        StationListActivity stations = openStations();
        click(stations, R.id.title_bar_right);
        StationMapActivity map = launchNext(StationMapActivity.class);
        AMap aMap = field(StationMapActivity.class, map, "aMap", AMap.class);
        // The map opens closely zoomed on the device, at level 18.
        assertEquals(18f, aMap.getCameraPosition().zoom, 0);
        // the user zooms out to see the stations around
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        // At zoom 12 the three seeded stations come into view; their markers appear later, hence
        // the wait.
        await(() -> stationMarkers(aMap).size() == 3);
        Marker station = stationMarkers(aMap).get(0);
        assertTrue(station.getTitle().endsWith("号站"));
        MapView view = map.findViewById(R.id.stationmap_mapview);
        Point at = aMap.getProjection().toScreenLocation(station.getPosition());
        long t = SystemClock.uptimeMillis();
        // A down and an up 5 px above the marker's screen point count as a tap on it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y - 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y - 5, 0));
        // An idle second lets the map handle the tap and show the info window.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(station.isInfoWindowShown());
    }

    /**
     * Keeps only the markers that carry a title, which the station markers do.
     */
    private static List<Marker> stationMarkers(AMap aMap) {
        List<Marker> markers = new java.util.ArrayList<>();
        for (Marker marker : aMap.getMapScreenMarkers()) {
            if (marker.getTitle() != null) {
                markers.add(marker);
            }
        }
        return markers;
    }
}
