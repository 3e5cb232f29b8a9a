/*
 * Lets the user cancel a survey order by choosing a reason and confirming. initData reads the
 * order from the intent extra "grab_order_bean" and asks the presenter for the reason list. The
 * presenter answers through returnCancelSurveyCauseBean, which appends a local "other" entry with
 * id "99". The adapter's radio callback stores the choice in mCheckedBean and shows the free-text
 * box only for "99". Submit validates the choice, a confirm dialog builds a multipart body of tid
 * and reason, and returnCancelSurveyResponse acts on the server code, marking the order finished
 * locally on success.
 */
package com.bravanex.juins.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravanex.juins.R;
import com.bravanex.juins.activity.adapter.CancelSurveyAdapter;
import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.CancelSurveyBean;
import com.bravanex.juins.activity.bean.OrderBean;
import com.bravanex.juins.activity.contract.CancelSurveyContract;
import com.bravanex.juins.activity.model.CancelSurveyModel;
import com.bravanex.juins.activity.presenter.CancelSurveyPresenter;
import com.bravanex.juins.util.MessageMapJDBCUtil;
import com.bravanex.juins.util.RequestBodyUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.base.BaseMessageEvent;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingDialog;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

/**
 * des:取消勘查界面
 */
public class CancelSurveyActivity extends BaseActivity<CancelSurveyPresenter, CancelSurveyModel> implements CancelSurveyContract.View {


