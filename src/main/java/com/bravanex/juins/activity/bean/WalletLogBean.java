/*
 * One wallet log row; WalletAdapter shows these three strings.
 */
package com.bravanex.juins.activity.bean;

public class WalletLogBean {

    public String datetime;
    public String money;
    public String type;

}
