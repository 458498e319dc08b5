/*
 * Models a paged recharge-record response: a code, a message and a TotalRecordInfo holding a total
 * and a list of WalletRecordInfo entries. Each entry records one payment with its amount, currency
 * code, status as both an int and a description, order and business ids, channel, user id, order
 * time, product name and mark. Both nested types are non-static inner classes with only accessors.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

import java.util.List;

/**
 * @Description: 充值记录反馈
 */
public class BaseOPayRecordResp {
  private int code;
  /**
   * Null until set, so readers must check it before calling getList or getTotal.
   */
  private TotalRecordInfo data;
  private String message;

  public int getCode() {
    return code;
  }

  public TotalRecordInfo getData() {
    return data;
  }

  public String getMessage() {
    return message;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setData(TotalRecordInfo data) {
    this.data = data;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public class TotalRecordInfo {
    /**
     * Stored apart from the list, so its value need not equal the list's size; for example, a
     * total of 40 can arrive with a list of 20 entries.
     */
    private int total;
    private List<WalletRecordInfo> list;

    public List<WalletRecordInfo> getList() {
      return list;
    }

    public int getTotal() {
      return total;
    }

    public void setList(List<WalletRecordInfo> list) {
      this.list = list;
    }

    public void setTotal(int total) {
      this.total = total;
    }
  }

  /**
   * A non-static inner class like TotalRecordInfo, so each instance created in code holds an
   * enclosing BaseOPayRecordResp.
   */
  public class WalletRecordInfo {
    private int currency;
    /**
     * A float, so values such as 0.1 are stored approximately, and summing many records
     * accumulates rounding error.
     */
    private float amount;
    private int businessId;
    /**
     * status and statusDesc are set separately, and nothing here keeps the description in step
     * with the code.
     */
    private String statusDesc;
    private String businessOrderId;
    private String channelName;
    private String channelId;
    private int status;
    private String uid;
    /**
     * The order time is a long here, while BaseOQueryOrderResp keeps its order time as a String.
     */
    private long orderTime;
    private String productName;
    private String mark;

    public float getAmount() {
      return amount;
    }

    public int getBusinessId() {
      return businessId;
    }

    public String getBusinessOrderId() {
      return businessOrderId;
    }

    public String getChannelId() {
      return channelId;
    }

    public String getChannelName() {
      return channelName;
    }

    public int getCurrency() {
      return currency;
    }

    public String getMark() {
      return mark;
    }

    public long getOrderTime() {
      return orderTime;
    }

    public String getProductName() {
      return productName;
    }

    public int getStatus() {
      return status;
    }

    public String getStatusDesc() {
      return statusDesc;
    }

    public String getUid() {
      return uid;
    }

    public void setAmount(float amount) {
      this.amount = amount;
    }

    public void setBusinessId(int businessId) {
      this.businessId = businessId;
    }

    public void setBusinessOrderId(String businessOrderId) {
      this.businessOrderId = businessOrderId;
    }

    public void setChannelId(String channelId) {
      this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
      this.channelName = channelName;
    }

    public void setCurrency(int currency) {
      this.currency = currency;
    }

    public void setMark(String mark) {
      this.mark = mark;
    }

    public void setOrderTime(long orderTime) {
      this.orderTime = orderTime;
    }

    public void setProductName(String productName) {
      this.productName = productName;
    }

    public void setStatus(int status) {
      this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
      this.statusDesc = statusDesc;
    }

    public void setUid(String uid) {
      this.uid = uid;
    }

  }
}
