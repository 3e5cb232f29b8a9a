/*
 * Drives a home screen: at setup it asks the presenter for home data, and when a response with
 * code 0 comes back the data is cached under "homeBean" and pushed into the order counters, the
 * banner carousel, the news list and the prompt bar. Three parallel lists hold each banner entry's
 * image, title and link at the same index, so a banner click at position i opens link i with title
 * i. Showing the fragment again restarts autoplay and requests fresh data, and hiding it stops
 * autoplay. The prompt bar follows the server's power setting and is also switched by listen-type
 * message events.
 */
package com.bravanex.juins.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravanex.juins.R;
import com.bravanex.juins.activity.CompletedOrderActivity;
import com.bravanex.juins.activity.ListenActivity;
import com.bravanex.juins.activity.WalletActivity;
import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.fragment.adapter.HomeNewsAdapter;
import com.bravanex.juins.fragment.bean.HomeBean;
import com.bravanex.juins.fragment.contract.HomeFragmentContract;
import com.bravanex.juins.fragment.model.HomeFragmentModel;
import com.bravanex.juins.fragment.presenter.HomeFragmentPresenter;
import com.bravanex.juins.util.WebViewUtil;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.base.BaseMessageEvent;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.GlideImageLoader;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonwidget.CustomListView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment主页
 */

public class HomeFragment extends BaseFragment<HomeFragmentPresenter, HomeFragmentModel> implements HomeFragmentContract.View, View.OnClickListener,OnBannerListener {

