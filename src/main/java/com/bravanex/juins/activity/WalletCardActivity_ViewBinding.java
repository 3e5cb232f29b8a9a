/*
 * Binds WalletCardActivity's title bar and card list fields to views in its layout, and unbind
 * clears them once. No click listeners are set here, since that activity wires its own in code.
 */
package com.bravanex.juins.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bravanex.juins.R;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

public class WalletCardActivity_ViewBinding implements Unbinder {
  private WalletCardActivity target;

  public WalletCardActivity_ViewBinding(WalletCardActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public WalletCardActivity_ViewBinding(WalletCardActivity target, View source) {
    this.target = target;

    target.normalTitleBar = Utils.findRequiredViewAsType(source, R.id.normalTitleBar, "field 'normalTitleBar'", NormalTitleBar.class);
    target.mLvBankList = Utils.findRequiredViewAsType(source, R.id.lv_bank_list, "field 'mLvBankList'", SwipeMenuListView.class);
  }

  @Override
  public void unbind() {
    WalletCardActivity target = this.target;
    // A second unbind throws, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalTitleBar = null;
    target.mLvBankList = null;
  }
}
