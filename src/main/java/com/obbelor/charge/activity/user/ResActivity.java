/*
 * Screen that shows the registration layout under a title bar with a back icon; it loads no data,
 * and its resume and destroy overrides only call the superclass.
 */
package com.obbelor.charge.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;

public class ResActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ResActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.res);
        ButterKnife.bind(this);
        setTileBar(R.drawable.white_back, "注册");

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
