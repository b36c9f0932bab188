/*
 * Screen for adding a new power card or editing an existing one; which mode applies depends on
 * whether a cardId extra was given. onCreate binds the views and sets the title. In edit mode
 * initView locks the card number and daily limit and loads the card from "operater/card/one".
 * onCreate then always fetches the station list into stationList. The station dialog is built once
 * and reuses stationList through the CommonListAdapter callbacks this class implements; its
 * confirm button joins the chosen station ids into stationStr. submit checks the amount against
 * the user's balance, then posts to "operater/card/update" when editing or to
 * "operater/card/insert" when adding.
 */
package com.obbelor.charge.activity.operator;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.UserInfo;
import com.obbelor.charge.adapter.CommonListAdapter;
import com.obbelor.charge.entity.BaseEntity;
import com.obbelor.charge.entity.PowerCardDetialEntity;
import com.obbelor.charge.entity.SSEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.tools.T;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.SimpleDialog;
import com.obbelor.charge.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class AddPowerActivity extends BaseActivity implements
		CommonListAdapter.CommonListAdapterImplement {
	@BindView(R.id.addpowercard_et_time)
	EditText et_limit;
	@BindView(R.id.addpowercard_et_number)
	EditText et_number;
	@BindView(R.id.addpowercard_et_total)
	EditText et_total;
	@BindView(R.id.addpowercard_tv_num)
	TextView tv_num;
	@BindView(R.id.addpowercard_tv_station)
	TextView tv_station;
	@BindView(R.id.addpowercard_numlayout)
	RelativeLayout numLayout;
	@BindView(R.id.addpowercard_stationlayout)
	RelativeLayout stationLayout;


	BasePresenter basePresenter;
	/**
	 * An entry's index equals the month count it stands for; index 0 is the first entry, meaning
	 * no months.
	 */
	private String[] monthArray = { "不追加", "1个月", "2个月", "3个月", "4个月",
			"5个月", "6个月", "7个月", "8个月", "9个月", "10个月", "11个月", "12个月" };
	/**
	 * Replaced in onCreate by the extra, which is null when start was given a null cardId, because
	 * the extra is then not put.
	 */
	String cardId  = "";
	/**
	 * -1 until a month is picked. Add mode rejects -1 in submit; edit mode sends whatever value it
	 * holds.
	 */
	int month_code= -1 ;

	SimpleDialog stationDialog;
	public static void start(Context mContext, String cardId) {
		Intent i = new Intent(mContext, AddPowerActivity.class);
		if (cardId != null)
			i.putExtra("cardId", cardId);
		mContext.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addpowercar);
		ButterKnife.bind(this);
		cardId = getIntent().getStringExtra("cardId");
		setTileBar(R.drawable.white_back, cardId!=""&&cardId!=null?"修改电卡":"添加电卡");
		initView();
		getStation();
	}

	private void initView()
	{
		// Edit mode: the card number and daily limit fields and the station row are made
		// non-interactive; getData then fills the fields from the server.
		if (cardId != null&&cardId!="") {
			et_number.setEnabled(false);
			et_number.setClickable(false);
			et_limit.setEnabled(false);
			et_limit.setClickable(false);
			stationLayout.setClickable(false);
			getData();
		}
	}
	
	private void getStation(){
		BasePresenter presenter = new BasePresenter<SSEntity>(new BaseView<SSEntity>() {
			@Override
			public void onFail(int s, String error) {
				dismissLoading();
				T.showShort(mContext, error);
			}

			@Override
			public void onSucceed(SSEntity t) {
				dismissLoading();
				// Appends to the list the station dialog reads; getStation runs once per onCreate.
				stationList.addAll(t.data);
			}

			@Override
			public void onLoading() {
				showLoading("正在加载");
			}
		});
		presenter.doRequest(mContext, "operater/station", 1);
	}

	private void getData() {
		BasePresenter presenter = new BasePresenter<PowerCardDetialEntity>(
				new BaseView<PowerCardDetialEntity>() {
					@Override
					public void onFail(int s, String error) {
						T.showShort(mContext, error);
						dismissLoading();
					}

					@Override
					public void onSucceed(PowerCardDetialEntity t) {
						dismissLoading();
						// Takes the server's card id, which a later update request sends.
						cardId = t.data.getCardId();
						tv_num.setText(t.data.getMonthlyNum() + "");
						// Fills only the label; stationStr is not set from the loaded card.
						tv_station.setText(t.data.getUseStationId());
						et_number.setText(t.data.getCardId());
						et_limit.setText(t.data.getDayUseNum() + "");
						et_total.setText(t.data.getMoney() + "");
					}

					@Override
					public void onLoading() {
						showLoading("正在加载");
					}
				});
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", cardId);
		presenter.doRequest(mContext, "operater/card/one", 1, map);
	}

	@OnClick({ R.id.addpowercard_numlayout, R.id.addpowercard_addbtn,R.id.addpowercard_stationlayout })
	public void viewClick(View v) {
		switch (v.getId())

		{
		case R.id.addpowercard_addbtn:
			submit();
			break;
		case R.id.addpowercard_numlayout:
			showMonth();
			break;
		case R.id.addpowercard_stationlayout:
			showStation();
			break;
		default:
			break;
		}
	}

	private void submit() {
		String number = et_number.getText().toString();
		String total = et_total.getText().toString();
		String limit = et_limit.getText().toString();
		if (number.equals("")) {
			Toast.makeText(this, "请输入正确的卡号", Toast.LENGTH_SHORT).show();
			return;
		}
		// "." is rejected here because Double.valueOf(".") would throw a NumberFormatException
		// below.
		if (total.equals("") || total.equals(".")) {
			Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
			return;
		}

		// Compared with the stored balance surplusMoney; e.g. a balance of 50 rejects "60".
		if (Double.valueOf(total)>UserInfo.getInstance().getUserInfo(mContext).surplusMoney)
		{
			  T.showShort(mContext, "绑定金额不可以超出用户余额");
			return;
		}
		// E.g. "0.5" is rejected and "1" is accepted.
		if (Double.valueOf(total)<1)
		{
			T.showShort(mContext, "绑定金额不可以少于1元");
			return;
		}
		basePresenter = new BasePresenter<BaseEntity>(
				new BaseView<BaseEntity>() {

					@Override
					public void onSucceed(BaseEntity t) {
						dismissLoading();
						if (t.status.succeed == 1) {
							Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT)
									.show();
							finish();
						} else
							Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT)
									.show();
					}

					@Override
					public void onLoading() {
						showLoading("正在提交");
					}
					@Override
					public void onFail(int s, String error) {
						T.showShort(mContext, error);
						dismissLoading();
					}
				});
		// Edit sends only cardId, money and monthlyNum; the card number, daily limit and stations
		// are not resent.
		if (cardId != null&&cardId!="") {

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("cardId", cardId);
			map.put("money", total);
			map.put("monthlyNum", month_code + "");

			basePresenter.doRequest(mContext, "operater/card/update", 1,
					map);
		} else {
			// Add mode needs every field filled, a picked month and at least one station; the
			// amount has already passed the checks above.
			if (number.length() == 0 || total.length() == 0
					|| limit.length() == 0 || month_code < 0 || stationStr.length() == 0) {
				Toast.makeText(mContext, "请正确填写电卡信息", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("cardId", number);
			map.put("money", total);
			map.put("dayUseNum", limit);
			map.put("monthlyNum", month_code + "");
			map.put("useStationId", stationStr);
			basePresenter.doRequest(mContext, "operater/card/insert", 1,
					map);
			
		}
	}
	/**
	 * Filled by getStation, drawn by the adapter callbacks and read on confirm; the isChoose flags
	 * live on the items, so they persist between dialog openings.
	 */
	private ArrayList<SSEntity.Data> stationList = new ArrayList<SSEntity.Data>();
	/**
	 * Comma-separated ids of the chosen stations; empty when none are chosen.
	 */
	private String stationStr = "";
	private void showStation() {
		// The dialog is built on the first call only; later calls reshow it with the same views
		// and selections.
		if (stationDialog == null)
		{
			stationDialog = new SimpleDialog(mContext);
			View mView = getLayoutInflater().inflate(R.layout.view_stationlist, null);
			XListView mListView = (XListView) mView.findViewById(R.id.view_card_stationlist);
			mListView.setPullLoadEnable(false);
			mListView.setPullRefreshEnable(false);
			final CommonListAdapter mCommonListAdapter = new CommonListAdapter(mContext, this);
			mListView.setAdapter(mCommonListAdapter);
			final ImageView img = (ImageView) mView
					.findViewById(R.id.view_cardstationlist_img);
			final RelativeLayout allLayout = (RelativeLayout) mView.findViewById(R.id.view_cardstation_all);
			// Tag "0" means not all stations are selected; "1" means all are.
			allLayout.setTag("0");
			allLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// temp is true when all are currently selected; the click sets every item to
					// the opposite, then flips the tag and the icon. E.g. tag "0" makes all items
					// checked, the tag "1" and the icon checked.
					boolean temp = v.getTag().toString().equals("1");
					for (SSEntity.Data m : stationList) {
						m.isChoose = !temp;
					}
					v.setTag(v.getTag().toString().equals("0")?"1":"0");
					img.setImageResource(temp ? R.drawable.icon_uncheck
							: R.drawable.icon_check);
					mCommonListAdapter.notifyDataSetChanged();
				}
			});
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// list positions are offset by one for the header view
					SSEntity.Data temp = stationList.get(position - 1);
					// Unchecking any item also resets the select-all icon and tag, so the next
					// select-all click checks everything. Checking items one by one never sets the
					// select-all state.
					temp.isChoose = !temp.isChoose;
					if (temp.isChoose)
					{
						((ImageView) view.findViewById(R.id.item_cardstationlist_img)).setImageResource(R.drawable.icon_check);
					} else
					{
						img.setImageResource(R.drawable.icon_uncheck);
						allLayout.setTag("0");
						((ImageView) view.findViewById(R.id.item_cardstationlist_img)).setImageResource(R.drawable.icon_uncheck);
					}
					mCommonListAdapter.notifyDataSetChanged();
				}
			});
			mView.findViewById(R.id.view_car_stationlist_action_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					stationDialog.dismiss();
				}
			});

			mView.findViewById(R.id.view_car_stationlist_action_confirm).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Rebuilt from the flags on each confirm; e.g. stations 3 and 7 chosen gives
					// "3,7," and then "3,7".
					stationStr = "";
					for (SSEntity.Data temp : stationList)
					{
						if (temp.isChoose)
						{
							stationStr= stationStr+temp.stationId+",";
						}
					}
					if (stationStr.length() > 0)
						stationStr = stationStr.substring(0, stationStr.length() - 1);
					tv_station.setText(stationStr);
					stationDialog.dismiss();
				}
			});
			// Not cancelable, so only the cancel and confirm buttons close it. Cancel leaves the
			// toggled isChoose flags as they are.
			stationDialog.setView(mView).setCancelable(false);
		}
		stationDialog.show();
	}




	private void showMonth() {
		// Add mode (cardId == null) drops "不追加", so its rows start one month later; either way
		// "1个月" gives month_code 1.
		String temp[] = new String[cardId == null ? monthArray.length - 1
				: monthArray.length];
		if (cardId == null)
			for (int i = 0; i < temp.length; i++)
				temp[i] = monthArray[i + 1];
		else
			for (int i = 0; i < temp.length; i++)
				temp[i] = monthArray[i];
		// Index 0 is only pre-marked; month_code and the label change only when a row is tapped.
		new QMUIDialog.CheckableDialogBuilder(getActivity())
				.setCheckedIndex(0)
				.addItems(temp, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						tv_num.setText(temp[which]);
						month_code = cardId == null ? which + 1 : which;
						dialog.dismiss();
					}
				}).create(R.style.QMUI_Dialog).show();
	}
	@Override
	public int getAdapterCount() {
		// Reads stationList live, so notifyDataSetChanged picks up newly loaded stations.
		return stationList.size();
	}
	@Override
	public void getAdapterItemView(int position, CommonListAdapter.Holder holder) {
		SSEntity.Data m = stationList.get(position);
		// Each row's icon is tagged with its position as a string.
		holder.getView(ImageView.class, R.id.item_cardstationlist_img)
				.setTag(position + "");
		if (m.isChoose) {
			holder.getView(ImageView.class, R.id.item_cardstationlist_img)
					.setImageResource(R.drawable.icon_check);
		} else {
			holder.getView(ImageView.class, R.id.item_cardstationlist_img)
					.setImageResource(R.drawable.icon_uncheck);
		}
		holder.getView(TextView.class, R.id.item_cardstationlist_tv_name)
				.setText(m.name);
	}
	@Override
	public int getAdapterContentView() {
		return R.layout.item_card_stationlist;
	}
}
