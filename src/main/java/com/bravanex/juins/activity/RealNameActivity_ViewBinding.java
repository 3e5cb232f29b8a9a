/*
 * Binds RealNameActivity's title bar and two text fields from its layout and routes debounced
 * clicks on the submit button to onViewClicked. unbind clears those fields and the listener, and
 * it can run only once.
 */
package com.bravanex.juins.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravanex.juins.R;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

public class RealNameActivity_ViewBinding implements Unbinder {
  private RealNameActivity target;

  /**
   * The submit button has no field in the activity, so this is the only reference unbind has for
   * detaching its listener.
   */
  private View btSubmitRealInformationView;

  public RealNameActivity_ViewBinding(RealNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    target.normalTitleBar = Utils.findRequiredViewAsType(source, R.id.normalTitleBar, "field 'normalTitleBar'", NormalTitleBar.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.etIdNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'etIdNumber'", EditText.class);
    // Looked up as a plain View because only the click is bound, not a field.
    View view = Utils.findRequiredView(source, R.id.bt_submit_real_information, "method 'onViewClicked'");
    btSubmitRealInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RealNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalTitleBar = null;
    target.etRealName = null;
    target.etIdNumber = null;

    // Detaching the listener drops its captured reference to the activity.
    btSubmitRealInformationView.setOnClickListener(null);
    btSubmitRealInformationView = null;
  }
}
