/*
 * Fills HomeFragment's four annotated view fields: the constructor looks each id up in source and
 * assigns it cast to the field's type, and unbind sets the same fields back to null.
 * findRequiredViewAsType fails, naming the field in its message, if a view is missing or of
 * another type.
 */
package com.bravanex.juins.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravanex.juins.R;
import com.jaydenxiao.common.commonwidget.CustomListView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mRlPrompt = Utils.findRequiredViewAsType(source, R.id.rl_prompt, "field 'mRlPrompt'", RelativeLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mLvNews = Utils.findRequiredViewAsType(source, R.id.lv_news, "field 'mLvNews'", CustomListView.class);
    target.mTvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'mTvNewsTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlPrompt = null;
    target.mBanner = null;
    target.mLvNews = null;
    target.mTvNewsTitle = null;
  }
}
