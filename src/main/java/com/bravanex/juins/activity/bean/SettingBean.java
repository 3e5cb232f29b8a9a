/*
 * Serializable settings record carried by InitInformationBean.setting; time holds a list of string
 * lists.
 */
package com.bravanex.juins.activity.bean;

import java.io.Serializable;
import java.util.List;

public class SettingBean implements Serializable {

    public String point;
    public String address;
    public int power;
    public int acc_power;
    public List<List<String>> time;
}
