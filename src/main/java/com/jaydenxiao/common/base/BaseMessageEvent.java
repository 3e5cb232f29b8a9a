/*
 * Generic event that carries a type string alongside a payload of any type.
 */
package com.jaydenxiao.common.base;

/**
 * 事件通用基类
 */

public class BaseMessageEvent <T>{

    public String messageType;//事件类型
    public T t;

    public BaseMessageEvent(String messageType, T t) {
        this.messageType = messageType;
        this.t = t;
    }

}
