/*
 * Lets the user withdraw wallet balance to a bank card. It shows the balance passed in the
 * launching intent, keeps the amount field to at most two decimals, and opens WalletCardActivity
 * to pick a card, whose result fills the bank labels. Pressing withdraw checks the card and
 * amount, then shows a confirmation dialog whose button sends the card id and amount as a
 * multipart form to the presenter. Each reply code becomes a toast, and only code 0 closes the
 * screen with RESULT_OK.
 */
package com.bravanex.juins.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravanex.juins.R;
import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.WalletCardBean;
import com.bravanex.juins.activity.contract.WalletWithdrawalsContract;
import com.bravanex.juins.activity.model.WalletWithdrawalsModel;
import com.bravanex.juins.activity.presenter.WalletWithdrawalsPresenter;
import com.bravanex.juins.util.RequestBodyUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingDialog;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

import okhttp3.MultipartBody;

/**
 * Summary:钱包提现
 */
public class WalletWithdrawalsActivity extends BaseActivity<WalletWithdrawalsPresenter, WalletWithdrawalsModel>
        implements WalletWithdrawalsContract.View {

    /**
     * Request code for the card picker; onActivityResult reacts only to results with this code and
     * RESULT_OK.
     */
    private static final int SELECT_BANK_CODE = 100;

    @BindView(R.id.normalTitleBar)
    NormalTitleBar mNormalTitleBar;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_bank_number)
    TextView mTvBankNumber;
    @BindView(R.id.ll_select_card)
    LinearLayout mLlSelectCard;
    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.btn_withdrawals)
    Button mBtnWithdrawals;

    /**
     * Card chosen in the picker; null until one is returned, and submitting is refused while it is
     * null. A picker result without the "walletCard" extra sets it back to null but leaves the old
     * labels shown.
     */
    private WalletCardBean mRequestWalletCardBean;

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter that withdrawals later calls.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_withdrawals;
    }

    @Override
    public void initView() {
        // Only the left button acts: it closes the screen without setting a result.
        mNormalTitleBar.setButtonListener(new NormalTitleBar.ButtonListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }

            @Override
            public void rightSecondClick() {

            }
        });
        mNormalTitleBar.setTitleText("提现");


        //小数点后两位监听
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps at most two digits after the point: for "12.345" the point is at index 2
                // and 6 - 1 - 2 = 3 > 2, so the text becomes "12.34" with the cursor at the end.
                // setText runs this watcher again, but the new text passes the check, so the
                // nesting stops.
                if (charSequence.toString().contains(".")) {
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                        charSequence = charSequence.toString().subSequence(0,
                                charSequence.toString().indexOf(".") + 3);
                        mEtMoney.setText(charSequence);
                        mEtMoney.setSelection(charSequence.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the point.
                if (charSequence.toString().trim().substring(0).equals(".")) {
                    charSequence = "0" + charSequence;
                    mEtMoney.setText(charSequence);
                    mEtMoney.setSelection(2);
                }

                // A leading zero may only be followed by a point: "05" is cut back to "0", while
                // "0.5" stays.
                if (charSequence.toString().startsWith("0") && charSequence.toString().trim().length() > 1) {
                    if (!charSequence.toString().substring(1, 2).equals(".")) {
                        mEtMoney.setText(charSequence.subSequence(0, 1));
                        mEtMoney.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initData() {
        // The balance is shown as the raw string from the "money" extra and is never compared with
        // the amount entered.
        String money = getIntent().getStringExtra("money");
        mTvBalance.setText(money);
    }

    @OnClick({R.id.ll_select_card, R.id.btn_withdrawals})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_select_card:
                Intent intent = new Intent(this, WalletCardActivity.class);
                intent.putExtra("type", "Withdrawals");
                startActivityForResult(intent, SELECT_BANK_CODE);
                break;
            case R.id.btn_withdrawals:
                // Checks run in this order, and each failure shows a toast and stops: card chosen,
                // amount not empty, amount parses as a float, amount at least 1.
                if (mRequestWalletCardBean == null) {
                    ToastUitl.showShort("请选择银行卡！");
                    return;
                }

                final String money = mEtMoney.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    ToastUitl.showShort("请输入提现金额");
                    return;
                }


                float requestFloat = 0 ;
                try {
                    // The float only validates; the trimmed text is what gets sent, so "1.50" is
                    // sent as "1.50".
                    requestFloat = Float.parseFloat(money);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ToastUitl.showShort("提现金额输入错误");
                    return ;
                }


                // Values below 1, such as "0.5", are refused; no upper limit is checked here.
                if (requestFloat < 1f){
                    ToastUitl.showShort("提现金额最少1元");
                    return;
                }

                // Nothing is sent until the dialog's button is pressed, which closes the dialog
                // and then submits the card id and amount validated above.
                LoadingDialog.showDialogGreenButton(WalletWithdrawalsActivity.this, "提现进度",
                        "提款金额预计两个工作日内到账",
                        "确定", true, new LoadingDialog.IButtonListener() {
                            @Override
                            public void buttonClick() {
                                LoadingDialog.cancelDialogForLoading();
                                withdrawals(mRequestWalletCardBean.id, money);
                            }
                        });

                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_BANK_CODE && resultCode == Activity.RESULT_OK) {
            mRequestWalletCardBean = (WalletCardBean) data.getSerializableExtra("walletCard");
            if (mRequestWalletCardBean != null) {
                mTvBankName.setText(mRequestWalletCardBean.bank_name);
                // Shows only the last four characters of the card number; for example,
                // "6222001234" (length 10) gives substring(6, 10) = "1234".
                String tailNumber = mRequestWalletCardBean.cardno.substring(mRequestWalletCardBean.cardno.length() - 4, mRequestWalletCardBean.cardno.length());
                mTvBankNumber.setText("尾号 " + tailNumber);
            }
        }
    }

    /**
     * 提现申请
     *
     * @param id    银行卡ID
     * @param money 金额
     */
    private void withdrawals(String id, String money) {
        // Builds the form with fields "id" (the card id) and "money" (the amount text) and hands
        // it to the presenter.
        MultipartBody body = RequestBodyUtil.retrunMultipartBody()
                .addFormDataPart("id", id)
                .addFormDataPart("money", money)
                .build();
        mPresenter.withdrawals(body);
    }

    @Override
    public void returnWithdrawals(BaseBean bean) {
        // Code 0 returns RESULT_OK to the caller and closes the screen. Each 2150xx code only
        // shows its message and keeps the screen open so the user can change card or amount. Any
        // other code shows nothing.
        switch (bean.code) {
            case 0://提交成功
                ToastUitl.showShort("提交成功！");
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case 215001:
                ToastUitl.showShort("银行卡有误，请重新选择银行卡！");
                break;
            case 215002:
                ToastUitl.showShort("提取金额有误！");
                break;
            case 215003:
                ToastUitl.showShort("银行卡号有误，请重新选择银行卡！");
                break;
            case 215004:
                ToastUitl.showShort("余额不足！");
                break;
            case 215005:
                ToastUitl.showShort("提现失败，请稍后重试！");
                break;
            case 215006:
                ToastUitl.showShort("提现失败，账户异常，请与客服联系！");
                break;
            default:
        }
    }


    @Override
    public void showLoading(String title) {
        LoadingDialog.showDialogForLoading(this, title, false);
    }

    @Override
    public void stopLoading() {
        LoadingDialog.cancelDialogForLoading();
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);
    }
}
