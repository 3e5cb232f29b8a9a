/*
 * A Serializable snapshot of a pushed MessageBean, stored in MessageRealmData's cache map. The
 * constructor copies each field once and only getters follow, so a stored message doesn't change
 * after it is built.
 */
package com.bravanex.juins.realm.bean;

import com.bravanex.juins.activity.bean.MessageBean;

import java.io.Serializable;

/**
 * A stored push message, keyed by mid. datetime is in seconds.
 */
public class MessageRealmBean implements Serializable {
    private int mid;
    /**
     * The sort key of the message list: MessageRealmData orders by it, larger values first.
     */
    private long datetime;
    private String title;
    private String content;
    private String pic;
    private String link;

    /**
     * Strings are copied as references, so a null in the bean stays null here.
     */
    public MessageRealmBean(MessageBean bean) {
        mid = bean.mid;
        datetime = bean.datetime;
        title = bean.title;
        content = bean.content;
        pic = bean.pic;
        link = bean.link;
    }

    public int getMid() {
        return mid;
    }

    public long getDatetime() {
        return datetime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }
}
