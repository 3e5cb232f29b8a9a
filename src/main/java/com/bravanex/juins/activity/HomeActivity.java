/*
 * Hosts four tab pages in one content container and keeps the title bar in step with the selected
 * tab. On setup it asks the presenter for startup information, builds the four fragments and shows
 * the first one. Tab clicks then go through selectedPage, which adds each fragment once and later
 * only hides and shows it, and through updateTitle, which restyles the bar. The startup reply
 * handled in returnInitInformationBean stores a DNS server, resets the HTTP service, caches a bank
 * list and may offer an update download. A cached string flag drives the message badge.
 */
package com.bravanex.juins.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;

import com.bravanex.juins.R;
import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.InitInformationBean;
import com.bravanex.juins.activity.bean.UpdateBean;
import com.bravanex.juins.activity.contract.HomeContract;
import com.bravanex.juins.activity.model.HomeModel;
import com.bravanex.juins.activity.presenter.HomePresenter;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.constant.Constant;
import com.bravanex.juins.fragment.ClassroomFragment;
import com.bravanex.juins.fragment.HomeFragment;
import com.bravanex.juins.fragment.ListenFragment;
import com.bravanex.juins.fragment.PersonalFragment;
import com.bravanex.juins.network.HttpService;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.base.BaseMessageEvent;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.AppUtils;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.RxPermissionUtil;
import com.jaydenxiao.common.commonwidget.LoadingDialog;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jaydenxiao.common.download.DownloadActivity;
import com.kevin.tabindicator.TabIndicator;
import com.kevin.tabindicator.internal.TabIndicatorBase;

public class HomeActivity extends BaseActivity<HomePresenter, HomeModel> implements HomeContract.View {

    @BindView(R.id.normalTitleBar)
    NormalTitleBar normalTitleBar;

    /**
     * Message type that handleMessageEvent matches to re-run updateTitle for the tab currently
     * shown.
     */
    public static final String MAIN_TIPS_TYPE = "com.bravanex.juins.activity.HomeActivity";

    private TabIndicator mTabIndicator;
    private HomeFragment mHomeFragment;
    private ListenFragment mListenFragment;
    private ClassroomFragment mClassroomFragment;
    private PersonalFragment mPersonalFragment;
    /**
     * The visible fragment, or null before the first selectedPage call; it is compared by
     * reference, so picking the tab already shown does nothing.
     */
    private BaseFragment currentFragment;