    @BindView(R.id.normalTitleBar)
    NormalTitleBar mNormalTitleBar;
    @BindView(R.id.et_other_content)
    EditText mEtOtherContent;
    @BindView(R.id.ll_other_content)
    LinearLayout mLlOtherContent;
    @BindView(R.id.bt_submit)
    Button mBtSubmit;
    @BindView(R.id.list_view)
    ListView mListView;
    private CancelSurveyAdapter mAdapter;
    /**
     * Null when the activity was started without an intent or without the extra; confirming is
     * then refused with a toast.
     */
    private OrderBean           mOrderBean;
    /**
     * Last reason the user tapped; it stays null until the first tap, and while null, submission
     * is blocked.
     */
    private CancelSurveyBean.CauseBean mCheckedBean;
    /**
     * Trimmed free text, read only when the "99" reason is submitted and then sent as the reason.
     */
    private String mOtherContent;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_survey;
    }

    @Override
    public void initView() {
        mNormalTitleBar.setTitleText("取消勘查");
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mOrderBean = (OrderBean) intent.getSerializableExtra("grab_order_bean");
        }
        mAdapter = new CancelSurveyAdapter(this);
        mListView.setAdapter(mAdapter);
        // The result arrives asynchronously in returnCancelSurveyCauseBean, which fills the
        // adapter.
        mPresenter.getCancelSurveyCause();
    }

    @OnClick(R.id.bt_submit)
    public void onViewClicked() {
        if (mCheckedBean == null) {
            ToastUitl.showLong("请选择取消勘查原因！");
            return;
        }
        // The "99" entry is the local "other" option, so its title is not used as the reason and
        // typed text is required; whitespace-only input counts as empty after trim.
        if ("99".equals(mCheckedBean.id)) {
            mOtherContent = mEtOtherContent.getText().toString().trim();
            if (TextUtils.isEmpty(mOtherContent)) {
                ToastUitl.showLong("请填写其他原因！");
                return;
            }
        }
        LogUtils.logd("选择的是：" + mCheckedBean.id + "----- " + mCheckedBean.title + "-----" + mOtherContent);
        showDialog();
    }

    private void showDialog() {
        // Only the confirm button sends the request; mOrderBean is checked here rather than on
        // submit, so that warning appears only after confirming.
        LoadingDialog.showDialogBoldTitle(this, "因个人原因取消订单,\n会影响您的服务分，确认取消？", "", "取消", "确认", false, new LoadingDialog.I2ButtonListener() {
            @Override
            public void confirmButtonClick() {
                LoadingDialog.cancelDialogForLoading();
                if (mOrderBean == null) {
                    ToastUitl.showLong("任务获取失败，请稍后重试!");
                    return;
                }
                // Both branches send the same two fields and differ only in the reason: the typed
                // text for "99", otherwise the chosen cause's title. For example, picking a listed
                // cause titled X sends tid plus reason=X.
                if ("99".equals(mCheckedBean.id)) {
                    MultipartBody multipartBody = RequestBodyUtil.retrunMultipartBody()
                            .addFormDataPart("tid", mOrderBean.tid)
                            .addFormDataPart("reason", mOtherContent)
                            .build();
                    mPresenter.cancelSurvey(multipartBody);
                } else {
                    MultipartBody multipartBody = RequestBodyUtil.retrunMultipartBody()
                            .addFormDataPart("tid", mOrderBean.tid)
                            .addFormDataPart("reason", mCheckedBean.title)
                            .build();
                    mPresenter.cancelSurvey(multipartBody);
                }
            }

            @Override
            public void cancelButtonClick() {
                LoadingDialog.cancelDialogForLoading();
            }

        }, false);
    }

    private void showDialogString() {

        // The final dialog has only a confirm button, and confirming goes to HomeActivity.
        LoadingDialog.showDialogBoldTitle(this, "勘查已取消", "", "","知道了", false, new LoadingDialog.I2ButtonListener() {
            @Override
            public void confirmButtonClick() {
                LoadingDialog.cancelDialogForLoading();
                startActivity(HomeActivity.class);
            }

            @Override
            public void cancelButtonClick() {

            }

        }, true);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void returnCancelSurveyCauseBean(BaseBean<CancelSurveyBean> cancelSurveyCauseBean) {
        // The entry is appended after the server causes, so "other" is always last. The code
        // assumes data and data.cause are non-null, otherwise it throws NullPointerException, and
        // it modifies the server list object itself.
        CancelSurveyBean.CauseBean causeBean = new CancelSurveyBean.CauseBean();
        causeBean.id = "99";
        causeBean.title = "其他";
        List<CancelSurveyBean.CauseBean> cause = cancelSurveyCauseBean.data.cause;
        cause.add(causeBean);
        mAdapter.setData(cause);
    }

    @Override
    public void returnCancelSurveyResponse(BaseBean cancelSurveyResponse) {
        // Code 0 is success, 219003 shows a prompt to fill in a reason, and any other code shows a
        // generic failure toast.
        switch (cancelSurveyResponse.code) {
            // mOrderBean cannot be null here, because cancelSurvey is only called after the
            // confirm handler's null check.
            case 0:
                // On code 0 the order is marked FINISHED locally before the event is posted
                // and the dialog shown.
                MessageMapJDBCUtil.getInstance().changeOrderState(mOrderBean.tid, MessageMapJDBCUtil.OrderStateType.FINISHED);
                //通知.并刷新返回
                EventBus.getDefault().post(new BaseMessageEvent<>(PrepareDataActivity.PREPARE_DATA_ACTIVITY_SUCCESS_TAG, null));
                showDialogString();
                break;
            case 219003:
                ToastUitl.showLong("请填写取消勘查理由!");
                break;
            default:
                ToastUitl.showLong("任务取消失败，请稍后重试!");
                break;
        }

    }
    @Override
    public void initListener() {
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
        // mAdapter is created in initData, so this must run after it or it throws
        // NullPointerException.
        mAdapter.setOnCheckedRadioListener(new CancelSurveyAdapter.OnCheckedRadioListener() {
            @Override
            public void CheckedRadio(int p, CancelSurveyBean.CauseBean causeBean) {
                LogUtils.logd("p:" + p + "___ id:" + causeBean.id + "_____ title:" + causeBean.title);
                mCheckedBean = causeBean;
                // Hiding the box does not clear its text, so switching back to "99" shows what was
                // typed before.
                if ("99".equals(causeBean.id)) {
                    mLlOtherContent.setVisibility(View.VISIBLE);
                } else {
                    mLlOtherContent.setVisibility(View.GONE);
                }
            }
        });
    }
}
