/*
 * A serializable bag of device identifiers: model, IMEI, IMSI, OS and MAC strings.
 */
package com.gallafen.mall.entity.login;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    public String machine; // 机型
    public String imei;
    public String imsi;
    public String os;
    public String mac;
}
