/*
 * Connects ListenFragment's annotated fields to views found by id in the inflated layout, and
 * routes clicks on its four panels to onViewClicked. The constructor looks up each view and keeps
 * the four clickable ones so their listeners can be detached later. unbind clears every bound
 * field and listener, and it may run only once.
 */
package com.bravanex.juins.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravanex.juins.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ListenFragment_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind. A null value means the bindings were already cleared.
   */
  private ListenFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View llSettingView;
  private View llRealView;
  private View llWalletView;
  private View llCompletedView;

  public ListenFragment_ViewBinding(final ListenFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted description goes into that error message.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // The view is looked up once and then cast, so the same instance becomes the field, the kept
    // view and the click source.
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    llSettingView = view;
    // The debouncing listener drops rapid repeat clicks, so a fast double tap starts the target
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ryContainer = Utils.findRequiredViewAsType(source, R.id.ry_container, "field 'ryContainer'", RecyclerView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_real, "field 'llReal' and method 'onViewClicked'");
    target.llReal = Utils.castView(view, R.id.ll_real, "field 'llReal'", LinearLayout.class);
    llRealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_layout, "field 'pullToRefreshLayout'", PtrClassicFrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'onViewClicked'");
    target.llWallet = Utils.castView(view, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    llWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_completed, "field 'llCompleted' and method 'onViewClicked'");
    target.llCompleted = Utils.castView(view, R.id.ll_completed, "field 'llCompleted'", LinearLayout.class);
    llCompletedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ListenFragment target = this.target;
    // A second unbind fails here instead of clearing an already-cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any later unbind call hits the check
    // above.
    this.target = null;

    target.tvCount = null;
    target.tvPercent = null;
    target.tvMoney = null;
    target.textView = null;
    target.llSetting = null;
    target.ryContainer = null;
    target.llLoading = null;
    target.llReal = null;
    target.pullToRefreshLayout = null;
    target.scrollView = null;
    target.llWallet = null;
    target.llCompleted = null;

    // The listeners hold the fragment through target, so removing them drops that reference from
    // the views.
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    llRealView.setOnClickListener(null);
    llRealView = null;
    llWalletView.setOnClickListener(null);
    llWalletView = null;
    llCompletedView.setOnClickListener(null);
    llCompletedView = null;
  }
}
