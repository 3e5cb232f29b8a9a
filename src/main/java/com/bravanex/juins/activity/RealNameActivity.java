/*
 * Collects a user's real name and ID number, checks them locally and submits them as a multipart
 * form through the presenter, which reports back through returnRealInformationSubmitBean. A zero
 * result code shows a success dialog, caches the name and number, and posts an event tagged
 * REAL_NAME_ACTIVITY_TAG. When that dialog finishes, the activity sets a result or starts another
 * screen, depending on the "type" extra read in initData. A non-zero code dismisses the loading
 * dialog and shows a message for known codes. Leaving by back or by the title bar's left button
 * first asks for confirmation.
 */
package com.bravanex.juins.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravanex.juins.R;
import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.contract.RealNameContract;
import com.bravanex.juins.activity.model.RealNameModel;
import com.bravanex.juins.activity.presenter.RealNamePresenter;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.fragment.bean.HomeBean;
import com.bravanex.juins.util.RequestBodyUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.base.BaseMessageEvent;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingDialog;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

public class RealNameActivity extends BaseActivity<RealNamePresenter, RealNameModel> implements RealNameContract.View {

    @BindView(R.id.normalTitleBar)
    NormalTitleBar normalTitleBar;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_id_number)
    EditText etIdNumber;
    /**
     * Read from the launching intent's "type" extra; when it is absent or unrecognised, a
     * successful submit just finishes the screen.
     */
    private String mType;
    /**
     * Checks the 18-character shape only: 6 digits starting 1-9, a 4-digit year starting 1-9, a
     * month part 00-12, a day part up to 31, 3 digits, then a digit or X/x (6+4+2+2+3+1 = 18). No
     * check digit is computed.
     */
    Pattern p18 = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X|x)$");
    /**
     * The 15-character shape: 8 digits starting 1-9, a month part, a day part and 3 digits
     * (8+2+2+3 = 15).
     */
    Pattern p15 = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");
    /**
     * Key of the EventBus event posted after a successful submit, so other screens can react to
     * it.
     */
    public static final String REAL_NAME_ACTIVITY_TAG = "com.bravanex.juins.activity.RealNameActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        normalTitleBar.setTitleText("实名认证");
        // Routing the left button through onBackPressed means it also shows the exit confirmation.
        normalTitleBar.setButtonListener(new NormalTitleBar.ButtonListener() {
            @Override
            public void leftClick() {
                onBackPressed();
            }

            @Override
            public void rightClick() {

            }

            @Override
            public void rightSecondClick() {

            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
    }

    @OnClick(R.id.bt_submit_real_information)
    public void onViewClicked() {
        // Trimming first makes input that is only spaces count as empty.
        String realname = etRealName.getText().toString().trim();
        String idNumber = etIdNumber.getText().toString().trim();
        if (TextUtils.isEmpty(realname)) {
            ToastUitl.showLong("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(idNumber)) {
            ToastUitl.showLong("身份证号码不能为空");
            return;
        }
        Matcher m18 = p18.matcher(idNumber);
        Matcher m15 = p15.matcher(idNumber);
        // Input passes if it matches either shape, so a 16- or 17-character entry is rejected.
        if (!m18.matches() && !m15.matches()) {
            ToastUitl.showLong("身份证号码格式不符合");
            return;
        }

        // The server receives the two values under the form names "realname" and "cardno".
        MultipartBody body = RequestBodyUtil.retrunMultipartBody()
                .addFormDataPart("realname", realname)
                .addFormDataPart("cardno", idNumber)
                .build();
        mPresenter.realInformationSubmitRequest(body);
    }

    @Override
    public void showLoading(String message) {
        LoadingDialog.showDialogForLoading(RealNameActivity.this, message, false);
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Only the loading dialog is dismissed; msg is not shown to the user.
        LoadingDialog.cancelDialogForLoading();
    }

    @Override
    public void returnRealInformationSubmitBean(BaseBean realInformationSubmitBean) {
        // A null bean is ignored.
        if (realInformationSubmitBean != null) {
            if (realInformationSubmitBean.code == 0) {
                // The caching and the event below run right away; only the result handling inside
                // this callback waits for the dialog to finish.
                LoadingDialog.showSuccessDialog("实名认证成功", new LoadingDialog.ILoading() {
                    @Override
                    public void onLoadingFinish() {
                        // With "AddBankCard" the trimmed name goes back in the "realName" extra.
                        // With "Listen" only RESULT_OK is returned. With "ListenFragment"
                        // ListenActivity opens when the cached home setting is missing or its
                        // power is 0.
                        if ("AddBankCard".equals(mType)) {
                            Intent intent = new Intent();
                            intent.putExtra("realName", etRealName.getText().toString().trim());
                            RealNameActivity.this.setResult(RESULT_OK, intent);
                        } else if ("Listen".equals(mType)) {
                            RealNameActivity.this.setResult(RESULT_OK);
                        } else if ("ListenFragment".equals(mType)) {
                            HomeBean homeBean = (HomeBean) ACache.get(MainApplication.getAppContext()).getAsObject("homeBean");
                            HomeBean.SettingBean settingBean = homeBean.setting;
                            if (settingBean == null || settingBean.power == 0) {
                                startActivity(ListenActivity.class);
                            }
                        }
                        RealNameActivity.this.finish();
                    }
                });
                // Read back from the fields, which still hold the submitted text.
                ACache.get(MainApplication.getAppContext()).put("realname", etRealName.getText().toString().trim());
                ACache.get(MainApplication.getAppContext()).put("card_id", etIdNumber.getText().toString().trim());
                EventBus.getDefault().post(new BaseMessageEvent<>(REAL_NAME_ACTIVITY_TAG, null));
            } else {
                // Codes not listed below close the dialog and show no message.
                LoadingDialog.cancelDialogForLoading();
                if (realInformationSubmitBean.code == 105001) {
                    ToastUitl.showLong("姓名无效");
                } else if (realInformationSubmitBean.code == 105002) {
                    ToastUitl.showLong("身份证号无效");
                } else if (realInformationSubmitBean.code == 105003) {
                    ToastUitl.showLong("请勿重复认证");
                } else if (realInformationSubmitBean.code == 105004) {
                    ToastUitl.showLong("姓名与身份证号不匹配");
                } else if (realInformationSubmitBean.code == 105009) {
                    ToastUitl.showLong("其他错误，请重试");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never closes the screen directly: Cancel
        // only dismisses the dialog, and Confirm dismisses it and finishes.
        LoadingDialog.showDialog2Button(RealNameActivity.this, "确认退出实名认证", "您还未实名认证，确认退出吗？", "取消", "确认", false, new LoadingDialog.I2ButtonListener() {
            @Override
            public void cancelButtonClick() {
                LoadingDialog.cancelDialogForLoading();
            }

            @Override
            public void confirmButtonClick() {
                LoadingDialog.cancelDialogForLoading();
                RealNameActivity.this.finish();
            }
        });
    }

}
