/*
 * Shows the user's stored messages, newest first by date, in a swipe list backed by the Realm
 * store behind MessageRealmData. initData loads the list, binds the adapter, and wires two
 * actions: tapping a row with a link opens it in a web view, and swiping reveals a delete button
 * that removes that message. After a delete or a matching update event, the list is re-queried
 * from the store, handed to the adapter, and the "no data" hint is recomputed, so mData always
 * mirrors what is stored.
 */
package com.bravanex.juins.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bravanex.juins.R;
import com.bravanex.juins.activity.adapter.MessageAdapter;
import com.bravanex.juins.realm.bean.MessageRealmBean;
import com.bravanex.juins.realm.data.MessageRealmData;
import com.bravanex.juins.util.WebViewUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.base.BaseMessageEvent;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

import java.util.List;

public class MessageActivity extends BaseActivity {
    /**
     * Event type that triggers a reload; handleMessageEvent compares each incoming event's
     * messageType against this exact string.
     */
    public static final String MESSAGE_ACTIVITY_UPDATE_TAG = "com.bravanex.juins.activity.MessageActivity.update.success";
    @BindView(R.id.normalTitleBar)
    NormalTitleBar normalTitleBar;
    @BindView(R.id.lv_message)
    SwipeMenuListView mLvMessage;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Backs both the adapter and the click positions; each reload replaces the list rather than
     * editing it, so handlers must read this field, not a captured copy.
     */
    private List<MessageRealmBean> mData;
    private MessageAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initPresenter() {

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

            }

            @Override
            public void rightSecondClick() {

            }

        });
        normalTitleBar.setTitleText("消息");
    }

    @Override
    public void initData() {
        //实例化数据
        mData = MessageRealmData.getInstance(mContext).findAllSortedByDate();

        //实例化适配器
        mAdapter = new MessageAdapter(this, mData);
        // The adapter is set before showEmptyView runs, because the first query may return no rows
        // and the hint must be visible from the start.
        mLvMessage.setAdapter(mAdapter);

        showEmptyView();

        //设置事件
        mLvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index mData directly because no header views are added to this list.
                MessageRealmBean bean = mData.get(position);
                //点击条目之间跳转网页
                if (!TextUtils.isEmpty(bean.getLink())) {
                    // Rows with an empty link ignore the tap entirely.
                    WebViewUtil.jumpPushWebView(mContext, bean.getLink(), "");
                }
            }
        });

        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only one menu item is added, so onMenuItemClick receives index 0 for it, and the
                // switch handles only that case.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#EF5350")));
                deleteItem.setWidth(140);
                deleteItem.setIcon(R.mipmap.ic_time_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        mLvMessage.setMenuCreator(creator);

        mLvMessage.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        //删除
                        int mid = mData.get(position).getMid();
                        MessageRealmData.getInstance(mContext).deleteMessage(mid);
                        //重新赋值和适配
                        mData = MessageRealmData.getInstance(mContext).findAllSortedByDate();
                        mAdapter.setData(mData);
                        showEmptyView();
                        break;
                }
                // Returning false lets the swipe list close the open menu after the click.
                return false;
            }
        });
    }

    @Override
    public void handleMessageEvent(BaseMessageEvent messageEvent) {
        // Events with any other type are ignored here.
        if (MESSAGE_ACTIVITY_UPDATE_TAG.equals(messageEvent.messageType)) {
            //刷新列表
            mData = MessageRealmData.getInstance(mContext).findAllSortedByDate();
            mAdapter.setData(mData);
            showEmptyView();
        }
    }

    /**
     * 是否显示提示用户
     */
    public void showEmptyView() {
        // A null result and an empty list are treated alike: both show the "no data" text and
        // neither hides the list itself.
        if (mData == null || mData.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
    }

}
