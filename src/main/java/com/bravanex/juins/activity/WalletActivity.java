/*
 * Shows the wallet balance and a paged log of wallet entries, and opens the withdrawal and
 * bank-card screens. initData sets up the list and pull-to-refresh, then requests only the
 * balance. returnWalletInfoBean displays the balance, sets the withdrawal button from it and calls
 * onRefresh, which loads log page 0. Refresh and load-more share page and more: a refresh resets
 * page to 0 and replaces the rows, while a load-more increments page and appends. A successful
 * return from the withdrawal screen requests the balance again, and that reloads the log in turn.
 */
package com.bravanex.juins.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravanex.juins.R;
import com.bravanex.juins.activity.adapter.WalletAdapter;
import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.WalletInfoBean;
import com.bravanex.juins.activity.bean.WalletLogBean;
import com.bravanex.juins.activity.contract.WalletContract;
import com.bravanex.juins.activity.model.WalletModel;
import com.bravanex.juins.activity.presenter.WalletPresenter;
import com.bravanex.juins.util.RequestBodyUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingDialog;
import com.jaydenxiao.common.commonwidget.MultiRecycleView;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class WalletActivity extends BaseActivity<WalletPresenter, WalletModel> implements WalletContract.View, MultiRecycleView.OnMutilRecyclerViewListener {

    /**
     * Request code for the withdrawal screen, matched again in onActivityResult.
     */
    private static final int WITHDRAWALS_CODE = 100;
    @BindView(R.id.normalTitleBar)
    NormalTitleBar mNormalTitleBar;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.btn_withdrawals)
    Button mBtnWithdrawals;
    @BindView(R.id.rv_view)
    MultiRecycleView mRvView;
    @BindView(R.id.pull_to_refresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    private List<WalletLogBean> mData;
    private WalletAdapter mWalletAdapter;
    /**
     * Zero-based log page sent as the page form field; it is 0 after a refresh and goes up by one
     * with each load-more.
     */
    private int page = 0;
    /**
     * True when the next log reply should be appended to the list instead of replacing it.
     */
    private boolean more = false;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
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
        mNormalTitleBar.setTitleText("我的钱包");

        mNormalTitleBar.setBtnRight("银行卡", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WalletCardActivity.class);
            }
        });

    }

    @Override
    public void initData() {
        mData = new ArrayList<>();
        mWalletAdapter = new WalletAdapter();
        mRvView.setAdapter(mWalletAdapter);
        mRvView.setOnMutilRecyclerViewListener(this);
        // The list's own refresh is turned off; pulling is handled by pullToRefreshLayout below.
        mRvView.setRefreshEnable(false);
        final RecyclerView recyclerView = mRvView.getRecyclerView();
        pullToRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when the list is empty or its first item is fully visible,
                // so scrolling upward inside a long list does not trigger a refresh; the cast
                // assumes a LinearLayoutManager.
                if (mWalletAdapter.getItemCount() <= 0) {
                    return true;
                }
                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                if (position == 0) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });
        // Drag resistance is 1.7, and a refresh triggers once the header is pulled to 1.2 times
        // its height; closing takes 200 ms and closing the header 1000 ms. setPullToRefresh(false)
        // starts the refresh on release, and the header stays visible while loading.
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);

        // mData is still empty here, so the adapter starts with no rows.
        mWalletAdapter.addItems(mData);
        // Only the balance is requested at start; the log follows from the balance reply.
        getWalletInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @OnClick(R.id.btn_withdrawals)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_withdrawals:
                Intent intent = new Intent(this, WalletWithdrawalsActivity.class);
                // Passes the balance text exactly as shown, for example "12.5", under the key
                // money.
                intent.putExtra("money", mTvMoney.getText().toString().trim());
                startActivityForResult(intent, WITHDRAWALS_CODE);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging and turns load-more back on, since an earlier empty page may have disabled
        // it.
        more = false;
        mRvView.setLoadMoreable(true);
        page = 0;
        getWalletLog();
    }

    @Override
    public void onLoadMore() {
        more = true;
        // page is advanced before the request, so starting from page 0 the first load-more asks
        // for page 1.
        page++;
        getWalletLog();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful withdrawal triggers a reload; any other result leaves the displayed
        // balance unchanged.
        if (requestCode == WITHDRAWALS_CODE && resultCode == RESULT_OK) {
            getWalletInfo();
        }
    }

    private void getWalletInfo() {
        MultipartBody.Builder multipartBody = RequestBodyUtil.retrunMultipartBody();
        // Sends the base builder with no extra parts added.
        mPresenter.getWalletInfoRequest(multipartBody.build());
    }

    private void getWalletLog() {
        MultipartBody.Builder multipartBody = RequestBodyUtil.retrunMultipartBody()
                .addFormDataPart("page", page + "");
        mPresenter.getWalletLogRequest(multipartBody.build());
    }

    @Override
    public void returnWalletInfoBean(BaseBean<WalletInfoBean> walletInfoBean) {
        // A non-zero code keeps the previous balance and button state and skips loading the log.
        if (walletInfoBean.code == 0) {
            mTvMoney.setText(walletInfoBean.data.money + "");
        } else {
            return;
        }
        float walletMoney = 0;
        try {
            // The balance is parsed from its string form; a value that doesn't parse shows a toast
            // and returns before the button state changes.
            walletMoney = Float.parseFloat(walletInfoBean.data.money + "");
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastUitl.showShort("网络错误，请稍后再试！");
            return;
        }
        // A balance that parses to exactly 0, such as "0.00", disables withdrawals; any other
        // value, negatives included, enables the button.
        if (walletMoney == 0) {
            mBtnWithdrawals.setEnabled(false);
        } else {
            mBtnWithdrawals.setEnabled(true);
        }
        // The log loads only after a parsable balance, from its first page.
        onRefresh();
    }

    @Override
    public void returnWalletLogBean(BaseBean<List<WalletLogBean>> walletLogBean) {
        // Every reply, including a failed one, stops the pull header and the list's refresh and
        // load-more indicators.
        if (pullToRefreshLayout.isRefreshing()) {
            pullToRefreshLayout.refreshComplete();
        }
        mRvView.stopRefresh();
        mRvView.stopLoadingMore();
        // A non-empty page on success is appended after a load-more and replaces the rows after a
        // refresh.
        if (walletLogBean.code == 0 && walletLogBean.data != null && !walletLogBean.data.isEmpty()) {
            List<WalletLogBean> newData = walletLogBean.data;
            if (more) {
                mWalletAdapter.addItems(newData);
            } else {
                mWalletAdapter.resetItems(newData);
            }
            tvNoData.setVisibility(View.GONE);
        } else if (walletLogBean.code == 0) {
            if (mWalletAdapter.getItemCount() > 0) {
                tvNoData.setVisibility(View.GONE);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
            }
            mRvView.setLoadMoreable(false);
        }
    }

    @Override
    public void showLoading(String title) {
        LoadingDialog.showDialogForLoading(this,title,false);
    }

    @Override
    public void stopLoading() {
        LoadingDialog.cancelDialogForLoading();
    }

    @Override
    public void showErrorTip(String msg) {
        // Errors reported by the presenter appear as a short toast.
        ToastUitl.showShort(msg);
    }
}
