/*
 * One message with an id, a long datetime, text, type, picture and link.
 */
package com.bravanex.juins.activity.bean;

public class MessageBean {
    public int mid;
    public long datetime;
    public String title;
    public String content;
    public String MSGTYPE;
    public String pic;
    public String link;
}
