/*
 * Lets an operator withdraw money from an available balance to a chosen bank card. onCreate starts
 * two independent requests. getData fills allMoney and the balance label, and getBankList fills
 * mData and preselects the first card through setBank. The bank row opens a picker over mData, and
 * the "all" row copies allMoney into the amount field. The submit button checks the card, the
 * amount and the balance, then sends the withdrawal only after a confirmation dialog. Coming back
 * from the add-card screen with CODE_CHOOSE reloads the card list.
 */
package com.obbelor.charge.activity.operator;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.adapter.CommonListAdapter;
import com.obbelor.charge.entity.AccountEntity;
import com.obbelor.charge.entity.BankCardEntity;
import com.obbelor.charge.entity.BaseEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.tools.T;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.SimpleDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also supplies row count and row binding over mData for a CommonListAdapter, using the
 * item_bankcard layout.
 */
public class CashActivity extends BaseActivity implements CommonListAdapter.CommonListAdapterImplement{

    @BindView(R.id.cash_bank_item)
    LinearLayout itemLayout;
    @BindView(R.id.cash_bank_number)
    TextView tv_number;
    @BindView(R.id.cash_ed_money)
    EditText et_money;
    @BindView(R.id.cash_tv_money)
    TextView tv_money;//可用金额

    /**
     * The card the withdrawal goes to. It stays null until setBank runs, and submit refuses to
     * continue while it is null.
     */
    private BankCardEntity.Data bankEntity;

