/*
 * Holds one shop item's listing data: id, name, icon, item url, an md5 string, a guide price, a
 * realHebiPrice, a float discount, a buy status and an in-use flag. Every member is a plain
 * get/set pair with no calculation between fields, so prices and discount are stored exactly as
 * given.
 */
package com.mivelin.multiplayermaster.floatwindow.bean;

public class ShopFourDItemBean
{
  /**
   * These are the intended values for buyStatus, but setBuyStatus accepts any int.
   */
  public static final int BUY_STATUS_BOUGHT = 1;
  public static final int BUY_STATUS_NO_BOUGHT = 0;
  private int buyStatus;
  private float discount;
  private int guidePrice;
  private String icon;
  private int id;
  /**
   * Kept separately from buyStatus, and this class does not tie being in use to being bought.
   */
  private boolean isUsing;
  private String itemUrl;
  private String md5;
  private String name;
  private int realHebiPrice;

  public int getBuyStatus()
  {
    return this.buyStatus;
  }

  public float getDiscount()
  {
    return this.discount;
  }

  public int getGuidePrice()
  {
    return this.guidePrice;
  }

  public String getIcon()
  {
    return this.icon;
  }

  public int getId()
  {
    return this.id;
  }

  public String getItemUrl()
  {
    return this.itemUrl;
  }

  public String getMd5()
  {
    return this.md5;
  }

  public String getName()
  {
    return this.name;
  }

  public int getRealHebiPrice()
  {
    return this.realHebiPrice;
  }

  public boolean isUsing()
  {
    return this.isUsing;
  }

  public void setBuyStatus(int buyStatus)
  {
    this.buyStatus = buyStatus;
  }

  public void setDiscount(float discount)
  {
    this.discount = discount;
  }

  public void setGuidePrice(int guidePrice)
  {
    this.guidePrice = guidePrice;
  }

  public void setIcon(String icon)
  {
    this.icon = icon;
  }

  public void setId(int id)
  {
    this.id = id;
  }

  public void setItemUrl(String itemUrl)
  {
    this.itemUrl = itemUrl;
  }

  public void setMd5(String md5)
  {
    this.md5 = md5;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setRealHebiPrice(int realHebiPrice)
  {
    this.realHebiPrice = realHebiPrice;
  }

  public void setUsing(boolean isUsing)
  {
    this.isUsing = isUsing;
  }
}
