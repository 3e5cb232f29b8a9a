/*
 * Screen for adding a bank card. initData reads the cached real name; if it is empty, a two-button
 * dialog offers to open RealNameActivity for a result, otherwise the name is shown. The bank is
 * chosen in SelectBankActivity, whose result fills mResultBank and the bank label. Submit checks
 * the bank, the card number and the name, asks for confirmation, then posts a multipart form
 * through the presenter. The presenter's reply reaches returnAddCard, which shows a message per
 * result code and on code 0 finishes with RESULT_OK, which WalletCardActivity uses to reload its
 * list.
 */
package com.bravanex.juins.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravanex.juins.R;
import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.contract.WalletAddCardContract;
import com.bravanex.juins.activity.model.WalletAddCardModel;
import com.bravanex.juins.activity.presenter.WalletAddCardPresenter;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.util.RequestBodyUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.CardEditText;
import com.jaydenxiao.common.commonwidget.LoadingDialog;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

import okhttp3.MultipartBody;

/**
 * 添加银行卡界面
 */
public class WalletAddCardActivity extends BaseActivity<WalletAddCardPresenter, WalletAddCardModel> implements WalletAddCardContract.View {
    /**
     * Request codes that tell onActivityResult which child screen is answering.
     */
    private static final int SELECT_BANK_CODE = 100;
    private static final int GET_REAL_NAME_CODE = 101;
    @BindView(R.id.normalTitleBar)
    NormalTitleBar mNormalTitleBar;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.ll_select_bank)
    LinearLayout mLlSelectBank;
    @BindView(R.id.ed_bank_number)
    CardEditText mEdBankNumber;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.ed_user_name)
    TextView mTvUserName;
    /**
     * Bank value from SelectBankActivity's "bank" extra, sent as form field "bank"; it stays null
     * until a bank is picked, and submit refuses to go on while it is empty.
     */
    private String mResultBank;
    /**
     * Loaded from the ACache key "realname" and re-read after verification returns; submit needs
     * it non-empty and equal to the displayed name.
     */
    private String mRealName;  // 本人真实姓名
    /**
     * Only assigned when the real-name prompt is shown; onActivityResult cancels it once
     * verification comes back with RESULT_OK.
     */
    private Dialog mDialog;

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model, which addWalletCard later relies on to send
        // the request and call back into returnAddCard.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_add_card;
    }

    @Override
    public void initView() {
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
        mNormalTitleBar.setTitleText("添加银行卡");
    }

    @Override
    public void initData() {
        // The cached value decides whether the user may add a card at all.
        mRealName = ACache.get(MainApplication.getAppContext()).getAsString("realname");
        if (TextUtils.isEmpty(mRealName)) {
            // Cancel closes the prompt and leaves the screen, since no card can be added without a
            // real name; confirm leaves the prompt open and onActivityResult closes it later.
            mDialog = LoadingDialog.showDialog2Button(this,
                    "您未实名认证",
                    "未实名认证将无法添加银行卡，请点击确认去实名认证",
                    "取消", "确认",false, new LoadingDialog.I2ButtonListener() {
                        @Override
                        public void cancelButtonClick() {
                            LoadingDialog.cancelDialogForLoading();
                            finish();
                        }

                        @Override
                        public void confirmButtonClick() {
                            //跳转到实名认证界面
                            Intent intent = new Intent(WalletAddCardActivity.this,RealNameActivity.class);
                            // Tags the request with type "AddBankCard" for RealNameActivity to
                            // read.
                            intent.putExtra("type","AddBankCard");
                            startActivityForResult(intent,GET_REAL_NAME_CODE);
                        }
                    });
        }else{
            mTvUserName.setText(mRealName);
        }
    }

    @OnClick({R.id.ll_select_bank, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_select_bank:
                // Uses the BaseActivity helper that starts a screen by class for a result.
                startActivityForResult(SelectBankActivity.class, SELECT_BANK_CODE);
                break;
            case R.id.btn_submit:
                // Checks run in order: bank chosen, then card number, then name, each stopping at
                // the first failure with a toast.
                if (TextUtils.isEmpty(mResultBank)) {
                    ToastUitl.showShort("请选择所属银行");
                    return;
                }
                // Spaces are stripped before the length check, so "1234 5678 9012 3456" counts as
                // 16 digits and passes, while 15 digits is rejected; there is no upper limit.
                String bankCardNumber = mEdBankNumber.getText().toString().replace(" ", "").trim();
                if (TextUtils.isEmpty(bankCardNumber) || bankCardNumber.length() < 16) {
                    ToastUitl.showShort("请输入正确银行卡号");
                    return;
                }
                // The displayed name must equal the cached one, so a name shown after verification
                // is not accepted until the cache holds the same value.
                if(TextUtils.isEmpty(mRealName) || !mRealName.equals(mTvUserName.getText().toString().trim())){
                    ToastUitl.showShort("实名认证获取失败，请重试");
                    return;
                }
                // Nothing is sent unless the user confirms this second dialog; cancel just closes
                // it.
                LoadingDialog.showDialog2Button(this, "友情提示", "银行卡必须是本人银行卡，否则可能提现失败", "取消", "确认",false, new LoadingDialog.I2ButtonListener() {
                    @Override
                    public void cancelButtonClick() {
                        LoadingDialog.cancelDialogForLoading();
                    }

                    @Override
                    public void confirmButtonClick() {
                        LoadingDialog.cancelDialogForLoading();
                        AddBankCard();
                    }
                });
                break;
        }
    }

    /**
     * 添加银行卡
     */
    private void AddBankCard() {
        // The number is read and stripped again here, the same way as in the submit check, so the
        // sent value matches what was validated.
        String bankCardNumber = mEdBankNumber.getText().toString().replace(" ", "").trim();
        MultipartBody body = RequestBodyUtil.retrunMultipartBody()
                .addFormDataPart("bank", mResultBank)
                .addFormDataPart("cardno", bankCardNumber)
                .build();
        mPresenter.addWalletCard(body);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_BANK_CODE) {
            if (resultCode == RESULT_OK) {
                // The bank code is stored for the request while only the name is shown; an empty
                // name leaves the previous label in place.
                mResultBank = data.getStringExtra("bank");
                String bankName = data.getStringExtra("bankName");
                if (!TextUtils.isEmpty(bankName)) {
                    mTvBankName.setText(bankName);
                }
            }
        } else if (requestCode == GET_REAL_NAME_CODE) {
            if (resultCode == RESULT_OK) {
                // The displayed name comes from the result extra, but mRealName is taken from the
                // cache, so the submit check passes only if verification also updated the cache.
                String realName = data.getStringExtra("realName");
                mTvUserName.setText(realName);
                mRealName = ACache.get(MainApplication.getAppContext()).getAsString("realname");//再次判断是否饯行认证成功
                // Closes the prompt that confirmButtonClick left open.
                mDialog.cancel();
            }
        }
    }

    @Override
    public void returnAddCard(BaseBean bean) {
        // Only code 0 closes the screen; the three known error codes show a toast, and any other
        // code is ignored without a message.
        switch (bean.code){
            case 0:
                ToastUitl.showShort("添加成功");
                // Signals the calling list screen that it should fetch its cards again.
                setResult(RESULT_OK);
                finish();
                break;
            case 213001:
                ToastUitl.showShort("所属银行无效");
                break;
            case 213002:
                ToastUitl.showShort("银行卡号有误，请检查您的卡号");
                break;
            case 213003:
                ToastUitl.showShort("该银行卡号已经存在，请不要重复添加");
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading(String message) {
        LoadingDialog.showDialogForLoading(this, message,false);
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
