/*
 * Wallet balance, held as a float money amount.
 */
package com.bravanex.juins.activity.bean;

public class WalletInfoBean {

    public float money;
}
