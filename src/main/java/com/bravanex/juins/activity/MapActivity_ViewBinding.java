/*
 * Wires MapActivity's layout views into its fields and routes their clicks to its single
 * onViewClicked. The constructor looks up each id in the source view, throws if an id is missing
 * or its view has the wrong type, and stores the result on the target; views that also get a click
 * listener are kept in private fields as well. unbind then nulls the target's fields, detaches
 * every listener through those private fields and clears them, and it works only once because it
 * clears target first.
 */
package com.bravanex.juins.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.bravanex.juins.R;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

/**
 * Binds MapActivity's annotated fields and click handlers. unbind undoes them and may run only
 * once.
 */
public class MapActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already undone.
   */
  private MapActivity target;

  /**
   * Each of these 17 fields holds a view that got a click listener, kept only so unbind can remove
   * that listener; views bound for display alone have no field here.
   */
  private View ivBikeView;
  private View ivMessageView;
  private View ivServiceView;
  private View tvCustomNameView;
  private View tvCustomPhoneView;
  private View ivCallView;
  private View tvAddressView;
  private View tvDesView;
  private View tvProspectCarView;
  private View tvProspectNoView;
  private View ivImView;
  private View ivArrowView;
  private View tvCancelView;
  private View btPrepareFileView;
  private View btPrepareFileGreenView;
  private View rlLocationView;
  private View ivCarView;

  /**
   * Binds against the window's decor view, which contains the activity's whole content, so every
   * id in its layout can be found; it must run after the content view is set, or the required
   * lookups throw.
   */
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can capture it; they keep that reference even after
   * unbind clears this.target, which is why unbind also removes them.
   */
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting the description, when the id is absent, so a layout missing
    // any of these ids fails here at bind time instead of later with a null field.
    view = Utils.findRequiredView(source, R.id.iv_bike, "field 'ivBike' and method 'onViewClicked'");
    // castView throws if the view found is not an ImageView, naming the field in its message.
    target.ivBike = Utils.castView(view, R.id.iv_bike, "field 'ivBike'", ImageView.class);
    ivBikeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All 17 listeners call the same onViewClicked and pass the clicked view, the only thing
        // that tells them apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views use findRequiredViewAsType, which finds and casts in one call and adds no
    // listener, so they need no private field.
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
    target.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'", ImageView.class);
    ivServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_custom_name, "field 'tvCustomName' and method 'onViewClicked'");
    // tvCustomName is a TextView that also takes clicks, so it gets the same lookup, cast and
    // listener as the image buttons.
    target.tvCustomName = Utils.castView(view, R.id.tv_custom_name, "field 'tvCustomName'", TextView.class);
    tvCustomNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_custom_phone, "field 'tvCustomPhone' and method 'onViewClicked'");
    // Like the name, the customer phone is a clickable TextView with its own listener.
    target.tvCustomPhone = Utils.castView(view, R.id.tv_custom_phone, "field 'tvCustomPhone'", TextView.class);
    tvCustomPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'onViewClicked'");
    target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
    ivCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_des, "field 'tvDes' and method 'onViewClicked'");
    target.tvDes = Utils.castView(view, R.id.tv_des, "field 'tvDes'", TextView.class);
    tvDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_prospect_car, "field 'tvProspectCar' and method 'onViewClicked'");
    target.tvProspectCar = Utils.castView(view, R.id.tv_prospect_car, "field 'tvProspectCar'", TextView.class);
    tvProspectCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_prospect_no, "field 'tvProspectNo' and method 'onViewClicked'");
    target.tvProspectNo = Utils.castView(view, R.id.tv_prospect_no, "field 'tvProspectNo'", TextView.class);
    tvProspectNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_im, "field 'ivIm' and method 'onViewClicked'");
    target.ivIm = Utils.castView(view, R.id.iv_im, "field 'ivIm'", ImageView.class);
    ivImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvTime, tvReward, tvTypeName and llContent are bound for display only and get no listener.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow' and method 'onViewClicked'");
    target.ivArrow = Utils.castView(view, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    ivArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // peekHeight is bound as a plain View, so any view type at that id passes the cast.
    target.peekHeight = Utils.findRequiredViewAsType(source, R.id.peek_height, "field 'peekHeight'", View.class);
    // bottomSheet must be a RelativeLayout in the layout, or this cast throws.
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_prepare_file, "field 'btPrepareFile' and method 'onViewClicked'");
    // btPrepareFile and btPrepareFileGreen are RelativeLayouts used as buttons; the cast fails if
    // the layout makes either of them any other type.
    target.btPrepareFile = Utils.castView(view, R.id.bt_prepare_file, "field 'btPrepareFile'", RelativeLayout.class);
    btPrepareFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_prepare_file_green, "field 'btPrepareFileGreen' and method 'onViewClicked'");
    target.btPrepareFileGreen = Utils.castView(view, R.id.bt_prepare_file_green, "field 'btPrepareFileGreen'", RelativeLayout.class);
    btPrepareFileGreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.normalTitleBar = Utils.findRequiredViewAsType(source, R.id.normalTitleBar, "field 'normalTitleBar'", NormalTitleBar.class);
    // The field mapView is bound from the id map; here the field name and the id name differ.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.rl_location, "field 'rlLocation' and method 'onViewClicked'");
    target.rlLocation = Utils.castView(view, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
    rlLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivLocation is bound for display only; among these two, rlLocation is the one that takes
    // clicks.
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_car, "field 'ivCar' and method 'onViewClicked'");
    target.ivCar = Utils.castView(view, R.id.iv_car, "field 'ivCar'", ImageView.class);
    ivCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    // A second unbind throws here instead of failing later on the view fields nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before anything else makes the guard trip on every later call.
    this.target = null;

    // After this block every field bound above reads null, so activity code that touches a view
    // after unbind gets a NullPointerException.
    target.ivBike = null;
    target.ivMessage = null;
    target.tvServiceName = null;
    target.ivService = null;
    target.tvCustomName = null;
    target.tvCustomPhone = null;
    target.ivCall = null;
    target.tvAddress = null;
    target.tvDes = null;
    target.tvProspectCar = null;
    target.tvProspectNo = null;
    target.ivIm = null;
    target.tvTime = null;
    target.tvReward = null;
    target.tvTypeName = null;
    target.llContent = null;
    target.ivArrow = null;
    target.peekHeight = null;
    target.bottomSheet = null;
    target.tvCancel = null;
    target.btPrepareFile = null;
    target.btPrepareFileGreen = null;
    target.normalTitleBar = null;
    target.mapView = null;
    target.rlLocation = null;
    target.ivLocation = null;
    target.ivCar = null;

    // Each clickable view loses its listener before its reference is dropped, so the listener,
    // which holds target, no longer keeps the activity reachable through the views.
    ivBikeView.setOnClickListener(null);
    ivBikeView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    ivServiceView.setOnClickListener(null);
    ivServiceView = null;
    tvCustomNameView.setOnClickListener(null);
    tvCustomNameView = null;
    tvCustomPhoneView.setOnClickListener(null);
    tvCustomPhoneView = null;
    ivCallView.setOnClickListener(null);
    ivCallView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvDesView.setOnClickListener(null);
    tvDesView = null;
    tvProspectCarView.setOnClickListener(null);
    tvProspectCarView = null;
    tvProspectNoView.setOnClickListener(null);
    tvProspectNoView = null;
    ivImView.setOnClickListener(null);
    ivImView = null;
    ivArrowView.setOnClickListener(null);
    ivArrowView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    btPrepareFileView.setOnClickListener(null);
    btPrepareFileView = null;
    btPrepareFileGreenView.setOnClickListener(null);
    btPrepareFileGreenView = null;
    rlLocationView.setOnClickListener(null);
    rlLocationView = null;
    ivCarView.setOnClickListener(null);
    ivCarView = null;
  }
}
