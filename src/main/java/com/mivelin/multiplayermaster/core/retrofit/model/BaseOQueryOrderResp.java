/*
 * Models the response to an order lookup: a code, a message and one QueryOrderData with an order
 * id, order time, integer price, channel name, product and status. The data stays null until set.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

/**
 * @Description: 查询订单返回实体
 */
public class BaseOQueryOrderResp {

  private int code;
  private QueryOrderData data;
  /**
   * Stored under the name message, so mapping by field uses the key message even though the
   * accessors are named getMsg and setMsg.
   */
  private String message;

  public int getCode() {
    return code;
  }

  public QueryOrderData getData() {
    return data;
  }

  public String getMsg() {
    return message;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setData(QueryOrderData data) {
    this.data = data;
  }

  public void setMsg(String message) {
    this.message = message;
  }

  /**
   * A non-static inner class, so creating one by hand needs an enclosing BaseOQueryOrderResp.
   */
  public class QueryOrderData {
    private String orderId;
    private String orderTime;
    private int hebiPrice;
    private String channelName;
    private String product;
    /**
     * A plain int with no named constants here, so the meaning of each value lives with the
     * caller.
     */
    private int status;

    public String getChannelName() {
      return channelName;
    }

    public int getHebiPrice() {
      return hebiPrice;
    }

    public String getOrderId() {
      return orderId;
    }

    public String getOrderTime() {
      return orderTime;
    }

    public String getProduct() {
      return product;
    }

    public int getStatus() {
      return status;
    }

    public void setChannelName(String channelName) {
      this.channelName = channelName;
    }

    public void setHebiPrice(int hebiPrice) {
      this.hebiPrice = hebiPrice;
    }

    public void setOrderId(String orderId) {
      this.orderId = orderId;
    }

    public void setOrderTime(String orderTime) {
      this.orderTime = orderTime;
    }

    public void setProduct(String product) {
      this.product = product;
    }

    public void setStatus(int status) {
      this.status = status;
    }
  }
}
