/*
 * Lets the user change their password: the submit button reads three fields, checks them locally,
 * and sends a multipart form through the presenter, whose reply arrives in returnUpdatePassword.
 * BaseActivity supplies mPresenter and mModel, and initPresenter links them to this view. A failed
 * check and a rejected old password both show a toast and move focus to the field that needs
 * fixing. The presenter shows and hides the loading dialog and reports errors through the contract
 * methods at the end.
 */
package com.bravanex.juins.activity;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravanex.juins.R;
import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.contract.UpdatePasswordContract;
import com.bravanex.juins.activity.model.UpdatePassordModel;
import com.bravanex.juins.activity.presenter.UpdatePasswordPresenter;
import com.bravanex.juins.util.RequestBodyUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingDialog;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

import okhttp3.MultipartBody;

public class UpdatePasswordActivity extends BaseActivity<UpdatePasswordPresenter, UpdatePassordModel> implements UpdatePasswordContract.View {

    @BindView(R.id.normalTitleBar)
    NormalTitleBar normalTitleBar;
    @BindView(R.id.et_old_password)
    EditText mEtOldPassword;
    @BindView(R.id.et_new_password)
    EditText mEtNewPassword;
    @BindView(R.id.et_confirm_password)
    EditText mEtConfirmPassword;
    @BindView(R.id.bt_submit)
    Button mBtSubmit;
    @BindView(R.id.main)
    LinearLayout mMain;

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model, so its request can call back into
        // returnUpdatePassword and the loading methods.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        normalTitleBar.setButtonListener(new NormalTitleBar.ButtonListener() {
            @Override
            public void leftClick() {
                // The left title button closes the screen without submitting anything.
                finish();
            }

            @Override
            public void rightClick() {

            }

            @Override
            public void rightSecondClick() {

            }
        });
        normalTitleBar.setTitleText("修改密码");

        // Watches layout passes of the root layout to measure how much of the window the soft
        // keyboard covers, with the submit button as the view measured against it.
        addLayoutListener(mMain, mBtSubmit);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @OnClick(R.id.bt_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                // Each input is trimmed, so surrounding spaces never count toward the length rule:
                // "  abc12  " becomes "abc12", five characters.
                String old_password = mEtOldPassword.getText().toString().trim();
                String new_password = mEtNewPassword.getText().toString().trim();
                String confirm_password = mEtConfirmPassword.getText().toString().trim();
                // The checks run in a fixed order and stop at the first failure: empty old
                // password, empty new password, empty confirmation, mismatch, then length.
                if (TextUtils.isEmpty(old_password)) {
                    ToastUitl.showLong("请输入您的旧密码");
                    EditTextSetFocus(mEtOldPassword);
                    return;
                }
                if (TextUtils.isEmpty(new_password)) {
                    ToastUitl.showLong("请输入您的新密码");
                    EditTextSetFocus(mEtNewPassword);
                    return;
                }
                if (TextUtils.isEmpty(confirm_password)) {
                    ToastUitl.showLong("请您再次输入您的新密码");
                    EditTextSetFocus(mEtConfirmPassword);
                    return;
                }

                if (!new_password.equals(confirm_password)) {
                    ToastUitl.showLong("两次新密码不一致");
                    EditTextSetFocus(mEtConfirmPassword);
                    return;
                }
                // This runs only when both new values are equal, so the two length tests always
                // agree; "12345" entered twice passes the match check but fails here with five
                // characters.
                if (new_password.length() < 6||confirm_password.length() < 6) {
                    ToastUitl.showLong("新密码不能少于6位");
                    EditTextSetFocus(mEtNewPassword);
                    return;
                }
                // This is reached only when every local check passes; whether the old password is
                // correct is left to the server's reply.
                updatePassword(old_password, new_password);
                break;
        }
    }
    /**
     * Focuses the field and calls toggleSoftInput, which flips the keyboard's current state (0 as
     * show flags, HIDE_IMPLICIT_ONLY as hide flags), so the result depends on whether the keyboard
     * is already showing.
     */
    private void EditTextSetFocus(EditText editText) {
        editText.requestFocus();
        //切换软键盘
        InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * onGlobalLayout runs on every layout pass of main's view tree for as long as the listener
     * stays attached.
     */
    public void addLayoutListener(final View main, final View scroll) {
        main.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        main.getWindowVisibleDisplayFrame(rect);
                        // The hidden height is the root view's height minus the bottom of the
                        // visible frame; a 1920-pixel root with a frame bottom at 1200 gives 720,
                        // past the 100-pixel threshold that treats the keyboard as open.
                        int mainInvisibleHeight = main.getRootView()
                                .getHeight() - rect.bottom;
                        if (mainInvisibleHeight > 100) {
                            int[] location = new int[2];
                            scroll.getLocationInWindow(location);
                            int srollHeight = (location[1] + scroll.getHeight()) - rect.bottom;
                        }
                    }
                });
    }

    /**
     * Adds the oldpassword and newpassword form parts to the builder from RequestBodyUtil, then
     * builds the body before the presenter sends it.
     */
    private void updatePassword(String oldpassword,String newpassword){
        MultipartBody multipartBody = RequestBodyUtil.retrunMultipartBody()
                .addFormDataPart("oldpassword",oldpassword)
                .addFormDataPart("newpassword",newpassword)
                .build();
        mPresenter.UpdatePassword(multipartBody);
    }

    @Override
    public void returnUpdatePassword(BaseBean baseBean) {
        // Code 0 reports success and closes the screen; code 114001 shows its message and
        // refocuses the old-password field; any other code is ignored here.
        switch (baseBean.code){
            case 0:
                ToastUitl.showLong("密码修改成功");
                finish();
                break;
            case 114001:
                ToastUitl.showLong("原密码不正确");
                EditTextSetFocus(mEtOldPassword);
                break;
        }
    }

    @Override
    public void showLoading(String title) {
        // Shows a loading dialog with the given title while the presenter's request runs.
        LoadingDialog.showDialogForLoading(this,title,false);
    }

    @Override
    public void stopLoading() {
        LoadingDialog.cancelDialogForLoading();
    }

    @Override
    public void showErrorTip(String msg) {
        // Errors reported by the presenter appear as a long toast.
        ToastUitl.showLong(msg);
    }
}
