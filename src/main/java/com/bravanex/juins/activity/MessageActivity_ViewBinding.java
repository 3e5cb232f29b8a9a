/*
 * Fills MessageActivity's three bound view fields by id and clears them again on unbind. The
 * lookups use ButterKnife's required-view helper, so a missing id or a view of the wrong class
 * fails during binding rather than later on use.
 */
package com.bravanex.juins.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bravanex.juins.R;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  public MessageActivity_ViewBinding(MessageActivity target) {
    // Without an explicit root, the activity's whole window decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.normalTitleBar = Utils.findRequiredViewAsType(source, R.id.normalTitleBar, "field 'normalTitleBar'", NormalTitleBar.class);
    target.mLvMessage = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'mLvMessage'", SwipeMenuListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalTitleBar = null;
    target.mLvMessage = null;
    target.tvNoData = null;
  }
}
