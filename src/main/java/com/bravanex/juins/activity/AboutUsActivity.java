/*
 * Shows the about page: a title bar titled with a fixed string whose left button closes the
 * screen, and the package's version name read through AppUtils under a fixed prefix. No presenter
 * is used, so initPresenter stays empty.
 */
package com.bravanex.juins.activity;

import android.widget.TextView;

import com.bravanex.juins.R;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.AppUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

/**
 * About page: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        NormalTitleBar normalTitleBar = (NormalTitleBar) findViewById(R.id.normalTitleBar);
        normalTitleBar.setTitleText("关于我们");
        normalTitleBar.setButtonListener(new NormalTitleBar.ButtonListener() {
            @Override
            public void leftClick() {
                // The left button only finishes this activity; the two right-side buttons do
                // nothing on this screen.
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
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + AppUtils.getVersionName(this));
    }
}
