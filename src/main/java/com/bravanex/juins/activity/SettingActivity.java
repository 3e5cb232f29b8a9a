/*
 * A settings menu with three rows: one opens ListenActivity, one opens this app's page in an app
 * store, and one opens AboutUsActivity. The listen and about rows close this screen after starting
 * the next one, while the rating row leaves it open.
 */
package com.bravanex.juins.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravanex.juins.R;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.normalTitleBar)
    NormalTitleBar mNormalTitleBar;
    @BindView(R.id.ll_listen)
    LinearLayout mLlListen;
    @BindView(R.id.ll_Praise)
    LinearLayout mLlPraise;
    @BindView(R.id.ll_about_us)
    LinearLayout mLlAboutUs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Only the left button does anything: it finishes the screen.
        mNormalTitleBar.setButtonListener(new NormalTitleBar.ButtonListener() {
            @Override
            public void leftClick() {
                SettingActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }

            @Override
            public void rightSecondClick() {

            }
        });
        mNormalTitleBar.setTitleText("系统设置");
    }

    @Override
    public void initData() {

    }

    /**
     * One handler serves all three rows and picks the action from the clicked view's id.
     */
    @OnClick({R.id.ll_listen, R.id.ll_Praise, R.id.ll_about_us})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_listen:
                startActivity(ListenActivity.class);
                finish();
                break;
            case R.id.ll_Praise:
                try {
                    // The market: scheme with this app's own package name asks an installed store
                    // app to show its details page.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK starts the store in its own task rather than on top of this one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUitl.showLong("请去应用市场评论");
                }
                break;
            case R.id.ll_about_us:
                startActivity(AboutUsActivity.class);
                finish();
                break;
        }
    }

}
