/*
 * Checks phone and password locally, then hands them to LoginPresenter and receives the outcome
 * through the LoginContract.View callbacks: showLoading and stopLoading around the request,
 * returnLoginBean with the reply on success, showErrorTip with a message on failure. Success
 * writes the session to ACache under fixed keys, links push to the account and replaces this
 * screen with home.
 */
package com.bravanex.juins.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.bravanex.juins.R;
import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.LoginBean;
import com.bravanex.juins.activity.contract.LoginContract;
import com.bravanex.juins.activity.model.LoginModel;
import com.bravanex.juins.activity.presenter.LoginPresenter;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.util.JpushSetAliasUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingDialog;

/**
 * Login with phone and password. On success it caches the session the other screens read, resumes
 * push under the user's alias and opens home. Started with extra "900102" after the server ended
 * the session.
 */
public class LoginActivity extends BaseActivity<LoginPresenter, LoginModel> implements LoginContract.View {

    private EditText mEtPhone;
    private EditText mEtPassword;
    // The phone as typed: the reply carries none, and the personal screens show it.
    private String mPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model; login() calls mPresenter, so this must have
        // happened first.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    @Override
    public void initData() {
        // The extra defaults to false, so an ordinary launch shows no toast.
        if (getIntent().getBooleanExtra("900102", false)) {
            ToastUitl.showLong("登录失效或账号在其他设备登录，请重新登录");
        }
    }

    private void login() {
        // Both inputs are trimmed first, so a field holding only spaces counts as empty and is
        // rejected without any request.
        String phone = mEtPhone.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUitl.showLong("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUitl.showLong("请输入密码");
            return;
        }
        mPhone = phone;
        mPresenter.loginRequest(phone, password);
    }

    @Override
    public void returnLoginBean(BaseBean<LoginBean> bean) {
        // bean.data is read with no null check, so this relies on the presenter calling here only
        // with a reply that carries data.
        LoginBean data = bean.data;
        ACache aCache = ACache.get(MainApplication.getAppContext());
        aCache.put("token", data.token);
        // Constant builds its per-user keys from the cached "uid", so uid has to be stored here
        // before anything keyed by user is written.
        aCache.put("uid", data.uid);
        aCache.put("realname", data.realname);
        aCache.put("card_id", data.cardno);
        aCache.put("telphone", mPhone);
        // The avatar is written only when the server sends one, so with an empty face any avatar
        // URI cached earlier stays.
        if (!TextUtils.isEmpty(data.face)) {
            aCache.put("AVATAR_URI", data.face);
        }
        // Push is resumed and then given the account's pushid as alias, so pushes addressed to
        // this user reach the device.
        JPushInterface.resumePush(MainApplication.getAppContext());
        JpushSetAliasUtil.setJpushAlias(data.pushid);
        startActivity(HomeActivity.class);
        // finish drops login from the back stack, so back from home leaves the app instead of
        // returning here.
        finish();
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
        ToastUitl.showLong(msg);
    }
}
