/*
 * Fills the six fields of HomeNewsAdapter.ViewHolder from a row view and clears them on unbind.
 * Each lookup fails if the id is absent or the view has another type. No listeners are installed,
 * so unbind only nulls fields.
 */
package com.bravanex.juins.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravanex.juins.R;

public class HomeNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeNewsAdapter.ViewHolder target;

  public HomeNewsAdapter$ViewHolder_ViewBinding(HomeNewsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mIvNewsImage = Utils.findRequiredViewAsType(source, R.id.iv_news_image, "field 'mIvNewsImage'", ImageView.class);
    target.mTvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'mTvNewsTitle'", TextView.class);
    target.mTvNewsLeft = Utils.findRequiredViewAsType(source, R.id.tv_news_left, "field 'mTvNewsLeft'", TextView.class);
    target.mTvNewsRead = Utils.findRequiredViewAsType(source, R.id.tv_news_read, "field 'mTvNewsRead'", TextView.class);
    target.mTvNewsPraise = Utils.findRequiredViewAsType(source, R.id.tv_news_praise, "field 'mTvNewsPraise'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeNewsAdapter.ViewHolder target = this.target;
    // unbind runs once; the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRoot = null;
    target.mIvNewsImage = null;
    target.mTvNewsTitle = null;
    target.mTvNewsLeft = null;
    target.mTvNewsRead = null;
    target.mTvNewsPraise = null;
  }
}
