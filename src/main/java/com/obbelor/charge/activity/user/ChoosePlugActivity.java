/*
 * Shows the two plug numbers of a pair and starts ChargeSubmitActivity with whichever one the user
 * picks. initView fills the left and right labels from the plugId extra, and onClick reads the
 * chosen label back as the id.
 */
package com.obbelor.charge.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;

public class ChoosePlugActivity extends BaseActivity {
    @BindView(R.id.choosetplug_left)
    TextView tv_left;
    @BindView(R.id.choosetplug_right)
    TextView tv_right;

    String data;

    public static void start(Context context, String plugId) {
        Intent intent = new Intent();
        intent.setClass(context, ChoosePlugActivity.class);
        intent.putExtra("plugId", plugId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooseplug);
        ButterKnife.bind(this);
        data = getIntent().getStringExtra("plugId");
        initView();
    }

    private void initView() {
        // Odd ids go on the left with the next number on the right, and even ids go on the right
        // with the previous number on the left, so "7" and "8" both show 7 and 8. A non-numeric
        // extra makes Integer.valueOf throw. A negative odd id gives a remainder of -1 and takes
        // the even branch.
        if (Integer.valueOf(data) % 2 == 1) {
            tv_left.setText(data);
            tv_right.setText((Integer.valueOf(data) + 1) + "");
        } else {
            tv_right.setText(data);
            tv_left.setText((Integer.valueOf(data) - 1) + "");
        }
    }

    @OnClick({R.id.choosetplug_left_btn, R.id.choosetplug_right_btn})
    public void onClick(View view) {
        String select = "";
        if (view.getId() == R.id.choosetplug_left_btn) {
            select = tv_left.getText().toString();
        } else {
            select = tv_right.getText().toString();
        }
        // ChargeSubmitActivity keeps mContext as lastContext and finishes it after a successful
        // submit.
        ChargeSubmitActivity.start(mContext, select);
    }
}
