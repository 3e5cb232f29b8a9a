/*
 * Connects ListenActivity's annotated fields and click handler to its layout. The constructor
 * looks each view up by id in the source view and stores it in the activity's field; for the six
 * clickable views it also keeps a reference and forwards clicks to onViewClicked. unbind reverses
 * this by nulling the activity's fields and detaching those listeners, and it can run only once
 * per binding because it clears the target first.
 */
package com.bravanex.juins.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bravanex.juins.R;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.suke.widget.SwitchButton;

public class ListenActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, which is how a second unbind is detected.
   */
  private ListenActivity target;

  /**
   * Clickable views kept only so unbind can detach their listeners.
   */
  private View llStartTimeView;
  private View llEndTimeView;
  private View llBoundsView;
  private View llAddressView;
  private View ivSettingTimeView;
  private View btSubmitView;

  /**
   * Binds against the window's decor view, so any id in the activity's content can be found.
   */
  public ListenActivity_ViewBinding(ListenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ListenActivity_ViewBinding(final ListenActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type, so a layout mismatch shows up at bind time instead of as a later null.
    target.normalTitleBar = Utils.findRequiredViewAsType(source, R.id.normalTitleBar, "field 'normalTitleBar'", NormalTitleBar.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
    target.preciseSwitchButton = Utils.findRequiredViewAsType(source, R.id.precise_location_switch, "field 'preciseSwitchButton'", SwitchButton.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
    target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    llStartTimeView = view;
    // The debouncing listener drops a click that arrives before it re-enables itself on a posted
    // callback, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
    target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    llEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBounds = Utils.findRequiredViewAsType(source, R.id.tv_bounds, "field 'tvBounds'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bounds, "field 'llBounds' and method 'onViewClicked'");
    target.llBounds = Utils.castView(view, R.id.ll_bounds, "field 'llBounds'", LinearLayout.class);
    llBoundsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", SwipeMenuListView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting_time, "field 'ivSettingTime' and method 'onViewClicked'");
    target.ivSettingTime = Utils.castView(view, R.id.iv_setting_time, "field 'ivSettingTime'", ImageView.class);
    ivSettingTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Submit is bound only to the method and has no activity field, so btSubmitView is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClicked'");
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ListenActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind throw instead of touching views
    // that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalTitleBar = null;
    target.switchButton = null;
    target.preciseSwitchButton = null;
    target.tvStartTime = null;
    target.llStartTime = null;
    target.tvEndTime = null;
    target.llEndTime = null;
    target.tvBounds = null;
    target.llBounds = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.mListView = null;
    target.ivSettingTime = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    llStartTimeView.setOnClickListener(null);
    llStartTimeView = null;
    llEndTimeView.setOnClickListener(null);
    llEndTimeView = null;
    llBoundsView.setOnClickListener(null);
    llBoundsView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    ivSettingTimeView.setOnClickListener(null);
    ivSettingTimeView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
