/*
 * Connects PersonalFragment to its layout through ButterKnife. The constructor looks up each
 * required view in source and casts it into the fragment's field. For the nine clickable ids it
 * also installs a DebouncingOnClickListener that forwards to onViewClicked. Those nine views are
 * kept here as well, so unbind can still detach their listeners after it has nulled the fragment's
 * fields. unbind works once; a second call throws IllegalStateException.
 */
package com.bravanex.juins.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravanex.juins.R;
import com.jaydenxiao.common.commonwidget.ItemLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as its run-once guard.
   */
  private PersonalFragment target;

  /**
   * These view references are kept apart from the fragment's fields because unbind nulls those
   * fields before it removes the listeners.
   */
  private View ivUserImageView;

  private View tvUserNameView;

  private View tvUserPhoneView;

  private View llAccountView;

  private View itemllCompletedView;

  private View itemllUserGuideView;

  private View itemllVerifiedView;

  private View itemllListenView;

  private View itemllAboutView;

  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source. The description string names the
    // field and the method in the error message, and castView also fails if the view is not a
    // CircleImageView.
    view = Utils.findRequiredView(source, R.id.iv_user_image, "field 'mIvUserImage' and method 'onViewClicked'");
    target.mIvUserImage = Utils.castView(view, R.id.iv_user_image, "field 'mIvUserImage'", CircleImageView.class);
    ivUserImageView = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a fast double tap
    // reaches onViewClicked once and opens one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName' and method 'onViewClicked'");
    target.mTvUserName = Utils.castView(view, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    tvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_phone, "field 'mTvUserPhone' and method 'onViewClicked'");
    target.mTvUserPhone = Utils.castView(view, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);
    tvUserPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_praise is only bound, with no listener, so no view reference is kept for unbind.
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'mLlAccount' and method 'onViewClicked'");
    target.mLlAccount = Utils.castView(view, R.id.ll_account, "field 'mLlAccount'", LinearLayout.class);
    llAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemll_completed, "field 'mItemllCompleted' and method 'onViewClicked'");
    target.mItemllCompleted = Utils.castView(view, R.id.itemll_completed, "field 'mItemllCompleted'", ItemLinearLayout.class);
    itemllCompletedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemll_user_guide, "field 'mItemllUserGuide' and method 'onViewClicked'");
    target.mItemllUserGuide = Utils.castView(view, R.id.itemll_user_guide, "field 'mItemllUserGuide'", ItemLinearLayout.class);
    itemllUserGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // setOnClickListener makes this row clickable. The fragment's initView can switch that off for
    // a verified user, which only holds if initView runs after this binding.
    view = Utils.findRequiredView(source, R.id.itemll_verified, "field 'mItemllVerified' and method 'onViewClicked'");
    target.mItemllVerified = Utils.castView(view, R.id.itemll_verified, "field 'mItemllVerified'", ItemLinearLayout.class);
    itemllVerifiedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemll_listen, "field 'mItemllListen' and method 'onViewClicked'");
    target.mItemllListen = Utils.castView(view, R.id.itemll_listen, "field 'mItemllListen'", ItemLinearLayout.class);
    itemllListenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemll_about, "field 'mItemllAbout' and method 'onViewClicked'");
    target.mItemllAbout = Utils.castView(view, R.id.itemll_about, "field 'mItemllAbout'", ItemLinearLayout.class);
    itemllAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    // A second unbind finds target already null and throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any later initView or handleMessageEvent on the fragment would read null fields.
    target.mIvUserImage = null;
    target.mTvUserName = null;
    target.mTvUserPhone = null;
    target.mTvPraise = null;
    target.mLlAccount = null;
    target.mItemllCompleted = null;
    target.mItemllUserGuide = null;
    target.mItemllVerified = null;
    target.mItemllListen = null;
    target.mItemllAbout = null;

    // Removing the listeners lets go of the anonymous classes that capture target, so the views no
    // longer hold on to the fragment.
    ivUserImageView.setOnClickListener(null);
    ivUserImageView = null;
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    tvUserPhoneView.setOnClickListener(null);
    tvUserPhoneView = null;
    llAccountView.setOnClickListener(null);
    llAccountView = null;
    itemllCompletedView.setOnClickListener(null);
    itemllCompletedView = null;
    itemllUserGuideView.setOnClickListener(null);
    itemllUserGuideView = null;
    itemllVerifiedView.setOnClickListener(null);
    itemllVerifiedView = null;
    itemllListenView.setOnClickListener(null);
    itemllListenView = null;
    itemllAboutView.setOnClickListener(null);
    itemllAboutView = null;
  }
}
