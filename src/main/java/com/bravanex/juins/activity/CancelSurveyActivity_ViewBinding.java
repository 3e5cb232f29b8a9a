/*
 * Connects CancelSurveyActivity's annotated fields to views found under a source view, and routes
 * taps on the submit button to onViewClicked through a debouncing listener. The one-argument
 * constructor uses the window's decor view as that source. unbind nulls every bound field and
 * detaches the click listener, and it may be called only once.
 */
package com.bravanex.juins.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravanex.juins.R;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

public class CancelSurveyActivity_ViewBinding implements Unbinder {
    private CancelSurveyActivity target;

    private View btSubmitView;

    /**
     * Delegates with the activity's decor view, so the content layout must already be set when
     * this runs.
     */
    public CancelSurveyActivity_ViewBinding(CancelSurveyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CancelSurveyActivity_ViewBinding(final CancelSurveyActivity target, View source) {
        this.target = target;

        View view;
        target.mNormalTitleBar = Utils.findRequiredViewAsType(source, R.id.normalTitleBar, "field 'mNormalTitleBar'", NormalTitleBar.class);
        target.mEtOtherContent = Utils.findRequiredViewAsType(source, R.id.et_other_content, "field 'mEtOtherContent'", EditText.class);
        target.mLlOtherContent = Utils.findRequiredViewAsType(source, R.id.ll_other_content, "field 'mLlOtherContent'", LinearLayout.class);
        // The button is looked up as a plain View first, so the same reference can be cast into
        // the field and kept in btSubmitView for unbinding.
        view = Utils.findRequiredView(source, R.id.bt_submit, "field 'mBtSubmit' and method 'onViewClicked'");
        target.mBtSubmit = Utils.castView(view, R.id.bt_submit, "field 'mBtSubmit'", Button.class);
        btSubmitView = view;
        // The debouncing listener ignores rapid repeated taps, so a double tap does not open two
        // confirm dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        CancelSurveyActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNormalTitleBar = null;
        target.mEtOtherContent = null;
        target.mLlOtherContent = null;
        target.mBtSubmit = null;
        target.mListView = null;

        btSubmitView.setOnClickListener(null);
        btSubmitView = null;
    }
}
