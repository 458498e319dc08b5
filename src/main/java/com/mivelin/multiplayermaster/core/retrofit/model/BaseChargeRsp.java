/*
 * Models a response that lists purchasable items. It holds a message and a list of DataBean
 * entries, each describing one item by id and name. Each entry also carries four google-prefixed
 * strings, an integer hebiPrice, a discount, a category, type codes, an icon, an expiry and a
 * recommend value. Only getters and setters exist and nothing checks or combines the values, so
 * whatever price a caller shows comes straight from the field it picks.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;

import java.util.List;

/**
 * Whatever BaseRsp declares is inherited alongside data and message.
 */
public class BaseChargeRsp extends BaseRsp {

  private List<DataBean> data;
  private String message;

  public List<DataBean> getData() {
    return data;
  }

  public String getMessage() {
    return message;
  }

  public void setData(List<DataBean> data) {
    this.data = data;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * A non-static inner class, so code outside this type can only create one through an enclosing
   * instance, as in rsp.new DataBean(). Each instance keeps a reference to its enclosing
   * BaseChargeRsp.
   */
  public class DataBean {

    private int vipType;
    private int bonusType;
    private int feeType;
    /**
     * A float with no stated scale, 0 when unset. Float rounding applies to any arithmetic done on
     * it.
     */
    private float discount;

    private int id;
    private String name;
    private String googleId;
    private String googleName;
    /**
     * The google-prefixed price and status are strings kept as received, while hebiPrice is an
     * int, so the two prices cannot be compared without parsing.
     */
    private String googlePrice;
    private String googleStatus;
    private int hebiPrice;
    private int category;
    private String description;
    private String icon;
    /**
     * A long that defaults to 0 when unset. This class does not fix its unit.
     */
    private long expireTime;
    /**
     * An int rather than a boolean, so callers decide what each nonzero value means.
     */
    private int recommend;

    public int getVipType() {
      return vipType;
    }

    public int getBonusType() {
      return bonusType;
    }

    public int getFeeType() {
      return feeType;
    }

    public float getDiscount() {
      return discount;
    }

    public void setVipType(int vipType) {
      this.vipType = vipType;
    }

    public void setBonusType(int bonusType) {
      this.bonusType = bonusType;
    }

    public void setFeeType(int feeType) {
      this.feeType = feeType;
    }

    public void setDiscount(float discount) {
      this.discount = discount;
    }

    public int getId() {
      return id;
    }

    public String getName() {
      return name;
    }

    public String getGoogleId() {
      return googleId;
    }

    public String getGoogleName() {
      return googleName;
    }

    public String getGooglePrice() {
      return googlePrice;
    }

    public String getGoogleStatus() {
      return googleStatus;
    }

    public int getHebiPrice() {
      return hebiPrice;
    }

    public int getCategory() {
      return category;
    }

    public String getDescription() {
      return description;
    }

    public String getIcon() {
      return icon;
    }

    public long getExpireTime() {
      return expireTime;
    }

    public int getRecommend() {
      return recommend;
    }

    public void setId(int id) {
      this.id = id;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setGoogleId(String googleId) {
      this.googleId = googleId;
    }

    public void setGoogleName(String googleName) {
      this.googleName = googleName;
    }

    public void setGooglePrice(String googlePrice) {
      this.googlePrice = googlePrice;
    }

    public void setGoogleStatus(String googleStatus) {
      this.googleStatus = googleStatus;
    }

    public void setHebiPrice(int hebiPrice) {
      this.hebiPrice = hebiPrice;
    }

    public void setCategory(int category) {
      this.category = category;
    }

    public void setDescription(String description) {
      this.description = description;
    }

    public void setIcon(String icon) {
      this.icon = icon;
    }

    public void setExpireTime(long expireTime) {
      this.expireTime = expireTime;
    }

    public void setRecommend(int recommend) {
      this.recommend = recommend;
    }
  }

}
