/*
 * Plain holder for one order's data. PayApi.buildParams copies the order id, channel id, amount,
 * currency type, product name and description into the charge request. The order id also tags
 * errors from a failed charge.
 */
package com.belnevik.sdk.kpayinternational.model;

public class Order {
    /**
     * 游戏订单号
     */
    private String orderId;
    /**
     * 订单类型
     */
    private int type;

    /**
     * 通道ID
     */
    private int channelId;
    /**
     * 金额
     */
    private String amount;

    /**
     * Kept as an int and sent as is in the currencyType request field.
     */
    private int currencyType;
    /**
     * 商品名称
     */
    private String productName;

    /**
     * 商品描述
     */
    private String productDesc;

    /**
     * Null until setExtra is called, so getExtra can return null.
     */
    private Extra extra;

    public Extra getExtra() {
        return extra;
    }

    /**
     * The type is only stored and read back here; nothing in this class checks its range.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getType() {
        return type;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * Stored and sent as text, with no parsing or range check here.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }


    public String getOrderId() {
        return orderId;
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getAmount() {
        return amount;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    /**
     * Wraps a single string value, which is null until set.
     */
    public static class Extra {

        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
