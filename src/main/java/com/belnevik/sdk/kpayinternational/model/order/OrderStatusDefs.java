/*
 * Holds the order status enum, which pairs each status with a numeric code and a fixed description
 * string; fromCode turns an int code back into its constant.
 */
package com.belnevik.sdk.kpayinternational.model.order;

import java.io.Serializable;

public abstract class OrderStatusDefs implements Serializable {
    /**
     * Codes form two separate ranges, 1 to 7 and 100 to 103, so they cannot serve as ordinal
     * positions.
     */
    public enum OrderStatus {
        START_ORDER(1, "开始下单"),
        CARD_PAY_START(2, "卡类支付开始"),
        PENDING(3, "付费中"),
        PAY_SUCCESS(4, "扣费成功"),
        NOTICE_CURRENCY_SUCCESS(5, "通知货币系统成功"),
        NOTICE_BUSINESS_SUCCESS_PAY_SUCCESS(6, "通知业务方成功（支付成功）"),
        NOTICE_BUSINESS_SUCCESS_PAY_FAIL(7, "通知业务方成功（支付失败）"),
        GZ_ORDER_FAIL(100, "下单失败"),
        PAY_FAIL(101, "扣费失败"),
        NOTICE_CURRENCY_FAIL(102, "通知货币系统失败"),
        NOTICE_BUSINESS_FAIL(103, "通知业务方失败")
        ;

        /**
         * Set once by the constructor, for example 102 for NOTICE_CURRENCY_FAIL.
         */
        private int code;

        private String description;

        OrderStatus(int code, String description) {
            this.code = code;
            this.description = description;
        }

        /**
         * Any code outside the eleven listed, such as 0 or 8, yields null, so callers must check
         * the result for null before using it.
         */
        public static OrderStatus fromCode(int code) {
            switch (code) {
                case 1:
                    return START_ORDER;
                case 2:
                    return CARD_PAY_START;
                case 3:
                    return PENDING;
                case 4:
                    return PAY_SUCCESS;
                case 5:
                    return NOTICE_CURRENCY_SUCCESS;
                case 6:
                    return NOTICE_BUSINESS_SUCCESS_PAY_SUCCESS;
                case 7:
                    return NOTICE_BUSINESS_SUCCESS_PAY_FAIL;
                case 100:
                    return GZ_ORDER_FAIL;
                case 101:
                    return PAY_FAIL;
                case 102:
                    return NOTICE_CURRENCY_FAIL;
                case 103:
                    return NOTICE_BUSINESS_FAIL;
                default:
                    return null;
            }
        }
    }
}
