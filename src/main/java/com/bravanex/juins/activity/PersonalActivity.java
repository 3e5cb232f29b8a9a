/*
 * Shows the signed-in user's profile: name, masked ID card number, masked phone number and avatar,
 * all read from the ACache store. initData fills the text once. onResume re-reads the avatar URI
 * on every return, loads it with Glide, and sets isExample; when no avatar is saved, the avatar
 * row shows an example dialog before opening ChangeAvatarActivity. Sign-out is local: after
 * confirmation it blanks or removes the cached account keys, stops JPush and LocationService, and
 * opens LoginActivity. The presenter is attached in initPresenter and calls back through the
 * PersonalContract.View methods at the end.
 */
package com.bravanex.juins.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bravanex.juins.R;
import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.PersonalBean;
import com.bravanex.juins.activity.contract.PersonalContract;
import com.bravanex.juins.activity.model.PersonalModel;
import com.bravanex.juins.activity.presenter.PersonalPresenter;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.service.LocationService;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingDialog;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressWarnings("ALL")
public class PersonalActivity extends BaseActivity<PersonalPresenter,PersonalModel> implements PersonalContract.View {
    @BindView(R.id.normalTitleBar)
    NormalTitleBar        normalTitleBar;    //标题
    @BindView(R.id.iv_avatar)
    CircleImageView       mIvAvatar;        //头像
    @BindView(R.id.tv_name)
    TextView              tvName;          //名字
    @BindView(R.id.tv_id)
    TextView              tvId;           //身份证信息
    @BindView(R.id.tv_phone)
    TextView              tvPhone;       //手机号
    @BindView(R.id.ll_update_pwd)
    LinearLayout          mLlUpdatePwd;       //修改密码
    @BindView(R.id.ll_avatar)
    LinearLayout          mLlAvatar;         //修改头像

    /**
     * Decided in onResume from whether AVATAR_URI is empty, and read when the avatar row is
     * clicked.
     */
    private Boolean isExample;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and the model before it is used.
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        normalTitleBar.setButtonListener(new NormalTitleBar.ButtonListener() {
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
        normalTitleBar.setTitleText("个人信息");
    }

    @Override
    public void initData() {
        //姓名
        tvName.setText(ACache.get(MainApplication.getAppContext()).getAsString("realname"));

        //身份证号
        String card_id = ACache.get(MainApplication.getAppContext()).getAsString("card_id");
        if (!TextUtils.isEmpty(card_id)) {
            try {
                //显示首尾各一位
                tvId.setText(card_id.charAt(0)
                        + "****************"
                        + card_id.charAt(card_id.length() - 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Masking keeps the first three and everything from index 7 on: "12345678901" becomes
        // "123****8901". A value shorter than 7 characters throws inside the try, so tvPhone keeps
        // its layout text.
        String phone = ACache.get(MainApplication.getAppContext()).getAsString("telphone");
        if (!TextUtils.isEmpty(phone)) {
            try {
                //显示前三后四
                tvPhone.setText(phone.substring(0, 3)
                        + "****"
                        + phone.substring(7));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.ll_update_pwd, R.id.ll_sign_out, R.id.ll_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //修改密码
            case R.id.ll_update_pwd:
                startActivity(UpdatePasswordActivity.class);
                break;
            //头像修改
            case R.id.ll_avatar:
                // Without a saved avatar, the example dialog comes first; its button then opens
                // ChangeAvatarActivity.
                if (isExample) {//首次进来
                    showExample();
                } else {
                    startActivity(ChangeAvatarActivity.class);
                }
                break;
            //退出登录
            case R.id.ll_sign_out:
                signOut();
                break;
        }
    }

    /**
     * 第一次使用用户跳转到实例说明page
     */
    private void showExample() {
        // The dialog's single button closes it and continues to the avatar change page.
        LoadingDialog.showDialogAvatarExample(this, true, new LoadingDialog.IButtonListener() {
            @Override
            public void buttonClick() {
                LoadingDialog.cancelDialogForLoading();
                //跳转页面
                startActivity(ChangeAvatarActivity.class);
            }
        });
    }

    /**
     * 退出登录
     */
    private void signOut() {
        final Dialog dialog = LoadingDialog.showDialog2Button(PersonalActivity.this, "确认退出登录？",
                "退出登录后将无法接单", "取消", "确认", false,
                new LoadingDialog.I2ButtonListener() {
                    @Override
                    public void cancelButtonClick() {
                        LoadingDialog.cancelDialogForLoading();
                    }

                    @Override
                    public void confirmButtonClick() {
                        LoadingDialog.cancelDialogForLoading();
                        //把令牌置空,就不能使用用户其他接口了
                        ACache.get(MainApplication.getAppContext()).put("token", "");
                        ACache.get(MainApplication.getAppContext()).put("uid", "");
                        ACache.get(MainApplication.getAppContext()).put("realname", "");
                        ACache.get(MainApplication.getAppContext()).put("card_id", "");
                        ACache.get(MainApplication.getAppContext()).remove("SettingBean");
                        ACache.get(MainApplication.getAppContext()).remove("AVATAR_URI");
                        ACache.get(MainApplication.getAppContext()).remove("homeBean");

                        //停止jpush推送
                        JPushInterface.stopPush(MainApplication.getAppContext());

                        //关闭服务
                        if (LocationService.isRunning) {
                            Intent i = new Intent(mContext, LocationService.class);
                            mContext.stopService(i);
                        }

                        //告诉用户退出登录成功
                        ToastUitl.showLong("退出成功");

                        //跳转登录页
                        startActivity(LoginActivity.class);

                        //结束掉此页面
                        finish();
                    }
                });
        //取消灰色
        Button btn = dialog.findViewById(R.id.bt_cancel);
        btn.setBackgroundResource(R.drawable.selector_register_btn);
        btn.setTextColor(Color.parseColor("#000000"));
        dialog.findViewById(R.id.iv_gou).setVisibility(View.GONE);
    }

    /**
     * 这个方法控制是否跳转底部例子,决定isExample
     * 同时给头像赋值
     */
    @Override
    protected void onResume() {
        super.onResume();
        //读取图片地址
        String avatarUri = ACache.get(MainApplication.getAppContext()).getAsString("AVATAR_URI");

        // Runs on every return to this page, so an avatar saved in ChangeAvatarActivity shows up
        // here and flips isExample off.
        if (TextUtils.isEmpty(avatarUri)) {
            isExample = true;//判断是否显示底部图片
        } else {
            isExample = false;
            // The same round placeholder is used while loading and when the URI cannot be loaded.
            Glide.with(this)
                    .load(avatarUri)
                    .dontAnimate()
                    .placeholder(R.mipmap.ic_head_round)
                    .error(R.mipmap.ic_head_round)
                    .into(mIvAvatar);
        }
    }

    @Override
    public void returnSignOutBean(BaseBean<PersonalBean> bean) {
        // Presenter callback for a sign-out response; it reads the returned name and then shows a
        // success dialog that toasts on finish.
        bean.data.realname.toString();
        LoadingDialog.showSuccessDialog("退出成功", new LoadingDialog.ILoading() {
            @Override
            public void onLoadingFinish() {
                ToastUitl.showLong("退出成功");
            }
        });

    }

    @Override
    public void showLoading(String msg) {
        // The presenter's loading and error callbacks map to the base activity's progress dialog
        // and short toast.
        startProgressDialog(msg);
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
    }
}
