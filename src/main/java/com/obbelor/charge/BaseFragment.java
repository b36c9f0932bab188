/*
 * Wraps a tab's content view in a FrameLayout with the same white status overlay the activities
 * use. It exposes the same showStatusView overloads, all handled by BaseActivity.showStatus.
 * Unlike the activity, tapping the overlay only hides it, and no refresh hook is called.
 */
package com.obbelor.charge;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Base of the tab fragments: a subclass inflates its layout into child before calling
 * onCreateView, which returns a root holding child and a status overlay.
 */
public class BaseFragment extends Fragment {
    protected Context mContext;
    protected View child;
    private TextView statusView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from onAttach so that onCreateView, which runs later, has a Context for building
        // views.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(mContext);
        // child must already be non-null here. It fills the root, and the overlay added after it
        // draws on top.
        root.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A new overlay is made on every onCreateView, so after the view is recreated the field
        // points at the fresh one.
        statusView = BaseActivity.statusView(mContext);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.setVisibility(View.GONE);
            }
        });
        root.addView(statusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    public void showStatusView(int drawableRes, String msg) {
        showStatusView(null, statusView, drawableRes, msg);
    }

    public void showStatusView(View statusView, int drawableRes, String msg) {
        showStatusView(null, statusView, drawableRes, msg);
    }

    public void showStatusView(View promptingRes, View statusView, int drawableRes, String msg) {
        BaseActivity.showStatus(promptingRes, statusView, drawableRes, msg);
    }
}
