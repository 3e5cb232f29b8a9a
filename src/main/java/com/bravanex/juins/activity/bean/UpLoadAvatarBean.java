/*
 * URIs of the uploaded avatar at full and small size.
 */
package com.bravanex.juins.activity.bean;

public class UpLoadAvatarBean {

    public String face_uri;
    public String face_min_uri;
}
