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

/**
 * Binds the fragment's views and wires every clickable one to onViewClicked. Each instance can be
 * unbound only once.
 */
public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  /**
   * Clicked views are kept in these fields so unbind can detach their listeners. The non-clickable
   * tv_praise has no such field.
   */
  private View view2131296486;

  private View view2131296781;

  private View view2131296782;

  private View view2131296503;

  private View view2131296449;

  private View view2131296451;

  private View view2131296452;

  private View view2131296450;

  private View view2131296448;

  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. The text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_user_image, "field 'mIvUserImage' and method 'onViewClicked'");
    // castView throws if the view found is not a CircleImageView.
    target.mIvUserImage = Utils.castView(view, R.id.iv_user_image, "field 'mIvUserImage'", CircleImageView.class);
    view2131296486 = view;
    // Debouncing listeners ignore a second tap that comes right after the first. This way a double
    // tap does not start the same activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName' and method 'onViewClicked'");
    target.mTvUserName = Utils.castView(view, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    view2131296781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_phone, "field 'mTvUserPhone' and method 'onViewClicked'");
    target.mTvUserPhone = Utils.castView(view, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);
    view2131296782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is only read, so it gets no listener and no stored reference.
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'mLlAccount' and method 'onViewClicked'");
    target.mLlAccount = Utils.castView(view, R.id.ll_account, "field 'mLlAccount'", LinearLayout.class);
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemll_completed, "field 'mItemllCompleted' and method 'onViewClicked'");
    target.mItemllCompleted = Utils.castView(view, R.id.itemll_completed, "field 'mItemllCompleted'", ItemLinearLayout.class);
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemll_user_guide, "field 'mItemllUserGuide' and method 'onViewClicked'");
    target.mItemllUserGuide = Utils.castView(view, R.id.itemll_user_guide, "field 'mItemllUserGuide'", ItemLinearLayout.class);
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemll_verified, "field 'mItemllVerified' and method 'onViewClicked'");
    target.mItemllVerified = Utils.castView(view, R.id.itemll_verified, "field 'mItemllVerified'", ItemLinearLayout.class);
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemll_listen, "field 'mItemllListen' and method 'onViewClicked'");
    target.mItemllListen = Utils.castView(view, R.id.itemll_listen, "field 'mItemllListen'", ItemLinearLayout.class);
    view2131296450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemll_about, "field 'mItemllAbout' and method 'onViewClicked'");
    target.mItemllAbout = Utils.castView(view, R.id.itemll_about, "field 'mItemllAbout'", ItemLinearLayout.class);
    view2131296448 = view;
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
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so any code that touches them later throws.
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

    // Removing the listeners cuts the views' links back to the fragment through the anonymous
    // listener classes.
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131296781.setOnClickListener(null);
    view2131296781 = null;
    view2131296782.setOnClickListener(null);
    view2131296782 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
    view2131296450.setOnClickListener(null);
    view2131296450 = null;
    view2131296448.setOnClickListener(null);
    view2131296448 = null;
  }
}
