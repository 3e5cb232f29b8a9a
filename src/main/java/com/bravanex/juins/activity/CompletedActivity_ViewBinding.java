/*
 * Connects CompletedActivity's title bar, reward label and two buttons to the inflated layout, and
 * wires both button clicks to its onViewClicked. unbind reverses this by nulling the fields and
 * detaching the listeners.
 */
package com.bravanex.juins.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravanex.juins.R;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

public class CompletedActivity_ViewBinding implements Unbinder {
  private CompletedActivity target;

  /**
   * The button views are kept here so unbind can remove their click listeners after the activity's
   * fields are nulled.
   */
  private View btShareView;
  private View btContinueListenView;

  public CompletedActivity_ViewBinding(CompletedActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CompletedActivity_ViewBinding(final CompletedActivity target, View source) {
    this.target = target;

    View view;
    target.normalTitleBar = Utils.findRequiredViewAsType(source, R.id.normalTitleBar, "field 'normalTitleBar'", NormalTitleBar.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
    // Both buttons route to the single onViewClicked, which switches on the view id. The
    // debouncing listener drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.bt_share, "field 'mBtShare' and method 'onViewClicked'");
    target.mBtShare = Utils.castView(view, R.id.bt_share, "field 'mBtShare'", Button.class);
    btShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_continue_listen, "field 'mBtContinueListen' and method 'onViewClicked'");
    target.mBtContinueListen = Utils.castView(view, R.id.bt_continue_listen, "field 'mBtContinueListen'", Button.class);
    btContinueListenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CompletedActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.normalTitleBar = null;
    target.tvReward = null;
    target.mBtShare = null;
    target.mBtContinueListen = null;
    
    btShareView.setOnClickListener(null);
    btShareView = null;
    btContinueListenView.setOnClickListener(null);
    btContinueListenView = null;
  }
}
