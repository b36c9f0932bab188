/*
 * Gives every screen a vertical frame: a title bar above the content, and a full-size status
 * overlay stacked over that content, plus a reusable loading dialog and an optional broadcast
 * receiver. A subclass adds actions in the registerReceiver(IntentFilter) hook. onCreate registers
 * one receiver only if any actions were added, and routes each intent to receiveBroadcast until
 * onDestroy unregisters it. The title-bar and status methods read fields that only the two
 * setContentView overrides fill, so a screen must set its content first. Tapping the overlay hides
 * it and calls refresh.
 */
package com.obbelor.charge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbelor.charge.tools.Location;
import com.obbelor.charge.widget.Loading;

/**
 * Base of every screen: wraps the screen's layout in a title bar and a status overlay, shows a
 * loading dialog, and forwards the broadcasts a screen asks for to receiveBroadcast.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Set to the activity itself before super.onCreate runs, for subclasses that need a Context.
     */
    protected Context mContext;
    protected String title;
    private LinearLayout titleBar;
    private TextView statusView;
    private FrameLayout contentFrame;
    private Loading loading;
    /**
     * Null unless the subclass asked for at least one action; onDestroy checks it to decide
     * whether to unregister.
     */
    private BroadcastReceiver receiver;

    public interface OnRightButtonClickListener {
        void onClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        // Calls the subclass hook, not Context.registerReceiver: this one-argument overload only
        // lets the screen fill the filter.
        registerReceiver(filter);
        // A filter with no actions means the screen wants no broadcasts, so no receiver is created
        // or registered.
        if (filter.countActions() > 0) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    receiveBroadcast(context, intent);
                }
            };
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the activity's window.
        dismissLoading();
        if (receiver != null) {
            unregisterReceiver(receiver);
            // Cleared after unregistering, so the null check above skips it on any later call.
            receiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and the results reach Location; the permission names are not
        // passed on.
        Location.onRequestPermissionsResult(requestCode, grantResults);
    }

    /** Adds the actions this screen wants to receive; receiveBroadcast gets them. */
    public void registerReceiver(IntentFilter intentFilter) {
    }

    public void receiveBroadcast(Context context, Intent intent) {
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the layout root's own layout params are dropped; the
        // wrapper below gives it MATCH_PARENT in both directions instead.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // Title bar first, then a FrameLayout with zero height and weight 1, so the content takes
        // all the height the bar leaves.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // attachToRoot is false so the bar keeps its XML layout params; it is added explicitly on
        // the next line.
        titleBar = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.title_bar, root, false);
        root.addView(titleBar);
        contentFrame = new FrameLayout(this);
        contentFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the content so it sits above it in the FrameLayout; it stays GONE until a
        // showStatusView call.
        statusView = statusView(this);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.setVisibility(View.GONE);
                refresh();
            }
        });
        contentFrame.addView(statusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        // Looked up after super.setContentView. Tapping the left icon finishes the screen,
        // whatever image setTileBar put there.
        titleBar.findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Needs setContentView first, since titleBar is null until then. It stores the title for
     * subclasses and shows the bar again after hideTileBar.
     */
    public void setTileBar(int leftIconRes, String title) {
        this.title = title;
        titleBar.setVisibility(View.VISIBLE);
        ((ImageView) titleBar.findViewById(R.id.title_bar_back)).setImageResource(leftIconRes);
        ((TextView) titleBar.findViewById(R.id.title_bar_title)).setText(title);
    }

    /**
     * The listener runs on each tap of the right text; a null listener throws only when that text
     * is tapped.
     */
    public void setTileBar(int leftIconRes, String title, String rightText, final OnRightButtonClickListener listener) {
        setTileBar(leftIconRes, title);
        TextView right = (TextView) titleBar.findViewById(R.id.title_bar_right);
        right.setText(rightText);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public void hideTileBar() {
        titleBar.setVisibility(View.GONE);
    }

    public Activity getActivity() {
        return this;
    }

    /** Called when the status view is tapped away. */
    public void refresh() {
    }

    /**
     * Creates one Loading dialog lazily and reuses it. Each later call only swaps the tip text,
     * and show() runs only when the dialog is not already up, so two calls in a row leave one
     * dialog with the second message. Nothing happens once the screen is finishing.
     */
    public void showLoading(String msg) {
        if (isFinishing()) {
            return;
        }
        if (loading == null) {
            loading = new Loading(this, msg);
        }
        loading.setShowTip(msg);
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so onDestroy can call
     * it unconditionally.
     */
    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * Uses this screen's own overlay built in setContentView.
     */
    public void showStatusView(int drawableRes, String msg) {
        showStatusView(null, statusView, drawableRes, msg);
    }

    /**
     * The statusView parameter hides the field: the caller's view is shown instead of the built-in
     * overlay.
     */
    public void showStatusView(View statusView, int drawableRes, String msg) {
        showStatusView(null, statusView, drawableRes, msg);
    }

    public void showStatusView(View promptingRes, View statusView, int drawableRes, String msg) {
        showStatus(promptingRes, statusView, drawableRes, msg);
    }

    /** The status overlay: an image over a text, hidden until shown. */
    static TextView statusView(Context context) {
        // Package-private and static so BaseFragment builds the same overlay.
        TextView statusView = new TextView(context);
        statusView.setGravity(Gravity.CENTER);
        // Opaque white, so the content beneath is fully covered while the overlay shows.
        statusView.setBackgroundColor(Color.WHITE);
        statusView.setTextColor(context.getResources().getColor(R.color.o0_font_color));
        statusView.setVisibility(View.GONE);
        return statusView;
    }

    /** Hides promptingRes, if any, and shows the image and message in statusView over the content. */
    static void showStatus(View promptingRes, View statusView, int drawableRes, String msg) {
        // promptingRes is optional; when given, it is hidden so that only the status shows.
        if (promptingRes != null) {
            promptingRes.setVisibility(View.GONE);
        }
        // Only a TextView gets the image and the message; any other view is just made visible and
        // raised. drawableRes goes in the top slot, so the image sits above the text, and 0 shows
        // no image.
        if (statusView instanceof TextView) {
            ((TextView) statusView).setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
            ((TextView) statusView).setText(msg);
        }
        statusView.setVisibility(View.VISIBLE);
        // Raises the view above its siblings in the same parent, so a caller-supplied view added
        // before other children still draws on top.
        statusView.bringToFront();
    }
}
