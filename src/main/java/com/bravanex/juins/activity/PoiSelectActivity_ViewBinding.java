/*
 * Looks up the place-picker screen's views by id and stores them in PoiSelectActivity's fields. It
 * also wires the locate icon, search box, search row and confirm view to the activity's
 * onViewClicked. The binding must be built after the layout is set, because every lookup is
 * required. unbind clears the ten fields and detaches the four listeners, and a second call
 * throws.
 */
package com.bravanex.juins.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.bravanex.juins.R;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.quinny898.library.persistentsearch.SearchBox;

public class PoiSelectActivity_ViewBinding implements Unbinder {
  private PoiSelectActivity target;

  /**
   * Clickable views are kept here so that unbind can remove their listeners.
   */
  private View ivMapLocationClick;
  private View searchBoxClick;
  private View rlSearchClick;
  private View tvConfirmClick;

  @UiThread
  public PoiSelectActivity_ViewBinding(PoiSelectActivity target) {
    // The window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoiSelectActivity_ViewBinding(final PoiSelectActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, fails the lookup with the quoted field
    // description.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.normalTitleBar = Utils.findRequiredViewAsType(source, R.id.normalTitleBar, "field 'normalTitleBar'", NormalTitleBar.class);
    target.rvPoi = Utils.findRequiredViewAsType(source, R.id.rv_poi, "field 'rvPoi'", RecyclerView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", RelativeLayout.class);
    target.flMapContainer = Utils.findRequiredViewAsType(source, R.id.fl_map_container, "field 'flMapContainer'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_map_location, "field 'ivMapLocation' and method 'onViewClicked'");
    target.ivMapLocation = Utils.castView(view, R.id.iv_map_location, "field 'ivMapLocation'", ImageView.class);
    ivMapLocationClick = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread has moved
    // past the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_box, "field 'searchBox' and method 'onViewClicked'");
    target.searchBox = Utils.castView(view, R.id.search_box, "field 'searchBox'", SearchBox.class);
    searchBoxClick = view;
    // The search box click is routed as well, although onViewClicked has no case for its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onViewClicked'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    rlSearchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, so no class check is made; the activity only moves it by its x and y
    // position.
    target.mapCenter = Utils.findRequiredView(source, R.id.iv_map_center, "field 'mapCenter'");
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind throws at the check above.
    this.target = null;

    target.mapView = null;
    target.normalTitleBar = null;
    target.rvPoi = null;
    target.bottomSheet = null;
    target.flMapContainer = null;
    target.ivMapLocation = null;
    target.searchBox = null;
    target.rlSearch = null;
    target.mapCenter = null;
    target.tvConfirm = null;

    // Removing the listeners stops clicks from reaching the activity after unbind.
    ivMapLocationClick.setOnClickListener(null);
    ivMapLocationClick = null;
    searchBoxClick.setOnClickListener(null);
    searchBoxClick = null;
    rlSearchClick.setOnClickListener(null);
    rlSearchClick = null;
    tvConfirmClick.setOnClickListener(null);
    tvConfirmClick = null;
  }
}
