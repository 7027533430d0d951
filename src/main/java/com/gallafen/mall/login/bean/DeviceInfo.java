/*
 * Holds string values that describe the phone, each one set through its own setter and never read
 * back through a method of this class; any field left unset stays null.
 */
package com.gallafen.mall.login.bean;

/** What the app reports about the phone it runs on (sent as json with the device report). */
public class DeviceInfo {
    /**
     * Every field is a String and starts as null.
     */
    private String androidId;
    private String deviceId;
    private String subscriberId;
    private String simSerialNumber;
    /**
     * The network values are kept as text, like the others.
     */
    private String macAddress;
    private String bssId;
    private String ssId;
    /**
     * Even this reading is a String, so a numeric value must be turned into text before it is set.
     */
    private String rssi;
    private String model;
    private String tags;
    private String host;
    private String display;
    private String bootloader;
    private String serial;
    private String radioVersion;
    private String hardware;
    private String radio;
    private String device;
    private String manufacturer;
    private String brand;

    /**
     * Each setter stores its value exactly as given, including null; nothing here checks, trims or
     * formats it.
     */
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setSimSerialNumber(String simSerialNumber) {
        this.simSerialNumber = simSerialNumber;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setBssId(String bssId) {
        this.bssId = bssId;
    }

    public void setSsId(String ssId) {
        this.ssId = ssId;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setBootloader(String bootloader) {
        this.bootloader = bootloader;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setRadioVersion(String radioVersion) {
        this.radioVersion = radioVersion;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
