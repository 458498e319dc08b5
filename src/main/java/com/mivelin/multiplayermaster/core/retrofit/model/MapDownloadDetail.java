/*
 * Flat public fields for one downloadable map: base, real and VIP prices, discounts, VIP flags,
 * file URL and MD5, download count and download or purchase state. Only isDownloaded has an
 * explicit default.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

public class MapDownloadDetail {
    public int downloadCount;
    public int hebiPrice;
    public int realHebiPrice;
    public float discount;
    public String description;
    public String icon;
    public int id;
    public String name;
    public int difficulty;
    public int recommend;
    public String fileMd5;
    public String fileUrl;
    public boolean isDownloaded = false;
    public boolean buyed;
    public int vipOnly;
    public double vipDiscount;
    public boolean hasVipDiscount;
    public int vipPrice;
}
