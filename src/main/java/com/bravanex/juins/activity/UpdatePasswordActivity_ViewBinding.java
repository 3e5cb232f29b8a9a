/*
 * Connects UpdatePasswordActivity's annotated fields and its submit click handler to the views in
 * its layout, and undoes that on unbind. The one-argument constructor looks views up under the
 * activity window's decor view; the two-argument one accepts any root view. Every lookup is
 * required, so a missing id or a wrong view type fails at bind time instead of leaving a null
 * field for later.
 */
package com.bravanex.juins.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravanex.juins.R;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity so unbind can clear its fields; it becomes null once unbind has run, which
   * marks the bindings as cleared.
   */
  private UpdatePasswordActivity target;

  /**
   * Keeps the submit button separately so unbind can still detach its click listener after the
   * activity's fields have been nulled.
   */
  private View btSubmitView;

  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.normalTitleBar = Utils.findRequiredViewAsType(source, R.id.normalTitleBar, "field 'normalTitleBar'", NormalTitleBar.class);
    target.mEtOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mEtOldPassword'", EditText.class);
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mEtNewPassword'", EditText.class);
    target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEtConfirmPassword'", EditText.class);
    // The submit view is looked up once and serves both the field cast and the click listener; the
    // message names both uses for the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'mBtSubmit' and method 'onViewClicked'");
    target.mBtSubmit = Utils.castView(view, R.id.bt_submit, "field 'mBtSubmit'", Button.class);
    btSubmitView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, then forwards the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMain = Utils.findRequiredViewAsType(source, R.id.main, "field 'mMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalTitleBar = null;
    target.mEtOldPassword = null;
    target.mEtNewPassword = null;
    target.mEtConfirmPassword = null;
    target.mBtSubmit = null;
    target.mMain = null;

    // Removing the listener also drops the anonymous listener's reference to the activity.
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
