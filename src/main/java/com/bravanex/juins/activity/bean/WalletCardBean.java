/*
 * One bank card as shown by WalletCardAdapter: its name, last digits taken from cardno, and
 * icon_id as a resource.
 */
package com.bravanex.juins.activity.bean;

import java.io.Serializable;

public class WalletCardBean implements Serializable {

    public String bank_name;
    public String id;
    public String cardno;
    public String bank; //银行编码
    public int icon_id;

}
