/*
 * Lets an operator edit one charging plug's billing settings and post them to the server. The
 * entity passed to start fills the cost and unit price fields, the type and unit labels, and a
 * list of tier rows. Each row is an inflated item view whose widgets sit at the same position in
 * sbList, startList and endList as its Price does in typeList, and whose tags hold that position.
 * Editing a row's end value, by text or by seek bar, writes it into the Price and makes it the
 * next row's start. Deleting a row rebuilds every row from typeList, and the title-bar save button
 * runs submit, which validates everything and sends it through basePresenter.
 */
package com.obbelor.charge.activity.operator;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.entity.BaseEntity;
import com.obbelor.charge.entity.SSPlugEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.RangeSeekBar;
import com.obbelor.charge.widget.SimpleDialog;
import com.obbelor.charge.widget.ViewTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also serves as the click listener for each row's delete icon, whose tag is the row position.
 */
public class SSPlugEditActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.station_setting_detail_tv_type)
    TextView tv_type;
    @BindView(R.id.station_setting_detail_tv_unit)
    TextView tv_unit;
    @BindView(R.id.ssplugedit_et_degree)
    EditText et_cprice;
    @BindView(R.id.ssplugedit_et_price)
    EditText et_price;
    @BindView(R.id.ssplugedit_addtypelayout)
    LinearLayout typeLayout;
    /**
     * Built on first use and then reused, so each dialog's rows are inflated once.
     */
    private SimpleDialog typeDialog, unitDialog;
    private String plugId, id;//电桩ID,电桩子ID
    private SSPlugEntity plugEntity;
    /**
     * Dialog labels; the picked position plus one is stored in code_type or code_unit, so the
     * first entry maps to 1 and the second to 2.
     */
    private String[] typeArray = {"起步价方式", "使用量方式"}, unitArray = {"按度", "按时间"};
    /**
     * Set by addType's check on the last row; both branches assign it before it is read, so the
     * initial value is never used.
     */
    private boolean isReady = true;
    /**
     * Top of every tier's range: a row's seek bar has max DEGREE minus its start, so start plus
     * progress spans start..DEGREE. E.g. start 200 gives max 800.
     */
    final int DEGREE = 1000;
    /**
     * -1 means nothing chosen; submit refuses to send while either is negative. setView overwrites
     * both with the plug's stored values.
     */
    private int code_type = -1, code_unit = -1;//计费方式
    /**
     * Tier data in row order; this is the list edited by the rows and serialized by submit.
     */
    private ArrayList<SSPlugEntity.Price> typeList = new ArrayList<>();
    private ArrayList<RangeSeekBar> rsbList = new ArrayList<>();
    /**
     * Row widgets kept parallel to typeList so a listener can reach the next row by index + 1.
     */
    private ArrayList<SeekBar> sbList = new ArrayList<>();
    /**
     * priceList holds each row's price label, refreshed whenever et_price changes.
     */
    private ArrayList<TextView> startList = new ArrayList<>(), priceList = new ArrayList<>();
    private ArrayList<EditText> endList = new ArrayList<>();
    /**
     * Callback for the save request: loading shows a dialog, failure shows the status view with
     * the server's message, and success closes the screen only when status.succeed is 1.
     */
    BaseView<BaseEntity> dataCallBack = new BaseView<BaseEntity>() {

        @Override
        public void onFail(int status, String statusInfo) {
            dismissLoading();
            showStatusView(R.drawable.tip, statusInfo);
        }

        @Override
        public void onSucceed(BaseEntity entity) {
            dismissLoading();
            if (entity.status.succeed == 1) {
                Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        public void onLoading() {
            showLoading("正在提交");
        }
    };
    BasePresenter basePresenter;

    /**
     * entity must be a Serializable SSPlugEntity, since onCreate reads it back with
     * getSerializableExtra and a cast. plugId appears in the title and both IDs go into the save
     * request.
     */
    public static void start(Context context, String plugId, String id, SSPlugEntity entity) {
        Intent intent = new Intent(context, SSPlugEditActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("plugId", plugId);
        intent.putExtra("entity", entity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssplugedit);
        ButterKnife.bind(this);
        plugId = getIntent().getStringExtra("plugId");
        id = getIntent().getStringExtra("id");
        plugEntity = (SSPlugEntity) getIntent().getSerializableExtra("entity");
        // The right title button is the only caller of submit.
        setTileBar(R.drawable.white_back, "修改" + plugId + "电桩计费方式", "保存", new OnRightButtonClickListener() {
            @Override
            public void onClick() {
                submit();
            }
        });
        basePresenter = new BasePresenter(dataCallBack);
        setView();
    }

    private void setView() {
        // These fields are filled before the et_price watcher is attached below, so this setText
        // does not touch priceList.
        et_cprice.setText(plugEntity.data.plug.costMoney + "");
        et_price.setText(plugEntity.data.plug.unitMoney + "");
        tv_type.setText(plugEntity.data.plug.getType());
        tv_unit.setText(plugEntity.data.plug.getUnit());
        code_type = plugEntity.data.plug.type;
        code_unit = plugEntity.data.plug.unit;
        // Copied into this activity's own list so removing a row does not alter plugEntity's list.
        for (SSPlugEntity.Price price : plugEntity.data.plugPayTypeList) {
            typeList.add(price);
        }
        // Must run after typeList is filled; it builds one row per entry.
        setType();
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the unit price into every row's label, e.g. typing 1.5 shows "1.5元" on
                // each row.
                for (TextView priceText : priceList) {
                    priceText.setText(s.toString() + "元");
                }
            }
        });
    }


    @OnClick({R.id.ssplugedit_typelayout, R.id.ssplugedit_unitlayout, R.id.ssplugedit_addbtn})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.ssplugedit_unitlayout://选择计费单位
                showUnit();
                break;
            case R.id.ssplugedit_typelayout://选择计费方式
                showType();
                break;
            case R.id.ssplugedit_addbtn://添加计费类型
                // An empty price would make the new row's label read only "元", so it is seeded
                // with 1; this also fires the watcher and relabels existing rows.
                if (et_price.getText().toString().length() == 0) {
                    et_price.setText("1");
                }
                addType();
                break;
        }
    }


    /**
     * 选择计费方式
     */
    private void showType() {
        // Each choice row stores its position as a string tag, which the click handler parses
        // back.
        if (typeDialog == null) {
            typeDialog = new SimpleDialog(mContext);
            LinearLayout bankCardLayout = new LinearLayout(mContext);
            bankCardLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            bankCardLayout.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < typeArray.length; i++) {
                View bankView = LayoutInflater.from(mContext).inflate(R.layout.item_bankcard, null);
                TextView tv_name = (TextView) bankView.findViewById(R.id.item_bankcard_tv_name);
                TextView tv_no = (TextView) bankView.findViewById(R.id.item_bankcard_tv_no);
                ImageView iv_icon = (ImageView) bankView.findViewById(R.id.item_bankcard_icon);
                tv_no.setVisibility(View.GONE);
                iv_icon.setVisibility(View.GONE);
                tv_name.setText(typeArray[i]);
                bankCardLayout.addView(bankView);
                bankView.setTag(i + "");
                bankView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typeDialog.dismiss();
                        tv_type.setText(typeArray[Integer.valueOf(v.getTag().toString())]);
                        // Position 0 becomes code_type 1, position 1 becomes 2.
                        code_type = Integer.valueOf(v.getTag().toString()) + 1;
                    }
                });
            }
            typeDialog.setView(bankCardLayout).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setCancelable(false);
        }
        typeDialog.show();
    }

    /**
     * 选择计费单位
     */
    private void showUnit() {
        // Same dialog layout as showType, but a tap sets tv_unit and code_unit; position 0 maps to
        // 1, position 1 to 2.
        if (unitDialog == null) {
            unitDialog = new SimpleDialog(mContext);
            LinearLayout bankCardLayout = new LinearLayout(mContext);
            bankCardLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            bankCardLayout.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < unitArray.length; i++) {
                View bankView = LayoutInflater.from(mContext).inflate(R.layout.item_bankcard, null);
                TextView tv_name = (TextView) bankView.findViewById(R.id.item_bankcard_tv_name);
                TextView tv_no = (TextView) bankView.findViewById(R.id.item_bankcard_tv_no);
                ImageView iv_icon = (ImageView) bankView.findViewById(R.id.item_bankcard_icon);
                tv_no.setVisibility(View.GONE);
                iv_icon.setVisibility(View.GONE);
                tv_name.setText(unitArray[i]);
                bankCardLayout.addView(bankView);
                bankView.setTag(i + "");
                bankView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unitDialog.dismiss();
                        tv_unit.setText(unitArray[Integer.valueOf(v.getTag().toString())]);
                        code_unit = Integer.valueOf(v.getTag().toString()) + 1;
                    }
                });
            }
            unitDialog.setView(bankCardLayout).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setCancelable(false);
        }
        unitDialog.show();
    }

    /**
     * 添加计费类型
     */
    private void addType() {
        // A new row is allowed only when the last row is complete: hour above 0 and end above 0,
        // and for any row after the first also a start above 0, since the first row starts at 0.
        // An empty list can always add.
        if (typeList.size() > 0) {
            SSPlugEntity.Price price = typeList.get(typeList.size() - 1);
            if (typeList.size() == 1) {
                isReady = price.hour > 0 && price.endTile > 0;
            } else {
                isReady = price.hour > 0 && price.endTile > 0 && price.startTile > 0;
            }
        } else {
            isReady = true;
        }
        if (isReady) {
            // The new Price is appended before its widgets are wired, so typeList.size() - 1 below
            // is this row's position.
            SSPlugEntity.Price price = new SSPlugEntity.Price();
            typeList.add(price);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_ssplugedit, null);
            final TextView tv_price = (TextView) view.findViewById(R.id.ssplugedit_t1);
            tv_price.setText(et_price.getText().toString() + "元");
            // priceList grows with each added row so later et_price edits reach it.
            priceList.add(tv_price);
            EditText et_hour = (EditText) view.findViewById(R.id.item_ssplugedit_et_price);
            ImageView iv_del = (ImageView) view.findViewById(R.id.item_ssplugedit_del);
            final SeekBar sb = (SeekBar) view.findViewById(R.id.item_ssplugedit_seekbars);
            // The row was just appended, so its index is size - 1; the tags on et_end, iv_del and
            // et_hour use the same value.
            sb.setTag(typeList.size() - 1 + "");
            final TextView tv_start = (TextView) view.findViewById(R.id.item_ssplugedit_tv_start);
            final EditText et_end = (EditText) view.findViewById(R.id.item_ssplugedit_tv_end);
            et_end.setTag(typeList.size() - 1 + "");
            et_end.addTextChangedListener(new ViewTextWatcher(et_end) {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    if (s.length() > 0) {
                        int index = Integer.valueOf(view.getTag().toString());
                        int value = Integer.valueOf(s.toString());
                        typeList.get(index).endTile = value;
                        sbList.get(index).setProgress(value - typeList.get(index).startTile);
                        if (index != typeList.size() - 1) {
                            typeList.get(index + 1).startTile = value;
                            startList.get(index + 1).setText(value + "");
                            sbList.get(index + 1).setMax(DEGREE - typeList.get(index + 1).startTile);
                        }
                    }
                }
            });
            startList.add(tv_start);
            endList.add(et_end);
            sbList.add(sb);
            // An Integer tag, unlike the string tags elsewhere; onClick converts it with toString
            // before parsing.
            iv_del.setTag(typeList.size() - 1);
            iv_del.setOnClickListener(this);
            // A new row starts where the previous one ends, e.g. after a row ending at 300 the new
            // row starts at 300 with bar max 700.
            if (typeList.size() == 1) {//第一项
                typeList.get(0).startTile = 0;
                tv_start.setText(0 + "");
            } else {
                typeList.get(typeList.size() - 1).startTile = typeList.get(typeList.size() - 2).endTile;
                tv_start.setText(typeList.get(typeList.size() - 1).startTile + "");
            }
            // Set after startTile is known so the bar's range runs from this row's start up to
            // DEGREE.
            sb.setMax(DEGREE - typeList.get(typeList.size() - 1).startTile);
            sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Ignores programmatic changes, such as setProgress from the end-field
                    // watcher, which stops the two listeners from triggering each other in a loop.
                    if (fromUser) {//为true是手动改变
                        int index = Integer.valueOf(seekBar.getTag().toString());
                        // Progress counts from the row's start: start 200 with progress 150 gives
                        // end 350, which is written to the end field and passed on as the next
                        // row's start.
                        int endValue = progress + typeList.get(index).startTile;
                        typeList.get(index).endTile = endValue;
                        endList.get(index).setText(endValue + "");
                        if (index != typeList.size() - 1) {
                            typeList.get(index + 1).startTile = endValue;
                            startList.get(index + 1).setText(endValue + "");
                            sbList.get(index + 1).setMax(DEGREE - typeList.get(index + 1).startTile);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            et_hour.setTag(typeList.size() - 1 + "");
            et_hour.addTextChangedListener(new ViewTextWatcher(et_hour) {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    // A lone "." is skipped because Double.valueOf cannot parse it; that text,
                    // like clearing the field, leaves the last parsed hour in place.
                    if (s.length() > 0 && !s.toString().equals(".")) {
                        int index = Integer.valueOf(view.getTag().toString());
                        typeList.get(index).hour = Double.valueOf(s.toString());
                    }
                }
            });
            // The row is shown only after its listeners and list entries are in place.
            typeLayout.addView(view);

        } else {
            Toast.makeText(mContext, "未填写完成", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置已有的计费类型
     */
    private void setType() {
        // Uses position i for every tag, so rerunning it after a removal renumbers all rows.
        for (int i = 0; i < typeList.size(); i++) {
            final SSPlugEntity.Price price = typeList.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_ssplugedit, null);
            final TextView tv_price = (TextView) view.findViewById(R.id.ssplugedit_t1);
            tv_price.setText(et_price.getText().toString() + "元");
            priceList.add(tv_price);
            EditText et_hour = (EditText) view.findViewById(R.id.item_ssplugedit_et_price);
            ImageView iv_del = (ImageView) view.findViewById(R.id.item_ssplugedit_del);
            iv_del.setTag(i);
            iv_del.setOnClickListener(this);
            final SeekBar sb = (SeekBar) view.findViewById(R.id.item_ssplugedit_seekbars);
            sb.setTag(i + "");
            final TextView tv_start = (TextView) view.findViewById(R.id.item_ssplugedit_tv_start);
            final EditText et_end = (EditText) view.findViewById(R.id.item_ssplugedit_tv_end);
            et_end.setTag(i + "");
            startList.add(tv_start);
            endList.add(et_end);
            sbList.add(sb);
            // Values are written before the text watchers are attached below, so filling a row
            // neither fires them nor pushes values into neighbouring rows.
            et_hour.setText(price.hour + "");
            tv_start.setText(price.startTile + "");
            // An end of 0 is shown as an empty field rather than as 0.
            et_end.setText(price.endTile == 0 ? "" : price.endTile + "");
            // Max is set before progress so the progress is measured against this row's range,
            // e.g. start 300 and end 600 give max 700 and progress 300.
            sb.setMax(DEGREE - price.startTile);
            sb.setProgress(price.endTile - price.startTile);
            // Same handling as in addType: updates this row's end and bar, then the next row's
            // start and bar range.
            et_end.addTextChangedListener(new ViewTextWatcher(et_end) {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    if (s.length() > 0) {
                        int index = Integer.valueOf(view.getTag().toString());
                        int value = Integer.valueOf(s.toString());
                        typeList.get(index).endTile = value;
                        sbList.get(index).setProgress(value - typeList.get(index).startTile);
                        if (index != typeList.size() - 1) {
                            typeList.get(index + 1).startTile = value;
                            startList.get(index + 1).setText(value + "");
                            sbList.get(index + 1).setMax(DEGREE - typeList.get(index + 1).startTile);
                        }
                    }
                }
            });
            // Same as in addType: start plus progress becomes the end, shown in the end field and
            // passed to the next row.
            sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {//为true是手动改变
                        int index = Integer.valueOf(seekBar.getTag().toString());
                        int endValue = progress + typeList.get(index).startTile;
                        typeList.get(index).endTile = endValue;
                        endList.get(index).setText(endValue + "");
                        if (index != typeList.size() - 1) {
                            typeList.get(index + 1).startTile = endValue;
                            startList.get(index + 1).setText(endValue + "");
                            sbList.get(index + 1).setMax(DEGREE - typeList.get(index + 1).startTile);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            et_hour.setTag(i + "");
            // Parses hours as in addType, skipping empty text and a lone ".".
            et_hour.addTextChangedListener(new ViewTextWatcher(et_hour) {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    if (s.length() > 0 && !s.toString().equals(".")) {
                        int index = Integer.valueOf(view.getTag().toString());
                        typeList.get(index).hour = Double.valueOf(s.toString());
                    }
                }
            });
            typeLayout.addView(view);
        }
    }

    /**
     * 删除一项电桩计费
     */
    private void removeType(int index) {
        // Positions beyond the list are ignored.
        if (index < typeList.size()) {
            // Closes the gap left by the removed row: a middle row's successor starts where its
            // predecessor ended, so removing row 1 of 0–300, 300–600, 600–1000 makes the last row
            // start at 300. Removing row 0 makes the next row start at 0, and removing the last
            // row changes no neighbour.
            if (index != typeList.size() - 1 && index != 0) {
                typeList.get(index + 1).startTile = typeList.get(index - 1).endTile;
            } else if (index < typeList.size() - 1) {
                typeList.get(index + 1).startTile = 0;
            }
            // An int argument, so this removes by position.
            typeList.remove(index);
            // Widget lists and views are dropped and rebuilt by setType so every tag matches the
            // new positions.
            sbList.clear();
            startList.clear();
            endList.clear();
            typeLayout.removeAllViews();
            setType();
        }

    }

    @Override
    public void onClick(View v) {
        // Only delete icons register this activity as their click listener, so the tag is always a
        // row position.
        removeType(Integer.valueOf(v.getTag().toString()));
    }

    private void submit() {
        // Checks run in order and stop at the first failure with a toast: cost price, then unit
        // price (each must be non-empty, not a lone "." and above 0), then the type and unit
        // choices.
        String costPrice = et_cprice.getText().toString(), price = et_price.getText().toString();
        if (costPrice.length() == 0 || costPrice.equals(".")) {
            Toast.makeText(mContext, "请填写成本价", Toast.LENGTH_SHORT).show();
            return;
        } else if (Double.valueOf(costPrice) <= 0) {
            Toast.makeText(mContext, "成本价需大于0元", Toast.LENGTH_SHORT).show();
            return;
        }
        if (price.length() == 0 || price.equals(".")) {
            Toast.makeText(mContext, "请填写计费价格", Toast.LENGTH_SHORT).show();
            return;
        } else if (Double.valueOf(price) <= 0) {
            Toast.makeText(mContext, "计费价格需大于0元", Toast.LENGTH_SHORT).show();
            return;
        }
        if (code_type < 0) {
            Toast.makeText(mContext, "请选择计费方式", Toast.LENGTH_SHORT).show();
            return;
        }
        if (code_unit < 0) {
            Toast.makeText(mContext, "请选择计费单位", Toast.LENGTH_SHORT).show();
            return;
        }
        // Every row's end must be at least its start; otherwise the loop stops and nothing is
        // sent.
        boolean isOk = true;
        String hours = "", powers = "";
        for (int i = 0; i < typeList.size(); i++) {
            if (typeList.get(i).endTile < typeList.get(i).startTile) {
                isOk = false;
                break;
            } else {
                // Values are joined in row order, each followed by a comma, e.g. hours 1.5 and 2.0
                // with ends 300 and 1000 give "1.5,2.0," and "300,1000,".
                hours = hours + typeList.get(i).hour + ",";
                powers = powers + typeList.get(i).endTile + ",";
            }
        }
        if (isOk) {
            // strip the trailing separator
            if (hours.length() > 0) {
                // Both strings get one entry per row, so checking hours alone covers powers too;
                // with no rows both stay empty.
                hours = hours.substring(0, hours.length() - 1);
                powers = powers.substring(0, powers.length() - 1);
            }
            // unit and type are sent as the 1-based codes from the dialogs or the plug's stored
            // values; the two prices go as typed.
            HashMap<String, String> params = new HashMap<>();
            params.put("plugId", plugId);
            params.put("unit", code_unit + "");
            params.put("type", code_type + "");
            params.put("unitMoney", price);
            params.put("costMoney", costPrice);
            params.put("chargeHours", hours);
            params.put("chargePowers", powers);
            params.put("id", id);
            // The result arrives in dataCallBack, which closes the screen on success.
            basePresenter.doRequest(mContext, "operater/stationSet/updateByPlugId", 1, params);
        }
    }
}