    /**
     * Banner image addresses, refilled by loadData in step with texts and clicks so one index
     * names one banner entry.
     */
    private List<String> images;
    private List<String> clicks;
    private List<String> texts;
    private HomeNewsAdapter mAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    @BindView(R.id.rl_prompt)
    RelativeLayout mRlPrompt;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.lv_news)
    CustomListView mLvNews;
    private TextView mTvOrderNumber;
    private TextView mTvOrderMoney;
    private TextView mTvOrderPraise;
    @BindView(R.id.tv_news_title)
    TextView mTvNewsTitle;

    @Override
    protected void initData() {
        // The lists are created before the request is sent, so that loadData has lists to clear
        // and fill when the response arrives.
        images = new ArrayList<>();
        texts = new ArrayList<String>();
        clicks = new ArrayList<String>();
        mPresenter.mainStartRequest();
        // The adapter starts empty; loadData replaces its items only when the news list it gets is
        // non-empty.
        mAdapter = new HomeNewsAdapter(mContext);
        mLvNews.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        mTvOrderNumber = rootView.findViewById(R.id.tv_order_number);
        mTvOrderMoney = rootView.findViewById(R.id.tv_order_money);
        mTvOrderPraise = rootView.findViewById(R.id.tv_order_praise);
        rootView.findViewById(R.id.ll_completed).setOnClickListener(this);
        rootView.findViewById(R.id.ll_income).setOnClickListener(this);
        mRlPrompt.setOnClickListener(this);
        // While both lists are still empty, BannerShow hides the banner until loadData fills them
        // and calls it again.
        BannerShow(images, texts);
    }

    @Override
    public void OnBannerClick(int position) {

        // With no links loaded a click does nothing; otherwise position indexes clicks and texts,
        // which loadData fills together.
        if (!clicks.isEmpty()){
            WebViewUtil.jumpPushWebView(mContext,clicks.get(position),texts.get(position));
        }

    }

    /**
     * 轮播图
     *
     * @param path 路径
     * @param texts 标题
     */
    private void BannerShow(List<String> path, List<String> texts) {
        //如果都没有，  不展示轮播图
        if (path.isEmpty() && texts.isEmpty()) {
            // The banner is hidden only when both lists are empty; either one being non-empty is
            // enough to show it.
            mBanner.setVisibility(View.GONE);
        } else {
            mBanner.setVisibility(View.VISIBLE);
            //设置banner样式
            mBanner.setBannerStyle(5);
            //设置图片加载器
            mBanner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            mBanner.setImages(path);
            //设置轮播要显示的标题和图片对应
            mBanner.setBannerTitles(texts);
            //设置自动轮播
            mBanner.isAutoPlay(true);
            //设置轮播间隔时间
            mBanner.setDelayTime(2000);
            //设置指示器的位置
            mBanner.setIndicatorGravity(7);

            //轮播图的点击监听
            mBanner.setOnBannerListener(this);
            //进行轮播图的开始轮播
            mBanner.start();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            //隐藏时关闭轮播
            if(mBanner!=null) {
                // mBanner can be null here, since unbinding the views sets it to null.
                mBanner.stopAutoPlay();
                LogUtils.loge("结束轮播");
            }
        } else {
            if(mBanner!=null) {
            mBanner.startAutoPlay();
                LogUtils.loge("开始轮播");
            }
            // Each time the fragment is shown again, the home data is requested anew, so the
            // counts, banners and news refresh.
            mPresenter.mainStartRequest();
        }

    }

    @Override
    public void onClick(View view) {
        // Handles clicks from the three views registered in initView, opening one screen for each.
        switch (view.getId()) {
            case R.id.ll_completed:
                //已完成的订单
                startActivity(CompletedOrderActivity.class);
                break;
            case R.id.ll_income:
                //查看收入
                startActivity(WalletActivity.class);
                break;
            case R.id.rl_prompt:
                //前往监听页面
                startActivity(ListenActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void returnMainStartBean(BaseBean<HomeBean> bean) {
        // Only code 0 counts as success; any other code leaves both the screen and the cache as
        // they were.
        if (bean.code == 0) {
            HomeBean datas = bean.data;
            ACache aCache = ACache.get(MainApplication.getAppContext());
            // Stores the latest home data in the app-wide ACache under the key "homeBean",
            // overwriting the previous entry.
            aCache.put("homeBean", datas);
            loadData(datas);
        }

    }

    /**
     * 加载主页数据
     */
    private void loadData(HomeBean homeBean) {
        //订单数量
        mTvOrderNumber.setText(homeBean.task_count);
        //订单好评率
        mTvOrderPraise.setText(homeBean.task_rate);
        //订单收益
        mTvOrderMoney.setText(homeBean.task_allreward);
        //轮播图
        List<HomeBean.BannerBean> banner = homeBean.banner;
        // An empty banner list keeps the earlier images and visibility; otherwise the three lists
        // are cleared and refilled from the same entry, e.g. two entries give three lists of size
        // 2, and clicking position 1 opens the second entry's link with its title.
        if (!banner.isEmpty()) {
            mBanner.setVisibility(View.VISIBLE);
            images.clear();
            texts.clear();
            clicks.clear();
            for (int i = 0; i < banner.size(); i++) {
                images.add(banner.get(i).img_uri);
                texts.add(banner.get(i).title);
                clicks.add(banner.get(i).link_uri);

            }

            BannerShow(images, texts);
        }
        //最新新闻
        mTvNewsTitle.setText(homeBean.news.list_title);
        // An empty news list leaves the adapter's earlier items on screen.
        if (!homeBean.news.data.isEmpty()) {
            mAdapter.setData(homeBean.news.data);
        }
        //根据权限设置显示或隐藏提示
        int power = homeBean.setting.power;
        // A power of 0 shows the prompt that leads to ListenActivity; any other value hides it.
        if(power==0){
            mRlPrompt.setVisibility(View.VISIBLE);
        }else{
            mRlPrompt.setVisibility(View.GONE);
        }


    }

    private static final int LISTEN_REQUEST_CODE = 100;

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
    public void handleMessageEvent(BaseMessageEvent messageEvent) {
        // Listen-type events carry a Boolean in t: true hides the prompt and false shows it,
        // overriding what the last loadData set.
        if (ListenActivity.LISTEN_TYPE.equals(messageEvent.messageType)) {
            //根据权限设置隐藏或显示浮动框
            if ((Boolean) messageEvent.t) {
                mRlPrompt.setVisibility(View.GONE);
            }else{
                mRlPrompt.setVisibility(View.VISIBLE);
            }
        }
    }
}
