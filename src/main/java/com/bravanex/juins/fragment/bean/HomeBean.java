/*
 * Data tree that Gson fills from the main/start reply, which Api.mainStart wraps in BaseBean. It
 * holds top-level counters and links, plus nested banner, news, setting and release objects. Every
 * class here implements Serializable. Gson maps JSON keys to field names with no annotations, so
 * renaming a field stops it being filled.
 */
package com.bravanex.juins.fragment.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBean implements Serializable{

    public List<BannerBean> banner;
    public NewsBean news;
    /**
     * Counts, totals and rates arrive as strings, so callers must parse them before doing any
     * arithmetic.
     */
    public String task_count;
    public String task_allreward;
    public String task_rate;
    public SettingBean setting;
    public String dns_server;
    public ReleaseBean release;
    public String class_uri;
    public String service_tel;

    public static class BannerBean implements Serializable{

        public String title;
        public String link_uri;
        public String img_uri;
    }

    public static class NewsBean implements Serializable{

        public String list_title;
        public List<NewsDataBean> data;

        public static class NewsDataBean implements Serializable{

            public String title;
            public String link_uri;
            public String img_uri;
            public String category;
            public String category_color;
            public String good;
            public String read;
        }
    }

    public static class SettingBean implements Serializable{
        /**
         * point : 经度,纬度
         * time : 时间段列表，每项为 [开始, 结束]
         */

        public String address;
        public String point;
        /**
         * These are ints, so a key missing from the JSON leaves them at 0 rather than null.
         */
        public int power;
        public int acc_power;
        public List<List<String>> time;
    }

    public static class ReleaseBean implements Serializable{

        /**
         * This is read as a number, so Gson fails the whole parse if the JSON value cannot be read
         * as a double.
         */
        public double version;
        public String message;
        public String update_url;
    }

}
