/*
 * Lists completed orders page by page with pull-to-refresh and load-more. A refresh, started
 * automatically after setup or by the user, resets page to 0 and sends the request through the
 * presenter. Load-more advances page first. Replies arrive in returnCompletedOrderBean, which
 * replaces or appends adapter items. Failures arrive in showErrorTip, which rolls page back. The
 * page and isFirst fields carry state between these calls.
 */
package com.bravanex.juins.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bravanex.juins.R;
import com.bravanex.juins.activity.adapter.CompletedOrderAdapter;
import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.OrderBean;
import com.bravanex.juins.activity.contract.CompletedOrderContract;
import com.bravanex.juins.activity.model.CompletedOrderModel;
import com.bravanex.juins.activity.presenter.CompletedOrderPresenter;
import com.bravanex.juins.util.RequestBodyUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingDialog;
import com.jaydenxiao.common.commonwidget.MultiRecycleView;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import okhttp3.MultipartBody;

public class CompletedOrderActivity extends BaseActivity<CompletedOrderPresenter, CompletedOrderModel> implements CompletedOrderContract.View, MultiRecycleView.OnMutilRecyclerViewListener {

    @BindView(R.id.normalTitleBar)
    NormalTitleBar normalTitleBar;
    @BindView(R.id.multiRecyclerView)
    MultiRecycleView multiRecyclerView;
    @BindView(R.id.pull_to_refresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    private CompletedOrderAdapter completedOrderAdapter;
    /**
     * Zero-based page index sent with every request. onRefresh resets it to 0, onLoadMore raises
     * it before asking, and showErrorTip steps it back.
     */
    private int page=0;
    /**
     * Stays true until the first non-empty reply, which then replaces the list whatever page it
     * belongs to.
     */
    private boolean isFirst = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_completed_order;
    }

    @Override
    public void initPresenter() {
        // Links this view and the model into the presenter so getCompletedOrderRequest can reach
        // both.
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

        normalTitleBar.setTitleText("已完成的派单");
    }

    @Override
    public void initData() {
        completedOrderAdapter=new CompletedOrderAdapter();
        multiRecyclerView.setAdapter(completedOrderAdapter);
        multiRecyclerView.setOnMutilRecyclerViewListener(this);
        // The list's own refresh is switched off; pulling down is handled by the surrounding
        // PtrClassicFrameLayout instead.
        multiRecyclerView.setRefreshEnable(false);
        RecyclerView recyclerView = multiRecyclerView.getRecyclerView();
        pullToRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is empty or its first row is fully
                // visible. For example, when scrolled so that row 4 is the first fully visible
                // row, this returns false and the gesture scrolls the list. The cast assumes a
                // LinearLayoutManager.
                return completedOrderAdapter.getItemCount() <= 0 || ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // Refresh fires on release, once the pull reaches 1.2 times the header height. The header
        // stays shown while loading.
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        // The first load comes from this automatic refresh 150 ms after setup, which shows the
        // header and calls onRefresh.
        pullToRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshLayout.autoRefresh(true);
            }
        }, 150);
    }

    private void getListBean() {
            // The page goes out as a form field; after two load-mores from a refresh it is sent as
            // "2".
            MultipartBody multipartBody = RequestBodyUtil.retrunMultipartBody()
                    .addFormDataPart("page", "" + page)
                    .build();
                mPresenter.getCompletedOrderRequest(multipartBody);
    }

    @Override
    public void showErrorTip(String msg) {
        // A failed request ends its indicators; a failed later page is asked for again next time.
        stopLoading();
        multiRecyclerView.stopLoadingMore();
        ToastUitl.showLong(msg);
        // Example: a failed request for page 3 sets page back to 2, so the next load-more asks for
        // 3 again. Page 0 stays at 0.
        if (page > 0) {
            page--;
        }
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more, which an empty later page switches off.
        multiRecyclerView.setLoadMoreable(true);
        page=0;
        getListBean();
    }

    @Override
    public void onLoadMore() {
        page++;
        getListBean();

    }

    @Override
    public void showLoading(String title) {
        LoadingDialog.showDialogForLoading(this, title, true);
    }

    @Override
    public void stopLoading() {
        LoadingDialog.cancelDialogForLoading();
        if (pullToRefreshLayout.isRefreshing()) {
            pullToRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void returnCompletedOrderBean(BaseBean<List<OrderBean>> bean) {
        // An empty or null first page shows only the no-data label; the adapter is not touched in
        // that branch.
        if (page == 0 && (bean.data == null || bean.data.size() == 0)) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
            List<OrderBean> listBeanList = bean.data;
            multiRecyclerView.stopRefresh();
            multiRecyclerView.stopLoadingMore();
            // The first non-empty reply always replaces the items, even if it was for a later
            // page.
            if (isFirst) {
                isFirst = false;
                completedOrderAdapter.resetItems(listBeanList);
            } else {
                if (page == 0) {
                    completedOrderAdapter.resetItems(listBeanList);
                } else {
                    // An empty later page ends paging: load-more stays disabled until the next
                    // refresh turns it back on.
                    if (listBeanList == null || listBeanList.size() == 0) {
                        ToastUitl.showLong("暂无更多数据");
                        multiRecyclerView.setLoadMoreable(false);
                    } else {
                        completedOrderAdapter.addItems(listBeanList);
                    }
                }
            }
        }
    }
}
