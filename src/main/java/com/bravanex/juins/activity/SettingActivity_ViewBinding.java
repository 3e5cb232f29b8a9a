/*
 * Binds SettingActivity's three menu rows and its title bar from the layout. Each row's clicks go
 * to the same onViewClicked, which receives the clicked view. unbind nulls the fields and then
 * detaches all three listeners, and a second call throws.
 */
package com.bravanex.juins.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravanex.juins.R;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * These three references stay valid after unbind has nulled the target's fields, so their
   * listeners can still be removed.
   */
  private View llListenView;

  private View llPraiseView;

  private View llAboutUsView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // The same local is reused for each row; each row's reference is copied into its own field
    // before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_listen, "field 'mLlListen' and method 'onViewClicked'");
    target.mLlListen = Utils.castView(view, R.id.ll_listen, "field 'mLlListen'", LinearLayout.class);
    llListenView = view;
    // The clicked view is passed on so the single handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Praise, "field 'mLlPraise' and method 'onViewClicked'");
    target.mLlPraise = Utils.castView(view, R.id.ll_Praise, "field 'mLlPraise'", LinearLayout.class);
    llPraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "field 'mLlAboutUs' and method 'onViewClicked'");
    target.mLlAboutUs = Utils.castView(view, R.id.ll_about_us, "field 'mLlAboutUs'", LinearLayout.class);
    llAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title bar is bound as a field only; its clicks go through its own ButtonListener.
    target.mNormalTitleBar = Utils.findRequiredViewAsType(source, R.id.normalTitleBar, "field 'mNormalTitleBar'", NormalTitleBar.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlListen = null;
    target.mLlPraise = null;
    target.mLlAboutUs = null;
    target.mNormalTitleBar = null;

    // Removing each listener drops its captured reference to the activity.
    llListenView.setOnClickListener(null);
    llListenView = null;
    llPraiseView.setOnClickListener(null);
    llPraiseView = null;
    llAboutUsView.setOnClickListener(null);
    llAboutUsView = null;
  }
}
