/*
 * Holds the device facts of one sign-in request as public string fields, each filled either
 * through its setter or directly, since both write the same field. Every field, size-like values
 * such as screenheight included, is a String and stays null until set. Nothing here reads, checks
 * or formats the values.
 */
package com.sydarel.bean;

/**
 * The device facts a sign-in request carries, sent as JSON under these field names.
 */
public class HuyaDeviceData {
    /**
     * The setters mirror these names exactly, underscores and spelling included, as setCpu_abi and
     * setExtennalavail show.
     */
    public String brand, cdid, cpu_abi, device, display, fingerprint, model, os_version, sdk_version, serial, time;
    public String applist, extennalavail, externaltotal, memory, internalavail, internaltotal;
    /**
     * Fields are declared several to a line, so a field added to one of these lines needs its own
     * setter written below.
     */
    public String screenheight, screenwidth, imei, imsi, mac, blue;

    /**
     * Each setter returns void, so calls can't be chained.
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCdid(String cdid) {
        this.cdid = cdid;
    }

    public void setCpu_abi(String cpu_abi) {
        this.cpu_abi = cpu_abi;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setApplist(String applist) {
        this.applist = applist;
    }

    public void setExtennalavail(String extennalavail) {
        this.extennalavail = extennalavail;
    }

    public void setExternaltotal(String externaltotal) {
        this.externaltotal = externaltotal;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public void setInternalavail(String internalavail) {
        this.internalavail = internalavail;
    }

    public void setInternaltotal(String internaltotal) {
        this.internaltotal = internaltotal;
    }

    public void setScreenheight(String screenheight) {
        this.screenheight = screenheight;
    }

    public void setScreenwidth(String screenwidth) {
        this.screenwidth = screenwidth;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setBlue(String blue) {
        this.blue = blue;
    }
}
