/*
 * Cancellation reasons, each with an id and a title.
 */
package com.bravanex.juins.activity.bean;

import java.util.List;

public class CancelSurveyBean {

    public List<CauseBean> cause;

    public static class CauseBean {
        public String id;
        public String title;
    }
}
