/*
 * Holds two switches, openPay and openConsume, both false for a new instance; create returns one
 * with both set to true.
 */
package com.belnevik.sdk.kpayinternational.model;

/**
 * 全局配置
 */

public class GlobalConfig {

    private boolean openPay;

    private boolean openConsume;

    public static GlobalConfig create() {
        GlobalConfig testConfig = new GlobalConfig();
        testConfig.setOpenPay(true);
        testConfig.setOpenConsume(true);
        return testConfig;
    }

    public void setOpenPay(boolean openPay) {
        this.openPay = openPay;
    }

    public void setOpenConsume(boolean openConsume) {
        this.openConsume = openConsume;
    }

    public boolean isOpenPay() {
        return openPay;
    }

    public boolean isOpenConsume() {
        return openConsume;
    }

    @Override
    public String toString() {
        // With create's values this prints GlobalConfig : { openPay: true, openConsume: true }.
        return String.format("GlobalConfig : { openPay: %b, openConsume: %b }",this.isOpenPay(),this.isOpenConsume());
    }
}
