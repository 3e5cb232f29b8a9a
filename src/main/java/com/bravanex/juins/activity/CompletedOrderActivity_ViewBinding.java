/*
 * Finds CompletedOrderActivity's four bound views in the layout and stores them in its fields;
 * unbind clears them again.
 */
package com.bravanex.juins.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravanex.juins.R;
import com.jaydenxiao.common.commonwidget.MultiRecycleView;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CompletedOrderActivity_ViewBinding implements Unbinder {
  private CompletedOrderActivity target;

  public CompletedOrderActivity_ViewBinding(CompletedOrderActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CompletedOrderActivity_ViewBinding(CompletedOrderActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.normalTitleBar = Utils.findRequiredViewAsType(source, R.id.normalTitleBar, "field 'normalTitleBar'", NormalTitleBar.class);
    target.multiRecyclerView = Utils.findRequiredViewAsType(source, R.id.multiRecyclerView, "field 'multiRecyclerView'", MultiRecycleView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_layout, "field 'pullToRefreshLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    CompletedOrderActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalTitleBar = null;
    target.multiRecyclerView = null;
    target.tvNoData = null;
    target.pullToRefreshLayout = null;
  }
}
