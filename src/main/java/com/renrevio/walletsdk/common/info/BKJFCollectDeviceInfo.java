/*
 * Serializable data holder for one device-information report: identifiers, OS and hardware
 * details, network address, city, coordinates and screen size. All fields are public and are
 * filled in by the caller before the report is posted.
 */
package com.renrevio.walletsdk.common.info;

import java.io.Serializable;

/**
 * ============================================================
 * <p>
 * 【设备信息汇总】
 * <p>
 * ============================================================
 */

public class BKJFCollectDeviceInfo implements Serializable {
    public String sdkType;                      // SDK类型
    public String clientType;                   // 客户端类型
    public String sdkVersion;                   // SDK版本
    public String sdkDeviceId;                  // SDK设备ID
    public String deviceBrand;                  // 设备品牌
    public String deviceModel;                  // 设备型号
    public String osType;                       // 操作系统
    public String osVersion;                    // 操作系统版本
    public String androidId;                    // 安卓ID
    public String deviceSerial;                 // 设备序列号
    public String macAddress;                   // MAC地址
    public String deviceIMEI;                   // 设备IMEI
    public String deviceIp;                     // 设备IP
    public String city;                         // 城市
    /**
     * These are primitive doubles, so a report built without a location carries 0.0 rather than
     * null.
     */
    public double longitude;                    // 经度
    public double latitude;                     // 维度
    public String appDeviceId;                  // App设备id
    public String appVersion;                   // APP版本
    /**
     * Screen size in pixels; it stays 0 unless it is filled in.
     */
    public int width;                           // 手机屏幕宽度
    public int height;                          // 手机屏幕高度



}
