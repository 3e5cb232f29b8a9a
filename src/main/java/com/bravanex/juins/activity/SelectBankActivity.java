/*
 * Shows the bank list cached under "BankList" in a ListView and returns the chosen bank to the
 * caller. Tapping an item sets RESULT_OK with the extras "bank" and "bankName" and finishes. The
 * title bar's left button finishes without setting a result, so the caller receives
 * RESULT_CANCELED.
 */
package com.bravanex.juins.activity;

import android.content.Intent;
import android.widget.ListView;

import butterknife.BindView;

import com.bravanex.juins.R;
import com.bravanex.juins.activity.adapter.SelectBankAdapter;
import com.bravanex.juins.app.MainApplication;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

import java.util.HashMap;

public class SelectBankActivity extends BaseActivity {

    @BindView(R.id.normalTitleBar)
    NormalTitleBar mNormalTitleBar;
    @BindView(R.id.list_view)
    ListView mListView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_bank;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mNormalTitleBar.setButtonListener(new NormalTitleBar.ButtonListener() {
            @Override
            public void leftClick() {
                SelectBankActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }

            @Override
            public void rightSecondClick() {

            }
        });
        mNormalTitleBar.setTitleText("选择所属银行");
    }

    @Override
    public void initData() {
        ACache aCache = ACache.get(MainApplication.getAppContext());
        // A raw HashMap cast; what its keys and values hold is decided by whoever stored it and by
        // how SelectBankAdapter reads it.
        HashMap hashMap = (HashMap) aCache.getAsObject("BankList");
        SelectBankAdapter selectBankAdapter = new SelectBankAdapter(this, hashMap);
        mListView.setAdapter(selectBankAdapter);
        // The adapter reports a selection through this listener; setting it right after the
        // adapter is attached happens before any user tap can arrive.
        selectBankAdapter.setOnItemDataListener(new SelectBankAdapter.OnItemDataListener() {
            @Override
            public void itemData(String bank, String bankName) {
                Intent intent = new Intent();
                intent.putExtra("bank", bank);
                intent.putExtra("bankName", bankName);
                SelectBankActivity.this.setResult(RESULT_OK, intent);
                SelectBankActivity.this.finish();
            }
        });
    }
}
