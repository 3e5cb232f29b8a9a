/*
 * Shows the reward from the "money" intent extra and offers a bottom share sheet with six platform
 * entries. Each entry is a MyOnClick holding a platform name. A tap calls share(), which builds
 * ShareParams from the "taskSubmit" extra and hands them to JShare; the result callbacks show a
 * toast. The mDialog field is shared by the sheet's cancel button and the success callback so
 * either can dismiss the sheet. Finishing this screen also finishes MapActivity.
 */
package com.bravanex.juins.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import com.bravanex.juins.R;
import com.bravanex.juins.activity.bean.TaskSubmitBean;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

import java.util.HashMap;

public class CompletedActivity extends BaseActivity {

    @BindView(R.id.normalTitleBar)
    NormalTitleBar normalTitleBar;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    @BindView(R.id.bt_share)
    Button mBtShare;
    @BindView(R.id.bt_continue_listen)
    Button mBtContinueListen;
    /**
     * Points at the newest share sheet, since every share-button press builds a new one. The
     * cancel button and a successful share both dismiss it through this field.
     */
    private Dialog mDialog;
    /**
     * Reward amount read once in initData; it stays 0 when the intent has no "money" extra.
     */
    private double money;

    @Override
    public int getLayoutId() {
        return R.layout.activity_completed;
    }

    @Override
    public void initPresenter() {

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

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, the default 0 is formatted and shown, so the label never
            // stays blank once an intent is present.
            money = intent.getDoubleExtra("money", 0D);
            tvReward.setText("￥ " + FormatUtil.parseDouble(money));
        }
    }

    @Override
    public void finish() {
        // Finishing this screen also closes MapActivity through the app-wide activity manager, so
        // going back cannot return to the map.
        AppManager.getAppManager().finishActivity(MapActivity.class);
        super.finish();
    }

    @OnClick({R.id.bt_continue_listen, R.id.bt_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_continue_listen:
                // Opens HomeActivity through the base class helper; this screen is not finished
                // here.
                startActivity(HomeActivity.class);
                break;
            case R.id.bt_share:
                showShareDialog();
                break;
        }
    }

    /**
     * 显示分享对话框
     */
    private void showShareDialog() {
        // A fresh dialog and layout are built on each press rather than reused.
        mDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        LinearLayout ll_qq = (LinearLayout) inflate.findViewById(R.id.ll_qq);
        LinearLayout ll_qzone = (LinearLayout) inflate.findViewById(R.id.ll_qzone);
        LinearLayout ll_wechat = (LinearLayout) inflate.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechat_moments = (LinearLayout) inflate.findViewById(R.id.ll_wechat_moments);
        LinearLayout ll_wechat_favorite = (LinearLayout) inflate.findViewById(R.id.ll_wechat_favorite);
        LinearLayout ll_sina_weibo = (LinearLayout) inflate.findViewById(R.id.ll_sina_weibo);

        Button btn_cancel = (Button) inflate.findViewById(R.id.btn_cancel);

        // Each entry carries the JShare platform name constant, which share() uses both to pick
        // the target and to choose the error message.
        ll_qq.setOnClickListener(new MyOnClick(QQ.Name));
        ll_qzone.setOnClickListener(new MyOnClick(QZone.Name));
        ll_wechat.setOnClickListener(new MyOnClick(Wechat.Name));
        ll_wechat_moments.setOnClickListener(new MyOnClick(WechatMoments.Name));
        ll_wechat_favorite.setOnClickListener(new MyOnClick(WechatFavorite.Name));
        ll_sina_weibo.setOnClickListener(new MyOnClick(SinaWeibo.Name));

        //按钮的点击事件
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(inflate);
        Window dialogWindow = mDialog.getWindow();
        // With bottom gravity, lp.y moves the window up from the bottom edge, here by 20. Matching
        // the parent's width makes the sheet span the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  //获取对话框当前的参值
        lp.y = 20;   //新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度
        dialogWindow.setAttributes(lp);
        mDialog.show();
    }


    /**
     * Lets all six entries share one handler class; each instance keeps only the platform name it
     * was built with.
     */
    private class MyOnClick implements View.OnClickListener {
        private String Name;

        public MyOnClick(String name) {
            Name = name;
        }

        @Override
        public void onClick(View v) {
            share(Name);
        }
    }


    private void share(String Name) {
        // The bean is read again from the intent on every tap. Without it nothing is sent and only
        // a failure toast appears.
        TaskSubmitBean taskSubmit = (TaskSubmitBean) getIntent().getSerializableExtra("taskSubmit");
        if (taskSubmit == null) {
            ToastUitl.showLong("分享失败");
            return;
        }
        ShareParams shareParams = new ShareParams();
        shareParams.setShareType(3);//设置分享的内容类型
        // Title, link, image URL and body text all come from the task bean's share fields.
        shareParams.setTitle(taskSubmit.share_title);
        shareParams.setUrl(taskSubmit.share_link);
        shareParams.setImageUrl(taskSubmit.share_pic);
        shareParams.setText(taskSubmit.share_content);
        JShareInterface.share(Name, shareParams, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                LogUtils.loge("JShare_Complete : 分享成功");
                ToastUitl.showLong("分享成功");
                // Only success dismisses the sheet; errors and cancels leave it open so the user
                // can try another platform.
                mDialog.dismiss();
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                LogUtils.logd("JShare_onError :  " + error.toString() + " _ code: " + errorCode);
                // Only code 40009 gets a per-platform "client not installed" message, chosen by
                // the name that was shared to: QQ or QZone, any of the three WeChat targets, or
                // Sina Weibo. Any other code, or an unmatched name, shows the generic failure
                // toast.
                if (errorCode == 40009) {
                    if (Name.equals(QQ.Name) || Name.equals(QZone.Name)) {
                        ToastUitl.showLong("未检测到QQ客户端，请安装QQ客户端后使用");
                    } else if (Name.equals(Wechat.Name) || Name.equals(WechatFavorite.Name) || Name.equals(WechatMoments.Name)) {
                        ToastUitl.showLong("未检测到微信客户端，请安装微信客户端后使用");
                    } else if (Name.equals(SinaWeibo.Name)) {
                        ToastUitl.showLong("未检测到新浪微博客户端，请安装新浪微博客户端后使用");
                    }else {
                        ToastUitl.showLong("分享失败");
                    }
                } else {
                    ToastUitl.showLong("分享失败");
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                LogUtils.logd("JShare_onCancel : 用户取消分享");
                ToastUitl.showLong("分享已取消");
            }
        });
    }

}
