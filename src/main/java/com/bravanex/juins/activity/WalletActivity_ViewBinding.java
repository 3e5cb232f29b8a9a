/*
 * Connects WalletActivity's annotated fields and its withdrawal click handler to the views in its
 * layout, and clears them again on unbind. The one-argument constructor searches from the activity
 * window's decor view; the other accepts any root view. Each lookup is required, so a missing id
 * or a mismatched view type fails during binding.
 */
package com.bravanex.juins.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravanex.juins.R;
import com.jaydenxiao.common.commonwidget.MultiRecycleView;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled; unbind sets it to null, and a later unbind sees
   * that and throws.
   */
  private WalletActivity target;

  /**
   * Keeps the withdrawal button separately so its listener can be detached after the activity's
   * fields are nulled.
   */
  private View btnWithdrawalsView;

  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    target.mNormalTitleBar = Utils.findRequiredViewAsType(source, R.id.normalTitleBar, "field 'mNormalTitleBar'", NormalTitleBar.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    // A single lookup serves both the button field and the click listener; the message names both
    // uses for the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_withdrawals, "field 'mBtnWithdrawals' and method 'onViewClicked'");
    target.mBtnWithdrawals = Utils.castView(view, R.id.btn_withdrawals, "field 'mBtnWithdrawals'", Button.class);
    btnWithdrawalsView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, then forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'mRvView'", MultiRecycleView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_layout, "field 'pullToRefreshLayout'", PtrClassicFrameLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNormalTitleBar = null;
    target.mTvMoney = null;
    target.mBtnWithdrawals = null;
    target.mRvView = null;
    target.pullToRefreshLayout = null;
    target.tvNoData = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    btnWithdrawalsView.setOnClickListener(null);
    btnWithdrawalsView = null;
  }
}
