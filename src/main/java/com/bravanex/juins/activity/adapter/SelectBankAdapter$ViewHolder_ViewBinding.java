/*
 * Butter Knife binding for SelectBankAdapter.ViewHolder. The constructor looks up the icon, name
 * and row views by id in the inflated item and stores them in the holder's fields, throwing if a
 * required view is missing. unbind() clears those fields and drops the holder, so it works once
 * per binding.
 */
package com.bravanex.juins.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravanex.juins.R;

public class SelectBankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectBankAdapter.ViewHolder target;

  /**
   * Each lookup checks that the id exists in source and that the view is of the given class; the
   * quoted field name appears in the error if not.
   */
  public SelectBankAdapter$ViewHolder_ViewBinding(SelectBankAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIvBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'mIvBankIcon'", ImageView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mLlBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'mLlBank'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectBankAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails fast rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBankIcon = null;
    target.mTvBankName = null;
    target.mLlBank = null;
  }
}
