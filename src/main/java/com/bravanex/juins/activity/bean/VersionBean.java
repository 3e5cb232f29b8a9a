/*
 * Version information with its message and update URL.
 */
package com.bravanex.juins.activity.bean;

public class VersionBean {

    public String version;
    public String message;
    public String update_url;

}
