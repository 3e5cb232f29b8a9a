/*
 * Release information: the version, whether the update is forced, a message and a URL.
 */
package com.bravanex.juins.activity.bean;

public class UpdateBean {

    public String version;
    public boolean is_force;
    public String message;
    public String update_url;
}
