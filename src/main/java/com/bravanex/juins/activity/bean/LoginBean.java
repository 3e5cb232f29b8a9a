/*
 * Login response holding the token, user ids, real name, card number and face images.
 */
package com.bravanex.juins.activity.bean;

public class LoginBean {
    public String token;
    public String uid;
    public String pushid;
    public String realname;
    public String cardno;
    public String face;
    public String face_min;
}
