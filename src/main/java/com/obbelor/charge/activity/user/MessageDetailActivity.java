/*
 * Shows one message that start passes in as a Serializable intent extra, filling a type badge,
 * title, content and creation time. The numeric type picks both the badge text and its background:
 * codes 1, 2 and 3 each have a label and a drawable.
 */
package com.obbelor.charge.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.entity.MessageEntity;

public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.message_detail_type)
    TextView tv_type;
    @BindView(R.id.message_detail_title)
    TextView tv_title;
    @BindView(R.id.message_detail_content)
    TextView tv_content;
    @BindView(R.id.message_detail_time)
    TextView tv_time;
    private MessageEntity.Data msgEntity;

    public static void start(Context context, MessageEntity.Data data) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        // Stored under key "msg", which onCreate reads back with getSerializableExtra.
        intent.putExtra("msg", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_detail);
        ButterKnife.bind(this);
        setTileBar(R.drawable.white_back, "消息详情");
        // Must be read before setData, which uses it directly.
        msgEntity = (MessageEntity.Data) getIntent().getSerializableExtra("msg");
        setData();
    }

    private void setData() {
        String type = "";
        // A type other than 1, 2 or 3 leaves the label empty and the resource 0, and
        // setBackgroundResource(0) removes the background.
        int bg = 0;
        if (msgEntity.type == 1) {
            type = "通知";
            bg = R.drawable.b_null_bj_blue_r_a5;

        } else if (msgEntity.type == 2) {
            type = "活动";
            bg = R.drawable.b_null_bj_green_r_5;

        } else if (msgEntity.type == 3) {
            type = "公告";
            bg = R.drawable.b_null_bj_red_r_5;

        }
        tv_type.setText(type);
        tv_type.setBackgroundResource(bg);
        tv_title.setText(msgEntity.title);
        tv_content.setText(msgEntity.content);
        tv_time.setText(msgEntity.createTime);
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