    @Override
    public void initPresenter() {

        // Links the view and the model to the presenter; the presenter call in initData relies on
        // this link.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        normalTitleBar.setBtnRight("消息", Color.parseColor("#666666"), 16, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MessageActivity.class);
                // Storing "false" clears the badge flag, so the showTips call below reads it back
                // and hides the badge.
                ACache.get(MainApplication.getAppContext()).put(Constant.getTipsKey(), "false");
                showTips();

            }
        });
        mTabIndicator = findViewById(R.id.tab_indicator_act_ti);
    }

    @Override
    public void initData() {
        mPresenter.getInitInformation();
        mHomeFragment = new HomeFragment();
        mListenFragment = new ListenFragment();
        mClassroomFragment = new ClassroomFragment();
        mPersonalFragment = new PersonalFragment();
        // Showing the first fragment and styling the bar for index 0 together match the screen to
        // the first tab.
        selectedPage(mHomeFragment);
        updateTitle(0);
    }

    @Override
    public void initListener() {
        mTabIndicator.setOnTabSelectedListener(new TabIndicatorBase.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // An index outside 0 to 3 leaves the page as it is but still reaches updateTitle.
                // For example, index 5 hides the right button, sets the default title and keeps
                // the bar visible.
                switch (index) {
                    case 0:
                        selectedPage(mHomeFragment);
                        break;
                    case 1:
                        selectedPage(mListenFragment);
                        break;
                    case 2:
                        selectedPage(mClassroomFragment);
                        break;
                    case 3:
                        selectedPage(mPersonalFragment);
                        break;
                }
                updateTitle(index);
            }
        });
    }

    /**
     * Switches the container to the given fragment in one transaction. On a fragment's first visit
     * it is added, and on later visits it is only shown, so its views and state survive tab
     * changes.
     */
    private void selectedPage(BaseFragment fragment) {
        // 开启事务
        if (fragment != null && fragment != currentFragment) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (!fragment.isAdded()) {// 先判断是否被add过
                if(currentFragment != null){
                    ft.hide(currentFragment);
                }
                ft.add(R.id.ll_content, fragment).commit(); // 隐藏当前的fragment，add下一个到Activity中
                LogUtils.loge("还没添加呢");
            } else {//隐藏当前的，显示下一个，因为前者用hide实现，所以后者要用show
                ft.hide(currentFragment).show(fragment).commit();
                LogUtils.loge("添加过了，复用");
            }
            // Updated even on the add path, so the next switch hides this fragment.
            currentFragment = fragment;//add后，就让它成为当前Fragment
        }
    }
    /**
     * Tab 0 shows the message button and badge, tab 3 gets its own title and colors, and tab 2
     * hides the bar entirely. Each branch sets both states, so the bar carries nothing over from
     * the previous tab.
     */
    private void updateTitle(int position) {
        if(position == 0){
            normalTitleBar.setBtnRightVisibility(true);
            showTips();
        }else{
            normalTitleBar.setBtnRightVisibility(false);
            normalTitleBar.setTipsVisibility(false);
        }
        if(position == 3){
            normalTitleBar.setTitleText("个人中心");
            normalTitleBar.setTitleColor(getResources().getColor(R.color.color_title_bg));
            normalTitleBar.setBackGroupColor(Color.parseColor("#00e4c9"));
        }else{
            normalTitleBar.setTitleText("聚保汇");
            normalTitleBar.setTitleColor(getResources().getColor(R.color.color_title_text_bg));
            normalTitleBar.setBackGroupColor(getResources().getColor(R.color.color_title_bg));
        }
        if(position == 2){
            normalTitleBar.setVisibility(View.GONE);
        }else{
            normalTitleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void onBackPressed() {
        // The superclass is not called, so Back sends the user to the launcher home screen instead
        // of closing this activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    public void handleMessageEvent(BaseMessageEvent event) {
        if (MAIN_TIPS_TYPE.equals(event.messageType)) {
            updateTitle(mTabIndicator.getCurrentTab());
        }
    }

    private void showTips() {
        // parseBoolean is true only for "true", ignoring case; a missing entry gives null, which
        // parses to false, so the badge stays hidden.
        boolean isShowTips = Boolean.parseBoolean(ACache.get(MainApplication.getAppContext()).getAsString(Constant.getTipsKey()));
        normalTitleBar.setTipsVisibility(isShowTips);
    }

    @Override
    public void returnInitInformationBean(BaseBean<InitInformationBean> baseBean) {
        update(baseBean.data.release);
        ACache mCache = ACache.get(this);
        Constant.DNS_SERVER = baseBean.data.dns_server;
        // Runs after the assignment above, so a reset that reads DNS_SERVER sees the new value.
        HttpService.reSet();
        mCache.put("BankList", baseBean.data.bankList);
    }

    /**
     * Offers an update when the server's version is newer than the installed version name. Storage
     * permissions are requested first; only on success is a two-button dialog shown, whose confirm
     * button opens DownloadActivity with the update URL.
     */
    private void update(final UpdateBean updateBean) {
        try {
            if (updateBean != null&&isNewer(updateBean.version, AppUtils.getVersionName(MainApplication.getAppContext())) ) {
                //授权成功之后的回调
                RxPermissionUtil.setIPermission(new RxPermissionUtil.IPermission() {
                    @Override
                    public void permissionSuccess() {
                        LoadingDialog.showDialog2Button(HomeActivity.this,"更新版本", updateBean.message + "", "取消", "更新", false, new LoadingDialog.I2ButtonListener() {
                            @Override
                            public void cancelButtonClick() {
                                LoadingDialog.cancelDialogForLoading();
                            }

                            @Override
                            public void confirmButtonClick() {
                                LoadingDialog.cancelDialogForLoading();
                                Intent intent = new Intent(mContext, DownloadActivity.class);
                                intent.putExtra("downUrl", updateBean.update_url);
                                mContext.startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void permissionFail() {
                        showLongToast("无法获得手机权限，请到应用市场更新");
                    }
                });
                RxPermissionUtil.requestPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares dot-separated versions part by part as numbers, so 1.10 is newer than 1.9 and a
     * missing part counts as 0.
     */
    private static boolean isNewer(String version, String current) {
        // The dot is escaped because split takes a regular expression.
        String[] a = version.split("\\."), b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Example: "1.10" against "1.9" gives 1 = 1, then 10 > 9, so the result is true. "2.0"
            // against "2" pads the missing part to 0, all parts are equal, and the result is
            // false.
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    /**
     * Falls back to a fresh lookup when called before initView has set the field.
     */
    public TabIndicator getTabIndicator(){
        if(mTabIndicator!=null) return mTabIndicator;
        return findViewById(R.id.tab_indicator_act_ti);
    }
}
