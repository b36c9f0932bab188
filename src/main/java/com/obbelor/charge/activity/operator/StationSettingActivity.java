/*
 * Screen where an operator edits one charging station's details and its tiered charging ranges,
 * then submits them. On creation it loads the station's name, coordinates and address from
 * "operater/stationSet/getOne", and the location button can overwrite those fields with a device
 * fix. Each tier row pairs a "hour" amount with a start/end range shown by a SeekBar. typeList and
 * the parallel view lists share one index per row, and every listener reads and writes through
 * that index. submits() validates the form, joins the tiers into comma-separated strings and posts
 * them to "operater/stationSet/updateOne", finishing only when the reply status is 1.
 */
package com.obbelor.charge.activity.operator;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import com.amap.api.location.AMapLocation;
import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.entity.BaseEntity;
import com.obbelor.charge.entity.StationTypeEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.tools.Location;
import com.obbelor.charge.tools.T;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.SimpleDialog;
import com.obbelor.charge.widget.ViewTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also acts as the click listener for each row's delete icon, whose tag holds that row's index.
 */
public class StationSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Reassigned by getData() and again by submits(), each time with a different callback view.
     */
    BasePresenter basePresenter;
    private String stationId;
    /**
     * Record id sent back as "id" on submit, next to stationId; both come from the Intent extras
     * set in start().
     */
    private String Id;

    @BindView(R.id.stationsetting_detail_et_degree)
    EditText et_cprice;

    @BindView(R.id.stationsetting_detail_et_price)
    EditText et_price;

    @BindView(R.id.station_setting_detail_tv_unit)
    TextView tv_unit;



    @BindView(R.id.station_setting_detail_addtypelayout)
    LinearLayout typeLayout;
    /**
     * Set by addType() just before it is read; it is true only when the last row has been filled
     * in.
     */
    private boolean isReady=true;

    @BindView(R.id.station_setting_detail_tv_type)
    TextView tv_type;

    @BindView(R.id.stationsetting_detail_et_name)
    TextView et_name;

    @BindView(R.id.stationsetting_detail_et_lat)
    EditText et_lat;

    @BindView(R.id.stationsetting_detail_et_lng)
    EditText et_lng;

    @BindView(R.id.stationsetting_detail_tv_address)
    EditText et_address;

    /**
     * Upper end of the range scale. A row's SeekBar max is DEGREE minus its start, so its end can
     * never pass 1000.
     */
    final int DEGREE = 1000;

    private SimpleDialog typeDialog;
    /**
     * -1 means nothing has been chosen yet, which submits() rejects. A pick stores its list
     * position plus one, so the values become 1 and 2.
     */
    private int code_type = -1;
    /**
     * Labels in this array and unitArray are shown in dialog rows in array order, and a row's
     * position decides the code that is sent.
     */
    private String[] typeArray={"起步价方式","使用量方式"};
    private String[] unitArray={"按度","按时间"};



    /**
     * Row i of the tier editor is typeList.get(i) together with sbList, startList and endList at
     * i, so all four lists must be added to, cleared and rebuilt together.
     */
    private ArrayList<StationTypeEntity.Price> typeList = new ArrayList<>();
    private ArrayList<SeekBar> sbList = new ArrayList<>();
    private ArrayList<TextView> startList = new ArrayList<>();
    private ArrayList<TextView> endList = new ArrayList<>();

    /**
     * Holds each row's price label so the et_price watcher can refresh all of them at once.
     */
    private ArrayList<TextView> priceList = new ArrayList<>();


    private SimpleDialog unitDialog;

    /**
     * Same scheme as code_type: -1 until a unit is picked, then 1 or 2.
     */
    private int code_unit = -1;


    /**
     * Builds the launch Intent. The two extras are read back under the same keys in onCreate.
     */
    public static void start(Context context,String stationId,String Id) {
        Intent intent=new Intent(context, StationSettingActivity.class);
        intent.putExtra("stationId",stationId);
        intent.putExtra("Id",Id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stationsetting_detail);
        ButterKnife.bind(this);
        stationId=getIntent().getStringExtra("stationId");
        Id=getIntent().getStringExtra("Id");
        setTileBar(R.drawable.white_back,"设置收费方式");

        // The station fetch starts before the price watcher is attached. The tier rows are empty
        // at this point, since the fetch does not fill typeList.
        getData();
        initView();
    }

    private void initView() {
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every existing row label copies et_price with "元" appended; rows added later
                // take the current text in addType() or setType().
                for(TextView textView:priceList){
                    textView.setText(s.toString()+"元");
                }
            }
        });

    }

    /**
     * Sends stationId to the getOne endpoint, and on success copies name, longitude, latitude and
     * address into the form. The tier list is not filled from the response.
     */
    private void getData() {

        basePresenter = new BasePresenter<>(new BaseView<StationTypeEntity>() {
            @Override
            public void onFail(int code, String msg) {
                dismissLoading();
                T.showShort(mContext,msg);
            }

            @Override
            public void onSucceed(StationTypeEntity response) {
                dismissLoading();
                // A null response is skipped without a message. Numeric coordinates are turned
                // into text by appending an empty string.
                if(response != null){

                    et_name.setText(response.data.name);
                    et_lng.setText(response.data.longitude+"");
                    et_lat.setText(response.data.latitude+"");
                    et_address.setText(response.data.address);



                }
            }

            @Override
            public void onLoading() {
                showLoading("正在加载");
            }
        });

        HashMap<String,String> map = new HashMap<>();
        map.put("stationId",stationId);
        basePresenter.doRequest(mContext, "operater/stationSet/getOne", 1, map);

    }


    /**
     * Starts a location request and, in the callback, replaces the longitude, latitude and address
     * fields with the fix, overwriting any typed or loaded values.
     */
    private void getLoc() {
        Toast.makeText(mContext, "正在获取定位信息...", Toast.LENGTH_SHORT).show();
        Location.startLocation(new Location.LocationCallback() {
            @Override
            public void result(AMapLocation location) {
                Log.d("location:", location.getLongitude() + "." + location.getLatitude());
                et_lng.setText("" + location.getLongitude());
                et_lat.setText("" + location.getLatitude());
                et_address.setText(location.getAddress());
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the charging-type picker only on its first call and reuses it afterwards, so rows and
     * listeners are created just once.
     */
    private void showType() {
        if (typeDialog == null) {
            typeDialog = new SimpleDialog(mContext);
            LinearLayout linearLayout=new LinearLayout(mContext);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // Each row reuses the item_bankcard layout, with its second text and icon hidden so
            // only the label shows.
            for (int i=0;i<typeArray.length;i++) {

                View view = LayoutInflater.from(mContext).inflate(R.layout.item_bankcard, null);
                TextView t1 = (TextView)view.findViewById(R.id.item_bankcard_tv_name);
                TextView t2 = (TextView) view.findViewById(R.id.item_bankcard_tv_no);
                ImageView iv = (ImageView) view.findViewById(R.id.item_bankcard_icon);
                t2.setVisibility(View.GONE);
                iv.setVisibility(View.GONE);
                t1.setText(typeArray[i]);
                linearLayout.addView(view);
                // The tag stores the array position as a string, and the click handler parses it
                // back to pick the label and the code.
                view.setTag(""+i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        typeDialog.dismiss();
                        tv_type.setText(typeArray[Integer.valueOf(v.getTag().toString())]);
                        // Position 0 becomes code 1 and position 1 becomes code 2. The dialog
                        // closes before the text is updated.
                        code_type = Integer.valueOf(v.getTag().toString()) + 1;
                    }
                });
            }
            // The only button is a cancel that just closes the dialog. Setting cancelable to false
            // means back or an outside tap won't dismiss it.
            typeDialog.setView(linearLayout).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setCancelable(false);
        }
        typeDialog.show();
    }



    /**
     * Same lazily built picker as showType(), but for the billing unit. It fills tv_unit and
     * code_unit.
     */
    private void showUnit() {
        if (unitDialog == null) {
            unitDialog = new SimpleDialog(mContext);
            LinearLayout linearLayout=new LinearLayout(mContext);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            for (int i=0;i<unitArray.length;i++) {

                View view = LayoutInflater.from(mContext).inflate(R.layout.item_bankcard, null);
                TextView t1 = (TextView)view.findViewById(R.id.item_bankcard_tv_name);
                TextView t2 = (TextView) view.findViewById(R.id.item_bankcard_tv_no);
                ImageView iv = (ImageView) view.findViewById(R.id.item_bankcard_icon);
                t2.setVisibility(View.GONE);
                iv.setVisibility(View.GONE);
                t1.setText(unitArray[i]);
                linearLayout.addView(view);
                view.setTag(""+i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        unitDialog.dismiss();
                        tv_unit.setText(unitArray[Integer.valueOf(v.getTag().toString())]);
                        // Position 0 maps to unit code 1 and position 1 to code 2. code_unit stays
                        // -1 until a row is tapped.
                        code_unit = Integer.valueOf(v.getTag().toString()) + 1;
                    }
                });
            }
            unitDialog.setView(linearLayout).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setCancelable(false);
        }
        unitDialog.show();
    }


    /**
     * One handler serves five buttons: add a tier, locate, pick type, pick unit, submit.
     */
    @OnClick({R.id.station_setting_detail_addbtn, R.id.stationsetting_detail_loc, R.id.stationsetting_detail_typelayout,
            R.id.stationsetting_detail_unitlayout, R.id.stationsetting_submit_btn})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.station_setting_detail_addbtn:
                // An empty price is set to "1" before the new row is added, so the row's price
                // label never shows a bare "元".
                if(et_price.getText().toString().length()==0){
                    et_price.setText("1");
                }
                addType();
                break;
            case R.id.stationsetting_detail_loc:
                getLoc();
                break;
            case R.id.stationsetting_detail_typelayout:
                showType();
                break;
            case R.id.stationsetting_detail_unitlayout:
                showUnit();
                break;
            case R.id.stationsetting_submit_btn:
                submits();
                break;
            default:
                break;
        }
    }

    /**
     * 添加收费区间
     */
    private void addType() {

        // Adding a tier is allowed only when the last row is complete. With a single row that
        // means hour>0 and end>0; with more rows the start must also be above 0.
        if (typeList.size() > 0) {
            StationTypeEntity.Price lastSt = typeList.get(typeList.size() - 1);
            if(typeList.size()==1){
                isReady = lastSt.hour>0 && lastSt.endTile>0;
            }else {
                isReady = lastSt.hour > 0 && lastSt.endTile > 0 && lastSt.startTile > 0;
            }
        } else {
            isReady = true;
        }


        if (isReady) {


            // The new row's model is added first, so typeList.size()-1 is its index for every tag
            // set below.
            StationTypeEntity.Price st = new StationTypeEntity.Price();
            typeList.add(st);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_ssplugedit, null);

            TextView tv_price = (TextView)view.findViewById(R.id.ssplugedit_t1);
            tv_price.setText(et_price.getText().toString()+"元");
            priceList.add(tv_price);
            EditText et_hour=(EditText)view.findViewById(R.id.item_ssplugedit_et_price);
            ImageView iv = (ImageView) view.findViewById(R.id.item_ssplugedit_del);
            SeekBar seekBar = (SeekBar) view.findViewById(R.id.item_ssplugedit_seekbars);
            // Tags hold the row index as a string. Listeners parse it instead of capturing i, so
            // after removeType() rebuilds the rows each listener follows its new position.
            seekBar.setTag("" + (typeList.size() - 1));
            TextView tv_start = (TextView) view.findViewById(R.id.item_ssplugedit_tv_start);
            EditText et_end = (EditText) view.findViewById(R.id.item_ssplugedit_tv_end);
            et_end.setTag("" + (typeList.size() - 1));
            et_end.addTextChangedListener(new ViewTextWatcher(et_end) {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    if (s.length() > 0) {
                        // The row index comes from view.getTag(). The value is parsed as an int,
                        // so the end field only counts whole numbers.
                        int index = Integer.valueOf(view.getTag().toString());
                        int value = Integer.valueOf(s.toString());
                        typeList.get(index).endTile = value;

                        // Progress is the end minus the row's start. For example, start 200 and a
                        // typed end of 350 give progress 150.
                        sbList.get(index).setProgress(value - typeList.get(index).startTile);

                        // Changing a row's end also moves the next row's start, its label and its
                        // SeekBar max, which keeps the ranges touching.
                        if (index != typeList.size() - 1) {//若不是最后一个，则影响下一个
                            typeList.get(index + 1).startTile = value;
                            startList.get(index + 1).setText("" + value);
                            sbList.get(index + 1).setMax(DEGREE - typeList.get(index + 1).startTile);
                        }
                    }
                }
            });

            startList.add(tv_start);
            endList.add(et_end);
            sbList.add(seekBar);

            iv.setTag("" + (typeList.size() - 1));
            iv.setOnClickListener(this);


            // The first row always starts at 0. Later rows start at the previous row's end, which
            // can still be 0 if that end was never set.
            if (typeList.size() == 1) {//若是第一个
                typeList.get(0).startTile = 0;
                tv_start.setText("0");
            } else {
                typeList.get(typeList.size() - 1).startTile = typeList.get(typeList.size() - 2).endTile;
                tv_start.setText("" + typeList.get(typeList.size() - 1).startTile);
            }
            // The bar spans only what is left of the scale: a start of 300 gives a max of 700.
            seekBar.setMax(DEGREE - typeList.get(typeList.size() - 1).startTile);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    if (fromUser) {
                        int index = Integer.valueOf(seekBar.getTag().toString());
                        // Only changes made by the user are handled; calls to setProgress from the
                        // end-field watcher pass fromUser=false, so the two don't feed each other.
                        // Example: start 100 and progress 250 give end 350, which is written to
                        // the end field and the next row's start.
                        int value = progress + typeList.get(index).startTile;
                        typeList.get(index).endTile = value;
                        endList.get(index).setText("" + value);
                        if (index != typeList.size() - 1) {//若不是最后一个
                            typeList.get(index + 1).startTile = value;
                            startList.get(index + 1).setText("" + value);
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
            // A row's amount is stored as a double. The watcher skips an empty field and a lone
            // "." because neither can be parsed.
            et_hour.setTag("" + (typeList.size() - 1));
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
            // The row becomes visible only after all its listeners are attached and its views are
            // added to the parallel lists.
            typeLayout.addView(view);



        }else{
            // Shown when the last row still has a zero amount, end or start, so nothing is added.
            Toast.makeText(mContext,"未填写完成",Toast.LENGTH_SHORT).show();
        }
    }

    //设置参数
    private void setType() {

        // Rebuilds a row view for every entry in typeList, using i as its index. removeType()
        // calls it after clearing the view lists, so each list is refilled in order.
        for (int i = 0; i < typeList.size(); i++) {
            StationTypeEntity.Price st = typeList.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_ssplugedit, null);

            TextView tv_price = (TextView)view.findViewById(R.id.ssplugedit_t1);
            tv_price.setText(et_price.getText().toString()+"元");
            priceList.add(tv_price);
            EditText et_hour=(EditText)view.findViewById(R.id.item_ssplugedit_et_price);
            ImageView iv = (ImageView) view.findViewById(R.id.item_ssplugedit_del);
            iv.setTag("" + i);
            iv.setOnClickListener(this);
            SeekBar seekBar = (SeekBar) view.findViewById(R.id.item_ssplugedit_seekbars);
            seekBar.setTag("" + i);
            TextView tv_start = (TextView) view.findViewById(R.id.item_ssplugedit_tv_start);
            EditText et_end = (EditText) view.findViewById(R.id.item_ssplugedit_tv_end);
            et_end.setTag("" + i);


            startList.add(tv_start);
            endList.add(et_end);
            sbList.add(seekBar);


            // Text, start, end and progress are all set before the listeners are attached, so
            // filling the row does not write back into the models. An end of 0 is shown as an
            // empty field.
            et_hour.setText("" + st.hour);
            tv_start.setText("" + st.startTile);
            et_end.setText(st.endTile==0?"":(""+st.endTile));
            // Uses the same formula as addType(). Example: start 400 and end 650 give max 600 and
            // progress 250.
            seekBar.setMax(DEGREE - st.startTile);
            seekBar.setProgress(st.endTile - st.startTile);

            // These listeners match the ones in addType(), so rebuilt rows react to edits the same
            // way new rows do.
            et_end.addTextChangedListener(new ViewTextWatcher(et_end) {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    if (s.length() > 0) {
                        int index = Integer.valueOf(view.getTag().toString());
                        int value = Integer.valueOf(s.toString());
                        typeList.get(index).endTile = value;

                        sbList.get(index).setProgress(value - typeList.get(index).startTile);

                        if (index != typeList.size() - 1) {//若不是最后一个，则影响下一个
                            typeList.get(index + 1).startTile = value;
                            startList.get(index + 1).setText("" + value);
                            sbList.get(index + 1).setMax(DEGREE - typeList.get(index + 1).startTile);
                        }
                    }
                }
            });

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // User drags work out the end as start + progress and push it into the next
                    // row's start, as in addType().
                    if (fromUser) {
                        int index = Integer.valueOf(seekBar.getTag().toString());
                        int value = progress + typeList.get(index).startTile;
                        typeList.get(index).endTile = value;
                        endList.get(index).setText("" + value);
                        if (index != typeList.size() - 1) {//若不是最后一个
                            typeList.get(index + 1).startTile = value;
                            startList.get(index + 1).setText("" + value);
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
            // The amount field is filled earlier from st.hour, before this watcher exists, so only
            // later edits change the model.
            et_hour.setTag("" + i);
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
     * Before deleting, the ranges are rejoined. A middle row's successor takes the previous row's
     * end, deleting the first row resets the next start to 0, and deleting the last row changes
     * nothing else. Example: [0–100], [100–300], [300–500] with index 1 removed leave the third
     * row starting at 100.
     */
    private void removeType(int index) {
        if (index < typeList.size()) {
            if (index != typeList.size() - 1 && index != 0) {//若不是首尾
                typeList.get(index + 1).startTile = typeList.get(index -1).endTile;
            } else {
                if (index < typeList.size() - 1) {
                    typeList.get(index + 1).startTile = 0;
                }
            }
            // All view lists are cleared and the layout emptied before setType() rebuilds them, so
            // every tag and list position matches the shortened typeList again.
            typeList.remove(index);
            priceList.clear();
            sbList.clear();
            startList.clear();
            endList.clear();
            typeLayout.removeAllViews();
            setType();
        }
    }
    /**
     * Checks run in a fixed order and only the first failure is shown: cost price, unit price,
     * type, unit, address, then coordinates.
     */
    private void submits() {
        String costPrice = et_cprice.getText().toString();
        String price = et_price.getText().toString();



        String name = et_name.getText().toString();
        String latitude = et_lat.getText().toString();
        String longitude = et_lng.getText().toString();
        String address = et_address.getText().toString();


        // A lone "." is rejected before Double.valueOf is called, which keeps that input from
        // being parsed.
        if (costPrice.length() == 0 || costPrice.equals(".")) {
            Toast.makeText(mContext, "请填写成本价", Toast.LENGTH_SHORT).show();
        } else if (Double.valueOf(costPrice)<=0) {
            Toast.makeText(mContext, "成本价需大于0元", Toast.LENGTH_SHORT).show();
        } else if (price.length() == 0 || price.equals(".")) {
            Toast.makeText(mContext, "请填写计费价格", Toast.LENGTH_SHORT).show();
        } else if (Double.valueOf(price)<=0) {
            Toast.makeText(mContext, "计费价格需大于0元", Toast.LENGTH_SHORT).show();
        } else if (code_type < 0) {
            Toast.makeText(mContext, "请选择计费方式", Toast.LENGTH_SHORT).show();
        } else if(code_unit < 0){
            Toast.makeText(mContext, "请选择计费单位", Toast.LENGTH_SHORT).show();
        } else  if (address.length()==0) {
            Toast.makeText(mContext, "请定位当前位置或输入正确的地址", Toast.LENGTH_SHORT).show();
        } else  if (latitude.length()==0 || longitude.length()==0) {
            Toast.makeText(mContext, "请定位当前位置或输入正确的经纬度", Toast.LENGTH_SHORT).show();
        } else{

            // Rows whose end is below their start stop the submit. With no rows the loop is
            // skipped and both strings stay empty.
            boolean check = true;
            // 校验收费方式数据
            String chargeHours = "";
            String chargePowers = "";
            for (int i = 0; i <typeList.size();i++) {

                if (typeList.get(i).endTile < typeList.get(i).startTile) {
                    T.showShort(mContext, "未完成收费方式的填写");
                    check = false;
                    break;
                }

                // Each row appends its amount and its end with a trailing comma. Example: amounts
                // 1.5 and 2.0 with ends 100 and 300 build "1.5,2.0," and "100,300,".
                chargeHours +=  typeList.get(i).hour+",";
                chargePowers += typeList.get(i).endTile+",";
            }

            if (check) {
                // 去掉末尾的逗号
                if (chargeHours.length() > 0) {
                    // Trims the final comma, so the example gives "1.5,2.0" and "100,300". Only
                    // row ends are sent, because each start equals the previous end.
                    chargeHours = chargeHours.substring(0, chargeHours.length() - 1);
                }
                if (chargePowers.length() > 0) {
                    chargePowers = chargePowers.substring(0, chargePowers.length() - 1);
                }

                HashMap<String, String> params = new HashMap<>();
                params.put("stationId", stationId);
                params.put("unit", code_unit + "");
                params.put("type", code_type + "");
                params.put("name", name);
                params.put("longitude", longitude);
                params.put("latitude", latitude);
                params.put("address", address);
                params.put("unitMoney", price);
                params.put("costMoney", costPrice);
                params.put("chargeHours", chargeHours);
                params.put("chargePowers", chargePowers);
                params.put("id", Id);
                // Uses a new presenter bound to dataCallBack, so the submit reply goes to that
                // callback and not to the loading view from getData().
                basePresenter = new BasePresenter<>(dataCallBack);
                basePresenter.doRequest(mContext, "operater/stationSet/updateOne", 1, params);


            }
        }
    }

    /**
     * Delete icons are the only views wired to this listener, and each tag holds its row index.
     */
    @Override
    public void onClick(View v) {
        removeType(Integer.valueOf(v.getTag().toString()));
    }

    /**
     * Handles the submit reply. A failure shows a status view with the message; success finishes
     * the screen only when status.succeed equals 1, and any other status leaves the form open with
     * no message.
     */
    BaseView<BaseEntity> dataCallBack = new BaseView<BaseEntity>() {
        @Override
        public void onFail(int code,String msg) {
            dismissLoading();
            showStatusView(R.drawable.tip, msg);
        }

        @Override
        public void onSucceed(BaseEntity response) {
            dismissLoading();
            if (response.status.succeed == 1) {
                Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        public void onLoading() {
            showLoading("正在提交");
        }
    };
}
