/*
 * Generic response wrapper with a result string, a numeric code and a typed data payload.
 */
package com.bravanex.juins.activity.base;

import java.io.Serializable;

public class BaseBean<T> implements Serializable {

    public String result;
    public int code;
    public T data;

}
