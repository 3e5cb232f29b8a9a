/*
 * Connects WalletAddCardActivity's bound fields to views in its layout and sends clicks on the
 * bank selector and the submit button to onViewClicked. Each required view is looked up by id and
 * cast to the field's type, failing at once if it is absent. unbind clears those fields, detaches
 * both click listeners and can run only once.
 */
package com.bravanex.juins.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravanex.juins.R;
import com.jaydenxiao.common.commonwidget.CardEditText;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

public class WalletAddCardActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which is how a second unbind is detected.
   */
  private WalletAddCardActivity target;

  /**
   * Kept only so unbind can remove the click listeners it set.
   */
  private View mSelectBankView;
  private View mSubmitView;

  public WalletAddCardActivity_ViewBinding(WalletAddCardActivity target) {
    // Uses the window's decor view as root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public WalletAddCardActivity_ViewBinding(final WalletAddCardActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or wrong type throws at once; the string names the field in that error.
    target.mNormalTitleBar = Utils.findRequiredViewAsType(source, R.id.normalTitleBar, "field 'mNormalTitleBar'", NormalTitleBar.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_bank, "field 'mLlSelectBank' and method 'onViewClicked'");
    target.mLlSelectBank = Utils.castView(view, R.id.ll_select_bank, "field 'mLlSelectBank'", LinearLayout.class);
    mSelectBankView = view;
    // The debouncing listener drops repeated clicks that arrive together, so a fast double tap
    // does not open two selector screens or two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdBankNumber = Utils.findRequiredViewAsType(source, R.id.ed_bank_number, "field 'mEdBankNumber'", CardEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    mSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.ed_user_name, "field 'mTvUserName'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletAddCardActivity target = this.target;
    // A second unbind throws instead of clearing a target that is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNormalTitleBar = null;
    target.mTvBankName = null;
    target.mLlSelectBank = null;
    target.mEdBankNumber = null;
    target.mBtnSubmit = null;
    target.mTvUserName = null;

    // Listeners are removed so the views stop pointing at this binding and the activity after
    // unbind.
    mSelectBankView.setOnClickListener(null);
    mSelectBankView = null;
    mSubmitView.setOnClickListener(null);
    mSubmitView = null;
  }
}
