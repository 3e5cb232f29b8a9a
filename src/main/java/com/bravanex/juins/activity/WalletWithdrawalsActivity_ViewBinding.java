/*
 * Connects WalletWithdrawalsActivity to its layout: each field is looked up by ID under a root
 * view and cast to its type, and the card row and withdraw button get click listeners that forward
 * to onViewClicked. unbind reverses this. The two kept view references exist so their listeners
 * can be removed there.
 */
package com.bravanex.juins.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravanex.juins.R;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

public class WalletWithdrawalsActivity_ViewBinding implements Unbinder {
    private WalletWithdrawalsActivity target;

    private View btnWithdrawalsView;
    private View llSelectCardView;

    public WalletWithdrawalsActivity_ViewBinding(WalletWithdrawalsActivity target) {
        // Without an explicit root, the activity window's decor view is searched, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public WalletWithdrawalsActivity_ViewBinding(final WalletWithdrawalsActivity target, View source) {
        this.target = target;

        View view;
        target.mNormalTitleBar = Utils.findRequiredViewAsType(source, R.id.normalTitleBar, "field 'mNormalTitleBar'", NormalTitleBar.class);
        target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
        target.mTvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'mTvBankNumber'", TextView.class);
        // The card row needs both the field and the click handler, so it is found once, cast for
        // the field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.ll_select_card, "field 'mLlSelectCard' and method 'onViewClicked'");
        target.mLlSelectCard = Utils.castView(view, R.id.ll_select_card, "field 'mLlSelectCard'", LinearLayout.class);
        llSelectCardView = view;
        // The debouncing listener filters rapid repeat taps and passes the remaining clicks to
        // doClick, which forwards them to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_withdrawals, "field 'mBtnWithdrawals' and method 'onViewClicked'");
        target.mBtnWithdrawals = Utils.castView(view, R.id.btn_withdrawals, "field 'mBtnWithdrawals'", Button.class);
        btnWithdrawalsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WalletWithdrawalsActivity target = this.target;
        // A second unbind throws, since the first one already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNormalTitleBar = null;
        target.mTvBankName = null;
        target.mTvBankNumber = null;
        target.mLlSelectCard = null;
        target.mEtMoney = null;
        target.mTvBalance = null;
        target.mBtnWithdrawals = null;

        // Detaching the listeners stops later clicks from reaching a target whose fields are now
        // null.
        llSelectCardView.setOnClickListener(null);
        llSelectCardView = null;
        btnWithdrawalsView.setOnClickListener(null);
        btnWithdrawalsView = null;
    }
}
