/*
 * Handles two push broadcasts and ignores the rest. A custom message is parsed from JSON into
 * MessageBean; an order goes to the order store as raw JSON, anything else is saved as a message,
 * marked unread for the current user and announced on the EventBus. An opened notification has its
 * extras parsed and its link opened in a web view.
 */
package com.bravanex.juins.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.bravanex.juins.activity.HomeActivity;
import com.bravanex.juins.activity.MessageActivity;
import com.bravanex.juins.activity.bean.MessageBean;
import com.bravanex.juins.constant.Constant;
import com.bravanex.juins.realm.data.MessageRealmData;
import com.bravanex.juins.util.MessageMapJDBCUtil;
import com.bravanex.juins.util.WebViewUtil;
import com.jaydenxiao.common.base.BaseMessageEvent;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.JsonUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the pushes: an order goes to the local order list, a message to the message store with
 * the unread dot, and an opened notification opens its link.
 */
public class PushReceiver extends BroadcastReceiver {

    private static final String ORDER = "order";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String json = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
            MessageBean bean = (MessageBean) JsonUtils.fromJson(json, MessageBean.class);
            // A null parse result ends the handling, so nothing is stored and no event is posted.
            if (bean == null) {
                return;
            }
            if (ORDER.equals(bean.MSGTYPE)) {
                // The order store receives the original JSON string, not the parsed bean.
                MessageMapJDBCUtil.getInstance().saveOrder(json);
            } else {
                MessageRealmData.getInstance(context).saveMessage(bean);
                // The tips key includes the cached uid, so the unread mark is set for whichever
                // user is logged in at the time.
                ACache.get(context).put(Constant.getTipsKey(), "true");
                // Both events carry null payloads, so only their tags matter: one goes to
                // HomeActivity's tips tag, the other to MessageActivity's update tag.
                EventBus.getDefault().post(new BaseMessageEvent<Object>(HomeActivity.MAIN_TIPS_TYPE, null));
                EventBus.getDefault().post(new BaseMessageEvent<Object>(MessageActivity.MESSAGE_ACTIVITY_UPDATE_TAG, null));
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // Notification data comes from EXTRA_EXTRA, whereas custom messages come from
            // EXTRA_MESSAGE.
            MessageBean bean = (MessageBean) JsonUtils.fromJson(intent.getStringExtra(JPushInterface.EXTRA_EXTRA), MessageBean.class);
            if (bean != null) {
                WebViewUtil.jumpPushWebView(context, bean.link, bean.title);
            }
        }
    }
}
