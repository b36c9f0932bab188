package com.obbelor.charge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the app's tests: each test runs against a fresh stand-in backend (HostApp). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @After
    public void resetWeChatSetting() {
        System.clearProperty(WXAPIFactory.CODE_SETTING);
    }

    protected static Backend backend() {
        return HostApp.backend;
    }

    /** Runs the main thread's queue until the condition holds, waiting for the stand-in's replies. */
    protected static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app asked to start last, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The class names of all activities the app asked to start since the last look. */
    protected static java.util.List<String> startedClasses() {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            names.add(next.getComponent().getClassName());
        }
        return names;
    }

    /** Starts the activity the app asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A launch(Intent intent) {
        assertNotNull("no activity was started", intent);
        try {
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <A extends Activity> A launchNext(Class<A> expected) {
        Intent intent = nextStarted();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    protected static MainActivity startApp() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The first view under root, depth first, that passes the test; null if none. */
    @SuppressWarnings("unchecked")
    protected static <V extends View> V find(View root, java.util.function.Predicate<View> test) {
        if (test.test(root)) {
            return (V) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), test);
                if (found != null) {
                    return (V) found;
                }
            }
        }
        return null;
    }

    /** The view with this id on screen: of two tabs' views with one id, the shown one. */
    protected static <V extends View> V view(Activity activity, int id) {
        V found = find(activity.getWindow().getDecorView(), v -> v.getId() == id && v.isShown());
        return found != null ? found : activity.findViewById(id);
    }

    protected static void click(Activity activity, int id) {
        view(activity, id).performClick();
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Logs in from the start: "我的" → title bar → LoginActivity → WeChat → WXEntryActivity →
     * wxLogin. The WeChat stand-in's setting picks the seeded user by its code.
     */
    protected static MainActivity loginFromStart(String wxCode) {
        System.setProperty(WXAPIFactory.CODE_SETTING, wxCode);
        MainActivity main = startApp();
        Activity login = openFromMyTab(main, R.id.title_bar_layout, com.obbelor.charge.activity.user.LoginActivity.class);
        click(login, R.id.wx_login_btn);
        launchNext(com.obbelor.charge.wxapi.WXEntryActivity.class);
        await(() -> login.isFinishing());
        return main;
    }

    /** Opens an entry of the "我的" tab and the screen it starts. */
    protected static <A extends Activity> A openFromMyTab(MainActivity main, int entry, Class<A> screen) {
        click(main, R.id.rbTab2);
        click(main, entry);
        return launchNext(screen);
    }

    /** The view of data row i of a list with one header row. */
    protected static View row(android.widget.ListView list, int i) {
        return list.getAdapter().getView(i + 1, null, list);
    }

    protected static int rows(android.widget.ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    protected static void tapRow(android.widget.ListView list, int i) {
        list.performItemClick(row(list, i), i + 1, 0);
        idle();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Pulls the list down past its header, as a finger would, and scrolls it before the reply comes. */
    protected static void pullDown(android.widget.ListView list) {
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 10, 300, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 10, 300, 0));
        list.scrollListBy(list.getHeight());
        idle();
    }

    /** Taps the list's load-more footer. */
    protected static void loadMore(android.widget.ListView list) {
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        idle();
    }

    /** Taps the view showing this text, or its nearest clickable ancestor, within root. */
    protected static void tapText(View root, String label) {
        View found = find(root, v -> v instanceof TextView && label.equals(((TextView) v).getText().toString()));
        assertNotNull("no view shows " + label, found);
        while (!found.hasOnClickListeners()) {
            found = (View) found.getParent();
        }
        found.performClick();
        idle();
    }

    /** Gives the device its position and location permission. */
    protected static void placeDevice(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        android.location.LocationManager locations = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix);
    }

    /** Measures and lays the view out at this size, as a screen of it would. */
    protected static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** The value of a screen's private field, as the screen holds it. */
    protected static <T> T field(Class<?> owner, Object of, String name, Class<T> type) throws Exception {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return type.cast(field.get(of));
    }

    protected static boolean visible(Activity activity, int id) {
        return view(activity, id).getVisibility() == View.VISIBLE;
    }
}
