/*
 * Startup information: task counts and rate, an update release, settings, a bank key-to-name map
 * and a DNS server string.
 */
package com.bravanex.juins.activity.bean;

import java.util.HashMap;

public class InitInformationBean {
    public String task_count;
    public String task_allreward;
    public double task_rate;
    public UpdateBean release;
    public SettingBean setting;
    /**
     * A map of this shape is what SelectBankAdapter takes as its bank choices.
     */
    public HashMap<String, String> bankList;
    public String dns_server;
}
