/*
 * Serializable order record that can be stored or passed as one object. It reuses MessageBean's
 * field names, but its datetime is an int rather than a long. It adds task details: occurrence
 * place and time, vehicle, customer contact, distance, reward and cts name and avatar.
 */
package com.bravanex.juins.activity.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {

    public int mid;
    public int datetime;
    public String title;
    public String content;
    public String MSGTYPE;
    public String pic;
    public String link;
    public int isIng;
    public String tid;
    public String type;
    public double distance;
    public String type_name;
    public String arise_point;
    public String arise_address;
    public String arise_nearby;
    public String vehicle_model;
    public String license_plate;
    public long arise_datetime;
    public String remark;
    public String custom_name; //客户姓名
    public String custom_telphone; //客户电话
    public double reward;

    public String cts_name;
    public String cts_avator;
}
