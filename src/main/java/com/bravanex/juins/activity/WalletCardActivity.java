/*
 * Lists the user's bank cards in a swipe-menu list. initData creates an empty list and adapter and
 * requests the cards; returnWalletCardListBean replaces mData, picks an icon per bank name and
 * hands the list to the adapter. Swiping a row shows a spacer and a delete item; confirming a
 * delete sends the card id, and returnDeleteCard removes the row at mPosition. The title's right
 * button opens WalletAddCardActivity and reloads when it returns RESULT_OK; when opened with type
 * "Withdrawals", tapping a row returns that card in the "walletCard" extra.
 */
package com.bravanex.juins.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bravanex.juins.R;
import com.bravanex.juins.activity.adapter.WalletCardAdapter;
import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.WalletCardBean;
import com.bravanex.juins.activity.contract.WalletCardContract;
import com.bravanex.juins.activity.model.WalletCardModel;
import com.bravanex.juins.activity.presenter.WalletCardPresenter;
import com.bravanex.juins.util.RequestBodyUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingDialog;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * 我的银行卡界面
 */
public class WalletCardActivity extends BaseActivity<WalletCardPresenter, WalletCardModel> implements WalletCardContract.View {
    /**
     * Request code matched in onActivityResult to reload after a card is added.
     */
    private static final int ADD_BANK_CARD_CODE = 100;
    @BindView(R.id.normalTitleBar)
    NormalTitleBar normalTitleBar;
    @BindView(R.id.lv_bank_list)
    SwipeMenuListView mLvBankList;
    /**
     * Replaced wholesale by each successful list response, and becomes null if that response
     * carries no data.
     */
    private List<WalletCardBean> mData;
    private WalletCardAdapter mWalletCardAdapter;
    /**
     * Stays -1 until a row's delete item is clicked; returnDeleteCard removes the row at this index.
     */
    private int mPosition = -1; //记录删除的数据在集合里面的下标
    private String mType;  //页面进入的类型 如果是提现,点击条目需要保存

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_card;
    }

    @Override
    public void initView() {
        normalTitleBar.setButtonListener(new NormalTitleBar.ButtonListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // The right title button is the only way into the add-card screen from here.
                startActivityForResult(WalletAddCardActivity.class, ADD_BANK_CARD_CODE);
            }

            @Override
            public void rightSecondClick() {

            }
        });
        normalTitleBar.setTitleText("我的银行卡");
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // spacer item
                SwipeMenuItem spacerItem = new SwipeMenuItem(getApplicationContext());
                // The spacer takes menu index 0, so the delete item is index 1, which the click
                // listener relies on.
                spacerItem.setWidth(25);
                spacerItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(spacerItem);
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(R.drawable.bg_wallet_delete);
                deleteItem.setWidth(180);
                deleteItem.setIcon(R.drawable.ic_swipe_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        mLvBankList.setMenuCreator(creator);
        mLvBankList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Taps on the spacer (index 0) are ignored.
                if (index != 1) {
                    return false;
                }
                // Remembered for returnDeleteCard; it is set before the user decides, so a cancel
                // leaves it pointing at this row.
                mPosition = position;
                WalletCardBean walletCardBean = mData.get(position);
                String cardno = walletCardBean.cardno;
                // Last four characters of the card number, e.g. "6222020012345678" gives "5678",
                // shown in the confirmation text.
                String tailNumber = cardno.substring(cardno.length() - 4, cardno.length());
                // Copied into a local so the dialog listener can use it after the click returns.
                String id = walletCardBean.id;
                LoadingDialog.showDialog2Button(WalletCardActivity.this,
                        "确认删除这张银行卡?",
                        "点击确定将删除尾号为" + tailNumber + "的" + walletCardBean.bank_name + "卡",
                        "取消", "确定", true, new LoadingDialog.I2ButtonListener() {
                            @Override
                            public void cancelButtonClick() {
                                LoadingDialog.cancelDialogForLoading();
                            }

                            @Override
                            public void confirmButtonClick() {
                                // Sends the delete and closes the dialog; the row disappears only
                                // when the server's reply reaches returnDeleteCard.
                                deleteWalletCardById(id);
                                LoadingDialog.cancelDialogForLoading();
                            }
                        });
                // Returning false lets SwipeMenuListView close the open menu after the click.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // The adapter gets the empty list first, so the list shows nothing until the response
        // arrives.
        mData = new ArrayList<>();
        mWalletCardAdapter = new WalletCardAdapter(WalletCardActivity.this);
        mWalletCardAdapter.setData(mData);
        mLvBankList.setAdapter(mWalletCardAdapter);
        getWalletCardList();
        mType = getIntent().getStringExtra("type");
        if ("Withdrawals".equals(mType)) { //如果是提现方式
            // Rows are clickable only in withdrawal mode, and a tap hands the whole card object
            // back to the caller and closes this screen.
            mLvBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    WalletCardBean walletCardBean = mData.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("walletCard", walletCardBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    /**
     * 我的银行卡
     */
    private void getWalletCardList() {
        // The list request carries an empty form with no fields.
        MultipartBody body = RequestBodyUtil.retrunMultipartBody().build();
        mPresenter.getWalletCardListRequest(body);
    }

    /**
     * 删除银行卡
     */
    private void deleteWalletCardById(String id) {
        // The card is identified to the server only by its id.
        MultipartBody body = RequestBodyUtil.retrunMultipartBody()
                .addFormDataPart("id", id)
                .build();
        mPresenter.deleteWalletCard(body);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful add triggers a full reload rather than a local insert.
        if (requestCode == ADD_BANK_CARD_CODE && resultCode == RESULT_OK) {
            getWalletCardList();
        }
    }

    @Override
    public void returnWalletCardListBean(BaseBean<List<WalletCardBean>> baseBean) {
        // A null response or a nonzero code leaves the current list untouched; this method shows
        // no error for those cases.
        if (baseBean != null && baseBean.code == 0) {
            // From here on, the adapter, row clicks and delete indexes all refer to this new list.
            mData = baseBean.data;
            if (mData != null) {
                for (int i = 0; i < mData.size(); i++) {
                    WalletCardBean walletCardBean = mData.get(i);
                    // Each known bank name sets its own icon; any other name, including null,
                    // falls through to ic_youzheng.
                    if ("广发银行".equals(walletCardBean.bank_name)) {
                        walletCardBean.icon_id = R.mipmap.ic_guangfa;
                    } else if ("华夏银行".equals(walletCardBean.bank_name)) {
                        walletCardBean.icon_id = R.mipmap.ic_huaxia;
                    } else if ("北京银行".equals(walletCardBean.bank_name)) {
                        walletCardBean.icon_id = R.mipmap.ic_beijing;
                    } else if ("平安银行".equals(walletCardBean.bank_name)) {
                        walletCardBean.icon_id = R.mipmap.ic_pingan;
                    } else if ("中信银行".equals(walletCardBean.bank_name)) {
                        walletCardBean.icon_id = R.mipmap.ic_zhongxin;
                    } else if ("建设银行".equals(walletCardBean.bank_name)) {
                        walletCardBean.icon_id = R.mipmap.ic_jianshe;
                    } else if ("交通银行".equals(walletCardBean.bank_name)) {
                        walletCardBean.icon_id = R.mipmap.ic_jiaotong;
                    } else if ("兴业银行".equals(walletCardBean.bank_name)) {
                        walletCardBean.icon_id = R.mipmap.ic_xingye;
                    } else if ("农业银行".equals(walletCardBean.bank_name)) {
                        walletCardBean.icon_id = R.mipmap.ic_nongye;
                    } else if ("民生银行".equals(walletCardBean.bank_name)) {
                        walletCardBean.icon_id = R.mipmap.ic_minsheng;
                    } else if ("招商银行".equals(walletCardBean.bank_name)) {
                        walletCardBean.icon_id = R.mipmap.ic_zhaoshang;
                    } else if ("浦发银行".equals(walletCardBean.bank_name)) {
                        walletCardBean.icon_id = R.mipmap.ic_pufa;
                    } else if ("工商银行".equals(walletCardBean.bank_name)) {
                        walletCardBean.icon_id = R.mipmap.ic_gongshang;
                    } else if ("上海银行".equals(walletCardBean.bank_name)) {
                        walletCardBean.icon_id = R.mipmap.ic_shanghai;
                    } else if ("光大银行".equals(walletCardBean.bank_name)) {
                        walletCardBean.icon_id = R.mipmap.ic_guangda;
                    } else if ("中国银行".equals(walletCardBean.bank_name)) {
                        walletCardBean.icon_id = R.mipmap.ic_zhongguo;
                    } else {
                        walletCardBean.icon_id = R.mipmap.ic_youzheng;
                    }
                }
            }
            // The filled list is given to the adapter so the rows redraw.
            if (mWalletCardAdapter != null) {
                mWalletCardAdapter.setData(mData);
            }
        }
    }

    @Override
    public void returnDeleteCard(BaseBean baseBean) {
        // On success the row is removed locally at the index recorded on swipe, with no new list
        // request.
        if (baseBean.code == 0) {
            ToastUitl.showShort("删除成功");
            mData.remove(mPosition);
            mWalletCardAdapter.setData(mData);
        }
    }

    @Override
    public void showLoading(String message) {
        LoadingDialog.showDialogForLoading(this, message, false);
    }

    @Override
    public void stopLoading() {
        LoadingDialog.cancelDialogForLoading();
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);
    }
}
