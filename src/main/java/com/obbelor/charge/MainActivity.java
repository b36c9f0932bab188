/*
 * Hosts a two-tab home screen and turns scanned QR-code broadcasts into charging screens.
 * loadFragment builds the two tab fragments, and setTab inflates one radio button per tab. A
 * checked-change listener maps the button id to an index, which MainFragmentAdapter uses to swap
 * fragments in the flMain container. onCreate calls initReceiver to register a receiver for the
 * GET_QR_CODE action, and onDestroy unregisters it, so the two calls must stay paired. The
 * receiver pulls a plugId value out of the scanned text and opens ChoosePlugActivity or
 * ChargeSubmitActivity depending on its length.
 */
package com.obbelor.charge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.RadioGroup;

import com.obbelor.charge.activity.user.ChargeSubmitActivity;
import com.obbelor.charge.activity.user.ChoosePlugActivity;
import com.obbelor.charge.adapter.MainFragmentAdapter;
import com.obbelor.charge.tools.ResUtils;
import com.obbelor.charge.widget.BadgeRadioButton;
import com.obbelor.charge.widget.SimpleDialog;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private RadioGroup rgMaintTab;
    /**
     * 0 for rbTab1 and 1 for rbTab2; the value persists between events and is handed to
     * changeFragment.
     */
    private int index;

    private MainFragmentAdapter fvAdapter;
    private List<Fragment> fragments;
    private ScanBroadcastReceiver receiver;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_layout);

        hideTileBar();

        loadFragment();

        // The receiver stays registered for the whole life of the activity and is released in
        // onDestroy.
        initReceiver();
    }

    private void loadFragment() {
        rgMaintTab = (RadioGroup) findViewById(R.id.rgMaintTab);
        fragments = new ArrayList<>();
        // The list order sets the index values: the tab listener passes 0 or 1 to the adapter, and
        // each picks the fragment at that position.
        fragments.add(new MainTabIndexFragment());
        fragments.add(new MainTabMyFragment());

        int tabCount = 2;
        int[] icons = {R.drawable.tab_1_selector, R.drawable.tab_2_selector};
        String texts[] = {"充电", "我的"};
        setTab(tabCount, icons, texts);

        // The listener is attached after setTab has checked the first button, so that initial
        // check does not reach it; this matters because fvAdapter is only assigned further down.
        rgMaintTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Any other id leaves index unchanged, so the fragment shown before is asked
                    // for again.
                    case R.id.rbTab1:
                        index = 0;
                        break;
                    case R.id.rbTab2:
                        index = 1;
                        break;
                }
                fvAdapter.changeFragment(index);
            }
        });

        fvAdapter = new MainFragmentAdapter(getSupportFragmentManager(), fragments, R.id.flMain);

    }

    private void setTab(int tabCount, int[] icons, String[] texts) {
        // tabCount must not exceed two, the length of ids, icons and texts, or the loop indexes
        // past the end of these arrays.
        int[] ids = {R.id.rbTab1, R.id.rbTab2};
        for (int j = 0; j < tabCount; j++) {
            // Each pass inflates a fresh layout and keeps only its tab_btn child; setId then gives
            // that button the fixed id the checked-change listener switches on.
            BadgeRadioButton rb = (BadgeRadioButton) LayoutInflater.from(MainActivity.this).inflate(R.layout.tab_radio_button, null).findViewById(R.id.tab_btn);
            rb.setId(ids[j]);
            Drawable drawable = ResUtils.getDrawable(this, icons[j]);
            // setCompoundDrawables draws using the bounds the drawable already has, so they are
            // set here to the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rb.setCompoundDrawables(null, drawable, null, null);
            rb.setText(texts[j]);
            if (j == 0) {
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }

            // Width 0 with weight 1 gives each tab an equal share of the group's width.
            rb.setLayoutParams(new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            rgMaintTab.addView(rb);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here (the method returns true). Only the positive button ends
        // the process, through System.exit(0); the negative button just closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new SimpleDialog(mContext).setMessage("是否退出充电助手?")
                    .setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("确认退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            System.exit(0);
                        }
                    })
                    .setCancelable(false)
                    .show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in initReceiver, which onCreate always makes.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void initReceiver() {
        receiver = new ScanBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CustomIntent.GET_QR_CODE);
        registerReceiver(receiver, filter);
    }

    private class ScanBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                // The scanned text arrives in the "DATA" extra.
                String code = intent.getStringExtra("DATA");


                // Example: for "a=1&plugId=123456&b=2", indexOf finds "plugId=" and adding its 7
                // characters moves past it. The text up to the next "&" is "123456". If no "&"
                // follows, everything to the end of the text is taken.
                int start = code.indexOf("plugId=");
                if(start!=-1) {

                    start  = start+7;
                    code = code.substring(start);
                    int end = code.indexOf("&");
                    code = code.substring(0, end == -1 ? code.length() : end);

                    // Exactly six characters open plug selection. Any other length opens the
                    // charge screen with the value, including an empty value when "&" comes
                    // straight after "plugId=".
                    if (code.length() == 6) {
                        ChoosePlugActivity.start(MainActivity.this.mContext,code);
                    } else {
                        ChargeSubmitActivity.start(MainActivity.this.mContext,code);
                    }
                }else{
                    // Text without "plugId=" is passed on whole.
                    ChargeSubmitActivity.start(MainActivity.this.mContext,code);
                }

            }


        }
    }

}
