/*
 * Result of a task submission: a status code with its display name, plus a title, text, link and
 * picture for sharing. StatusType holds the status code strings that status can be compared
 * against.
 */
package com.bravanex.juins.activity.bean;

import java.io.Serializable;

public class TaskSubmitBean implements Serializable {

    public String status;
    public String status_name;
    public String share_title;
    public String share_content;
    public String share_link;
    public String share_pic;

    public static class StatusType implements Serializable {
        public static final String UN_HANDLE = "YJS_";//等待复检
        public static final String ING = "YTJ_";//正在审核
        public static final String FAILED = "SHBG";//审核被拒
    }
}
