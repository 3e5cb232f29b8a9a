/*
 * Looks up the personal screen's views by id, stores them in PersonalActivity's fields, and sends
 * clicks on the password, avatar and sign-out rows to its onViewClicked. The constructor must run
 * after the activity's layout is in place, because every lookup is required. unbind then clears
 * every field and detaches the three listeners, and it may be called only once.
 */
package com.bravanex.juins.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravanex.juins.R;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private PersonalActivity target;

  /**
   * Each clickable view is held here so that unbind can remove its listener later.
   */
  private View llUpdatePwdClick;
  private View llAvatarClick;
  /**
   * The sign-out row has no field on the activity, so this is its only reference.
   */
  private View llSignOutClick;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // With no root given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    // A required lookup fails with the quoted field description if the id is absent or the view
    // has another class.
    target.normalTitleBar = Utils.findRequiredViewAsType(source, R.id.normalTitleBar, "field 'normalTitleBar'", NormalTitleBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_update_pwd, "field 'mLlUpdatePwd' and method 'onViewClicked'");
    target.mLlUpdatePwd = Utils.castView(view, R.id.ll_update_pwd, "field 'mLlUpdatePwd'", LinearLayout.class);
    llUpdatePwdClick = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread has moved
    // past the first one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_avatar, "field 'mLlAvatar' and method 'onViewClicked'");
    target.mLlAvatar = Utils.castView(view, R.id.ll_avatar, "field 'mLlAvatar'", LinearLayout.class);
    llAvatarClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row is bound only for its click and fills no activity field.
    view = Utils.findRequiredView(source, R.id.ll_sign_out, "method 'onViewClicked'");
    llSignOutClick = view;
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
    PersonalActivity target = this.target;
    // target is cleared first, so a repeated unbind fails here and never touches the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalTitleBar = null;
    target.tvName = null;
    target.tvId = null;
    target.tvPhone = null;
    target.mLlUpdatePwd = null;
    target.mIvAvatar = null;
    target.mLlAvatar = null;

    // Removing the listeners stops clicks from reaching the activity after unbind.
    llUpdatePwdClick.setOnClickListener(null);
    llUpdatePwdClick = null;
    llAvatarClick.setOnClickListener(null);
    llAvatarClick = null;
    llSignOutClick.setOnClickListener(null);
    llSignOutClick = null;
  }
}
