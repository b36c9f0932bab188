/*
 * A dialog using the load_dialog style that shows the loading layout with an optional tip line.
 * The tip text lives in a field and is applied to tvTip each time the dialog is shown, and the
 * view is hidden when the tip is blank.
 */
package com.obbelor.charge.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obbelor.charge.R;
import com.obbelor.charge.tools.StringUtils;

public class Loading extends Dialog {

    private String tip;

    public Loading(Context context) {
        // A null tip leaves the tip view hidden.
        this(context,null);
    }

    public Loading(Context context, String tip) {
        super(context, R.style.load_dialog);
        this.tip=tip;
    }

    public Loading(Context context, int textId) {
        this(context,context.getResources().getString(textId));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
        // Setting the tip on each show, not once in onCreate, lets a tip stored before a later
        // show take effect.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TextView tvTip = (TextView) findViewById( R.id.tvTip);
                if(StringUtils.isBlank(tip)){
                    tvTip.setVisibility(View.GONE);
                }else{
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(tip);
                }
            }
        });
    }

    /**
     * This only stores the text; it appears at the next show, not while the dialog is already
     * visible.
     */
    public void setShowTip(String text){
        this.tip=text;
    }



}
