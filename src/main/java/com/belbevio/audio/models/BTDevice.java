/*
 * Holds a paired Bluetooth device as a row of the xUtils "device" table, keyed by id, with name,
 * MAC address and creation and update times. The status field and its two constants carry no
 * @Column, so status is kept only in memory. Two methods decide whether a device name starts with
 * one of the accepted prefixes, comparing case-insensitively; one checks this object's stored name
 * and the other checks a live BluetoothDevice.
 */
package com.belbevio.audio.models;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

import java.io.Serializable;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "device")
public class BTDevice implements Serializable {
    /**
     * Values meant for status; they are static but not final.
     */
    public static int NOT_CONNECTED = 0;
    public static int CONNECTED = 1;
    @Column(isId = true,name = "id")
    private int id;
    @Column(name = "name")
    private String name;
    @Column(name = "mac")
    private String mac;
    @Column(name = "create_time")
    private Date createTime;
    @Column(name = "update_time")
    private Date updateTime;
    private int status;

    private static final String[] DebugValidDeviceNamePrefixs  = new String[]{"Kouper","Belbevio","x36F"};
    private static final String[] ValidDeviceNamePrefixs  = new String[]{"Kouper","Belbevio"};
    public Date getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * Compares the stored name in upper case without trimming it. "BELBEVIO-X" matches, while "
     * Belbevio" with a leading space does not, and a null or empty name returns false.
     */
    public boolean isBelbevioDevice(){
        for (int i = 0; i < ValidDeviceNamePrefixs.length; i++) {
            if(!TextUtils.isEmpty(name) &&
                    name.toUpperCase().startsWith(ValidDeviceNamePrefixs[i].toUpperCase())){
                return true;
            }
        }
        return false;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Status is left out of this text.
        return "BTDevice{" +
                "id=" + id +
                ", name=" + name +
                ", mac=" + mac +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }

    /**
     * Same prefix match for a Bluetooth device. A null device or one without a name is logged and
     * rejected. The name is trimmed first, so " belbevio-01" matches.
     */
    public static boolean isBelbevioDevice(BluetoothDevice device){
        if(device == null || TextUtils.isEmpty(device.getName())){
            LogUtils.w("当前设备不是Sonexa设备，name=" + (device == null ? null : device.getName())
                    + ", mac=" + (device == null ? null : device.getAddress()));
            return false;
        }

        // Trimming happens only in this static check, not in the instance method above.
        String name = device.getName().trim().toUpperCase();
        for (int i = 0; i < ValidDeviceNamePrefixs.length; i++) {
            if(name.startsWith(ValidDeviceNamePrefixs[i].toUpperCase())){
                return true;
            }
        }
        return false;
    }
}
