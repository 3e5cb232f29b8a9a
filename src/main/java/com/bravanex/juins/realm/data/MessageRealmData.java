package com.bravanex.juins.realm.data;

import android.content.Context;

import com.bravanex.juins.activity.bean.MessageBean;
import com.bravanex.juins.realm.bean.MessageRealmBean;
import com.jaydenxiao.common.commonutils.ACache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The store of pushed messages. Realm can't run here, so the messages are kept the way
 * MessageMapJDBCUtil keeps orders: a map by mid in ACache, one per user.
 */
public class MessageRealmData {

    private static MessageRealmData instance;
    private final ACache mACache;

    private MessageRealmData(Context context) {
        mACache = ACache.get(context.getApplicationContext());
    }

    /**
     * A new instance each time the application changes, so it always writes the current cache.
     */
    public static MessageRealmData getInstance(Context context) {
        if (instance == null || instance.mACache != ACache.get(context.getApplicationContext())) {
            instance = new MessageRealmData(context);
        }
        return instance;
    }

    private String key() {
        return "message_map_" + mACache.getAsString("uid");
    }

    private ConcurrentHashMap<Integer, MessageRealmBean> load() {
        ConcurrentHashMap<Integer, MessageRealmBean> map = (ConcurrentHashMap<Integer, MessageRealmBean>) mACache.getAsObject(key());
        return map == null ? new ConcurrentHashMap<Integer, MessageRealmBean>() : map;
    }

    /**
     * Inserts the message, or replaces the one with the same mid.
     */
    public void saveMessage(MessageBean bean) {
        ConcurrentHashMap<Integer, MessageRealmBean> map = load();
        map.put(bean.mid, new MessageRealmBean(bean));
        mACache.put(key(), map);
    }

    /**
     * All messages, newest first.
     */
    public List<MessageRealmBean> findAllSortedByDate() {
        List<MessageRealmBean> list = new ArrayList<>(load().values());
        Collections.sort(list, new Comparator<MessageRealmBean>() {
            @Override
            public int compare(MessageRealmBean o1, MessageRealmBean o2) {
                return Long.compare(o2.getDatetime(), o1.getDatetime());
            }
        });
        return list;
    }

    public void deleteMessage(int mid) {
        ConcurrentHashMap<Integer, MessageRealmBean> map = load();
        map.remove(mid);
        mACache.put(key(), map);
    }
}
