/*
 * Fills the holder's radio button field from the given row view by id, and releases it on unbind.
 */
package com.bravanex.juins.activity.adapter;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravanex.juins.R;

public class CancelSurveyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CancelSurveyAdapter.ViewHolder target;

  public CancelSurveyAdapter$ViewHolder_ViewBinding(CancelSurveyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails with an exception naming the field if the row has no view with this id or
    // the view is not a RadioButton.
    target.mRadioBtn = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'mRadioBtn'", RadioButton.class);
  }

  @Override
  public void unbind() {
    CancelSurveyAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioBtn = null;
  }
}