    public static ArrayList<AccountEntity.Data> bankList;
    /**
     * Balance from the latest account response. It is 0 until getData succeeds, so any positive
     * amount typed before then fails submit's balance check.
     */
    private double allMoney;
    /**
     * Shared by getData and submit; each replaces it with a presenter bound to its own callback,
     * so the confirm dialog sends through whichever presenter submit assigned last.
     */
    private BasePresenter basePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        ButterKnife.bind(this);
        // Opens the add-card screen for a result so that onActivityResult can reload the card list
        // afterwards.
        setTileBar(R.drawable.white_back, "提现", "添加银行卡", new OnRightButtonClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(mContext, AddBankCardActivity.class);
                startActivityForResult(intent, CODE_CHOOSE);
            }
        });
        // Neither request waits for the other, so the balance and the default card can arrive in
        // either order.
        getData();
        getBankList();
    }


    /**
     * 获取账户余额及银行卡数据
     */
    private void getData() {
        basePresenter = new BasePresenter(new BaseView<AccountEntity>() {
            @Override
            public void onFail(int code, String info) {
                showStatusView(R.drawable.tip, info);
                dismissLoading();
            }

            @Override
            public void onSucceed(AccountEntity result) {
                dismissLoading();
                // The balance is only taken from a response that also carries a bank list; when
                // listBank is null, allMoney and the label keep their previous values.
                if (result.listBank != null) {
                    bankList = result.listBank;
                    allMoney = result.money.surplusMoney;
                    tv_money.setText("可用余额" + allMoney + "元");
                }
            }

            @Override
            public void onLoading() {
                showLoading("正在加载");
            }
        });
        basePresenter.doRequest(mContext, "operater/reflect", 1);
    }

    /**
     * Cards offered in the picker. Each successful card response replaces the whole list rather
     * than appending to it.
     */
    ArrayList<BankCardEntity.Data> mData = new ArrayList<>();
    private void getBankList() {
        BasePresenter presenter = new BasePresenter(new BaseView<BankCardEntity>() {
            @Override
            public void onFail(int code, String info) {
                T.showShort(mContext, info);
            }

            @Override
            public void onSucceed(BankCardEntity result) {
                if (result != null) {
                    mData = result.data;
                    // An empty list leaves the current selection as it is. Otherwise the first
                    // card becomes the selection, which also replaces a card the user picked
                    // earlier whenever the list reloads.
                    if (mData.size() > 0) {
                        setBank(mData.get(0));
                    }
                } else {
                    showStatusView(R.drawable.tip, result.status.error_desc);
                }
            }

            @Override
            public void onLoading() {
            }
        });
        // Asks for up to 99 cards from offset 0 in a single request; no further pages are fetched.
        HashMap params = new HashMap<String, String>();
        params.put("start", "0");
        params.put("limit", "99");
        presenter.doRequest(mContext, "operater/bankcard", 1, params);
    }

    @OnClick({R.id.cash_layout_all, R.id.cash_bank_item, R.id.cash_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cash_layout_all:
                //全部提现
                et_money.setText(allMoney + "");
                break;
            case R.id.cash_bank_item:
                showBankList();
                break;
            case R.id.cash_btn:
                submit();
                break;
        }
    }

    /**
     * 提交提现
     */
    private void submit() {
        if (bankEntity == null) {
            Toast.makeText(mContext, "请选择银行卡", Toast.LENGTH_SHORT).show();
            return;
        }
        // A lone "." cannot be parsed as a number, so it is treated the same as empty input.
        if (et_money.getText().toString().length() == 0 || et_money.getText().toString().equals(".")) {
            Toast.makeText(mContext, "请输入提现金额", Toast.LENGTH_SHORT).show();
            return;
        }
        String money = et_money.getText().toString();
        // An amount equal to the balance passes; e.g. with a balance of 49.5, typing 50 is
        // rejected and 49.5 goes through.
        if (Double.valueOf(money) > allMoney) {
            T.showShort(mContext, "提现金额大于可用金额");
            return;
        }
        // Final because the confirm listener captures it. The amount is sent exactly as typed, and
        // the card id is turned into text by concatenation.
        final HashMap params = new HashMap<String, String>();
        params.put("money", money);
        params.put("bankCardId", bankEntity.bankId + "");
        basePresenter = new BasePresenter(new BaseView<BaseEntity>() {
            @Override
            public void onFail(int code, String info) {
                dismissLoading();
                showStatusView(R.drawable.tip, info);
            }

            @Override
            public void onSucceed(BaseEntity result) {
                dismissLoading();
                // Only succeed == 1 counts as success and closes the screen; any other value keeps
                // the screen open so the user can try again.
                if (result.status.succeed == 1){
                    Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    Toast.makeText(mContext, "提交失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoading() {
                showLoading("正在提交");
            }
        });
        // Nothing is sent until the user confirms; cancelling only closes the dialog, although
        // basePresenter has already been replaced by then.
        new SimpleDialog(mContext).setTitle("提示")
                .setMessage("确定提交提现？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        basePresenter.doRequest(mContext, "operater/reflect/insert", 1, params);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();

    }


    /**
     * Request code for the add-card screen, checked again in onActivityResult.
     */
    final int CODE_CHOOSE = 1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads for this request code whatever the resultCode is, so backing out of the
        // add-card screen also refetches.
        if (requestCode == CODE_CHOOSE) {
            getBankList();
        }
    }

    /**
     * Stores the chosen card for submit and shows its masked number in tv_number.
     */
    private void setBank(BankCardEntity.Data entity) {
        bankEntity = entity;
        String bankNo = entity.bankNo;
        // For numbers longer than 5 characters, this keeps the last four characters. For example,
        // "1234567890" gives "7890". Shorter numbers are shown whole.
        if (bankNo.length() > 5) {
            bankNo = bankNo.substring(bankNo.length() - 4);
        }
        bankNo = "尾号" + bankNo + "储蓄卡";
        tv_number.setText(bankNo);
    }

    /**
     * 显示银行卡选择框
     */
    private void showBankList() {
        // One label per card, using the same four-character masking as setBank and prefixed with
        // the card name, e.g. name + spaces + "尾号7890储蓄卡".
        String[] bankStr = new String[mData.size()];
        for (int i = 0; i < bankStr.length; i++) {
            String bankNo = mData.get(i).bankNo;
            if (bankNo.length() > 5) {
                bankNo = mData.get(i).bankNo.substring(mData.get(i).bankNo.length() - 4);
            }
            bankStr[i] = mData.get(i).name + "      尾号" + bankNo + "储蓄卡";
        }
        new QMUIDialog.CheckableDialogBuilder(getActivity())
                .setTitle("请选择银行卡")
                .addItems(bankStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog index matches the mData index, because the labels were built
                        // in list order.
                        setBank(mData.get(which));
                        // Reloads the balance after each pick, which also puts a fresh getData
                        // presenter into basePresenter.
                        getData();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }


    /**
     *----CommonListAdapter----
     * */
    @Override
    public int getAdapterCount() {
        return mData.size();
    }

    @Override
    public void getAdapterItemView(int position, CommonListAdapter.Holder holder) {
        BankCardEntity.Data entity = mData.get(position);
        holder.getView(TextView.class, R.id.item_bankcard_tv_name).setText(entity.name);
        // Unlike setBank, this always keeps the last four characters, whatever the length of the
        // number.
        String bankNo = entity.bankNo.substring(entity.bankNo.length() - 4);
        bankNo = "尾号" + bankNo + "储蓄卡";
        holder.getView(TextView.class, R.id.item_bankcard_tv_no).setText(bankNo);
        // The icon is hidden for every row.
        holder.getView(ImageView.class, R.id.item_bankcard_icon).setVisibility(View.GONE);
    }

    @Override
    public int getAdapterContentView() {
        return R.layout.item_bankcard;
    }
    SimpleDialog dialog;
}
