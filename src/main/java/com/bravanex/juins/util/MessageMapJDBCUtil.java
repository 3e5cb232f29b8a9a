/*
 * Keeps a persistent list of orders and announces each change on EventBus. Orders live in two
 * ACache entries: a ConcurrentHashMap from tid to OrderBean, and one from tid to arise_datetime,
 * which sets the order. saveOrder and changeOrderState reload both maps, change them and store
 * them, then post a BaseMessageEvent tagged OrderAdapter.ORDER_ADAPTER_TYPE 100 ms later.
 * getOrderList reads the maps and returns the beans newest first.
 */
package com.bravanex.juins.util;

import android.os.Handler;
import android.text.TextUtils;

import com.bravanex.juins.activity.adapter.OrderAdapter;
import com.bravanex.juins.activity.bean.OrderBean;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.constant.Constant;
import com.jaydenxiao.common.base.BaseMessageEvent;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class MessageMapJDBCUtil {
    /**
     * 订单状态
     */
    public static class OrderStateType{
        /**
         * Values of OrderBean.isIng; FINISHED removes the order instead of being stored.
         */
        public static final int UN_GRAB = 0;
        public static final int GRABBING = 1;
        public static final int UN_HANDLE = 2;
        public static final int FINISHED = 3;
    }

    private static MessageMapJDBCUtil instance;
    private MessageMapJDBCUtil(){
    }
    public static MessageMapJDBCUtil getInstance() {
        if(instance == null){
            instance = new MessageMapJDBCUtil();
        }
        return instance;
    }

    /**
     * Working copies only; every public method reloads them from ACache before use.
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
            OrderBean orderBean = JsonUtils.fromJson(message, OrderBean.class);
            // Returning here also skips the refresh event below.
            if (orderBean == null) return;
            // A repeated tid overwrites the stored bean and its time.
            orderBeanHashMap.put(orderBean.tid, orderBean);
            orderBeanTimeHashMap.put(orderBean.tid,orderBean.arise_datetime);
            ACache.get(MainApplication.getAppContext()).put(Constant.getOrderMapKey(), orderBeanHashMap);
            ACache.get(MainApplication.getAppContext()).put(Constant.getOrderMapTimeKey(),orderBeanTimeHashMap);
        }catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after a successful save or a caught exception. The event is posted 100 ms later
        // on the Looper of the calling thread, which new Handler() requires.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                EventBus.getDefault().post(new BaseMessageEvent<Object>(OrderAdapter.ORDER_ADAPTER_TYPE,null));
            }
        }, 100);
    }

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
        // An empty or unknown tid returns before the event below, so nothing is announced.
        if(TextUtils.isEmpty(tid))return;
        OrderBean orderBean = orderBeanHashMap.get(tid);
        if(orderBean == null)return;
        // A finished order is removed from both maps, which drops it from the list.
        if(isIng==OrderStateType.FINISHED){
            //删除
            orderBeanHashMap.remove(tid);
            orderBeanTimeHashMap.remove(tid);
        }else {
            // States other than FINISHED are stored as given; the time map is left as it is, so
            // the order keeps its position.
            orderBean.isIng = isIng;
            orderBeanHashMap.put(tid,orderBean);
        }
        // Both branches write both maps back before the refresh event is posted.
        ACache.get(MainApplication.getAppContext()).put(Constant.getOrderMapKey(), orderBeanHashMap);
        ACache.get(MainApplication.getAppContext()).put(Constant.getOrderMapTimeKey(),orderBeanTimeHashMap);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                EventBus.getDefault().post(new BaseMessageEvent<Object>(OrderAdapter.ORDER_ADAPTER_TYPE,null));
            }
        }, 100);
    }

    /**
     * 获得订单列表
     */
    public ArrayList<OrderBean> getOrderList(){
        orderBeanHashMap = (ConcurrentHashMap<String, OrderBean>) ACache.get(MainApplication.getAppContext()).getAsObject(Constant.getOrderMapKey());
        orderBeanTimeHashMap = (ConcurrentHashMap<String, Long>) ACache.get(MainApplication.getAppContext()).getAsObject(Constant.getOrderMapTimeKey());
        ArrayList<OrderBean> orderBeanList = new ArrayList<OrderBean>();
        // Empty or missing maps give an empty list without creating anything.
        if(orderBeanHashMap==null||orderBeanHashMap.size()<=0)return orderBeanList;
        if(orderBeanTimeHashMap==null||orderBeanTimeHashMap.size()<=0)return orderBeanList;
        // Newest first: times {a=100, b=300, c=200} give b, c, a.
        ArrayList<Map.Entry<String, Long>> mapSort = mapSort(orderBeanTimeHashMap);
        for (Map.Entry<String, Long> entry : mapSort) {
            OrderBean orderBean = orderBeanHashMap.get(entry.getKey());
            // A GRABBING order is shown as UN_GRAB in the returned beans only. Nothing is written
            // to the cache, so the stored state stays GRABBING.
            if(orderBean.isIng==OrderStateType.GRABBING){
                orderBean.isIng = OrderStateType.UN_GRAB;
            }
            orderBeanList.add(orderBean);
        }
        return orderBeanList;
    }

    private ArrayList<Map.Entry<String, Long>> mapSort(ConcurrentHashMap<String, Long> map){
        ArrayList<Map.Entry<String, Long>> list = new ArrayList<Map.Entry<String, Long>>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, Long>>() {
            @Override
            public int compare(Map.Entry<String, Long> o1,
                               Map.Entry<String, Long> o2) {
                // Reversed operands give descending times; the stable sort keeps equal times in
                // entrySet order.
                return o2.getValue().compareTo(o1.getValue());
            }
        });
        return list;
    }
}
