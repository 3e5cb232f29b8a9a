/*
 * User identity: uid, real name, token and push id.
 */
package com.bravanex.juins.activity.bean;

public class PersonalBean {

    public String uid;

    public String realname;

    public String token;
    public String pushid;

}
