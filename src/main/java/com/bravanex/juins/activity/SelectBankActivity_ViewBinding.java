/*
 * Looks up SelectBankActivity's title bar and list view by id and stores them in its fields.
 * unbind nulls them and throws if it is called a second time. No click bindings exist here, so no
 * views are kept apart from the target.
 */
package com.bravanex.juins.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravanex.juins.R;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

public class SelectBankActivity_ViewBinding implements Unbinder {
  private SelectBankActivity target;

  public SelectBankActivity_ViewBinding(SelectBankActivity target) {
    // Binds against the window's decor view, so it only works once the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectBankActivity_ViewBinding(SelectBankActivity target, View source) {
    this.target = target;

    target.mNormalTitleBar = Utils.findRequiredViewAsType(source, R.id.normalTitleBar, "field 'mNormalTitleBar'", NormalTitleBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNormalTitleBar = null;
    target.mListView = null;
  }
}
