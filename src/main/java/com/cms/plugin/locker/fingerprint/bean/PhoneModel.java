package com.cms.plugin.locker.fingerprint.bean;

/**
 * One entry of the cloud list of phones: brand and model, as Gson reads them from JSON.
 */
public class PhoneModel {
    private String brand;
    private String model;

    public PhoneModel() {
    }

    public PhoneModel(String brand, String model) {
        this.brand = brand;
        this.model = model;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }
}
