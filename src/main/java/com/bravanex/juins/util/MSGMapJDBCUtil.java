/*
 * Keeps a persistent list of orders received as JSON messages. Two ConcurrentHashMaps stored in
 * ACache hold them: one maps tid to the OrderBean, the other maps tid to its arise_datetime, which
 * is used only for ordering. Each public method first reloads both maps from the cache, changes
 * them and writes both back, so the instance fields are only working copies and the cache holds
 * the real state. getOrderList returns the beans newest first by sorting the time map.
 */
package com.bravanex.juins.util;

import android.text.TextUtils;

import com.bravanex.juins.activity.bean.OrderBean;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.constant.Constant;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MSGMapJDBCUtil {
    /**
     * 订单状态
     */
    public static class OrderStateType{
        /**
         * Values written to OrderBean.isIng; FINISHED is never stored, since changeOrderState
         * deletes the order instead.
         */
        public static final int UN_GRAB = 0;
        public static final int GRABBING = 1;
        public static final int UN_HANDLE = 2;
        public static final int FINISHED = 3;

    }

    private static MSGMapJDBCUtil instance;
    private MSGMapJDBCUtil(){
    }
    public static MSGMapJDBCUtil getInstance() {
        if(instance == null){
            instance = new MSGMapJDBCUtil();
        }
        return instance;
    }

    /**
     * Both maps must share the same tid keys, because getOrderList walks the time map and looks
     * each key up in the bean map.
     */
    private ConcurrentHashMap<String,OrderBean> orderBeanHashMap;
    private ConcurrentHashMap<String,Long> orderBeanTimeHashMap;

    public void saveOrder(String message) {
        try {
            //资源
            orderBeanHashMap = (ConcurrentHashMap<String, OrderBean>) ACache.get(MainApplication.getAppContext()).getAsObject(Constant.getOrderMapKey());
            orderBeanTimeHashMap = (ConcurrentHashMap<String, Long>) ACache.get(MainApplication.getAppContext()).getAsObject(Constant.getOrderMapTimeKey());
            if (orderBeanHashMap == null) {
                orderBeanHashMap = new ConcurrentHashMap<>();
            }
            if(orderBeanTimeHashMap == null){
                orderBeanTimeHashMap = new ConcurrentHashMap<>();
            }
            // A message that parses to null returns before anything is written back.
            OrderBean orderBean = JsonUtils.fromJson(message, OrderBean.class);
            if (orderBean == null) return;
            // A repeated tid replaces the stored bean and its time, so each order appears once.
            orderBeanHashMap.put(orderBean.tid, orderBean);
            orderBeanTimeHashMap.put(orderBean.tid,orderBean.arise_datetime);
            ACache.get(MainApplication.getAppContext()).put(Constant.getOrderMapKey(), orderBeanHashMap);
            ACache.get(MainApplication.getAppContext()).put(Constant.getOrderMapTimeKey(),orderBeanTimeHashMap);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike saveOrder this has no try/catch, so a failing cast of the cached objects reaches the
     * caller.
     */
    public void changeOrderState(String tid,int isIng) {
        //资源
        orderBeanHashMap = (ConcurrentHashMap<String, OrderBean>) ACache.get(MainApplication.getAppContext()).getAsObject(Constant.getOrderMapKey());
        orderBeanTimeHashMap = (ConcurrentHashMap<String, Long>) ACache.get(MainApplication.getAppContext()).getAsObject(Constant.getOrderMapTimeKey());
        if (orderBeanHashMap == null) {
            orderBeanHashMap = new ConcurrentHashMap<>();
        }
        if(orderBeanTimeHashMap == null){
            orderBeanTimeHashMap = new ConcurrentHashMap<>();
        }
        // An empty tid, or a tid not in the cache, ends the call without writing anything.
        if(TextUtils.isEmpty(tid))return;
        OrderBean orderBean = orderBeanHashMap.get(tid);
        if(orderBean == null)return;
        // A finished order is dropped from both maps rather than kept with that state.
        if(isIng==OrderStateType.FINISHED){
            //删除
            orderBeanHashMap.remove(tid);
            orderBeanTimeHashMap.remove(tid);
            ACache.get(MainApplication.getAppContext()).put(Constant.getOrderMapKey(), orderBeanHashMap);
            ACache.get(MainApplication.getAppContext()).put(Constant.getOrderMapTimeKey(),orderBeanTimeHashMap);
            return;
        }
        orderBean.isIng = isIng;
        // The time map is written back unchanged, so the order keeps its place in the list.
        orderBeanHashMap.put(tid,orderBean);
        ACache.get(MainApplication.getAppContext()).put(Constant.getOrderMapKey(), orderBeanHashMap);
        ACache.get(MainApplication.getAppContext()).put(Constant.getOrderMapTimeKey(),orderBeanTimeHashMap);
    }

    public ArrayList<OrderBean> getOrderList(){
        orderBeanHashMap = (ConcurrentHashMap<String, OrderBean>) ACache.get(MainApplication.getAppContext()).getAsObject(Constant.getOrderMapKey());
        orderBeanTimeHashMap = (ConcurrentHashMap<String, Long>) ACache.get(MainApplication.getAppContext()).getAsObject(Constant.getOrderMapTimeKey());
        ArrayList<OrderBean> orderBeanList = new ArrayList<OrderBean>();
        // Missing maps are not created here: if either is absent or empty, an empty list is
        // returned.
        if(orderBeanHashMap==null||orderBeanHashMap.size()<=0)return orderBeanList;
        if(orderBeanTimeHashMap==null||orderBeanTimeHashMap.size()<=0)return orderBeanList;
        // Example: times {a=100, b=300, c=200} sort to b, c, a.
        ArrayList<Map.Entry<String, Long>> mapSort = mapSort(orderBeanTimeHashMap);
        for (Map.Entry<String, Long> entry : mapSort) {
            orderBeanList.add(orderBeanHashMap.get(entry.getKey()));
        }
        return orderBeanList;
    }

    private ArrayList<Map.Entry<String, Long>> mapSort(ConcurrentHashMap<String, Long> map){
        ArrayList<Map.Entry<String, Long>> list = new ArrayList<Map.Entry<String, Long>>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, Long>>() {
            @Override
            public int compare(Map.Entry<String, Long> o1,
                               Map.Entry<String, Long> o2) {
                // Comparing o2 to o1 gives descending time; Collections.sort is stable, so equal
                // times keep entrySet order.
                return o2.getValue().compareTo(o1.getValue());
            }
        });
        return list;
    }
}
