/*
 * Three currency kinds; INVALID is first, so its ordinal is zero.
 */
package com.belnevik.sdk.kpayinternational.model;

public enum CurrencyType {
    /**
     * 非法
     */
    INVALID,
    /**
     * 人民币
     */
    RMB,
    /**
     * 美元
     */
    DOLLAR
}
