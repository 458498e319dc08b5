/*
 * Models an ad-info response: a status code, a message and one AdInfoEntity with an id, a title, a
 * description and two URLs. Fields start at 0 or empty strings, so a new instance reads as code 0
 * with empty text until it is set.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

/**
 * @Description: 广告信息返回实例
 */
public class AdInfoRsq {
  private int code = 0;
  private String msg = "";
  /**
   * Unlike the other fields this starts as null, so check getData before use.
   */
  private AdInfoEntity data = null;

  public int getCode() {
    return code;
  }

  public AdInfoEntity getData() {
    return data;
  }

  public String getMsg() {
    return msg;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setData(AdInfoEntity data) {
    this.data = data;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  /**
   * Every string starts empty rather than null, so a caller reading a new entity gets empty text
   * instead of a NullPointerException.
   */
  public static class AdInfoEntity {
    private int id = 0;
    private String title = "";
    private String description = "";
    private String rawUrl = "";
    private String coverUrl = "";


    public String getCoverUrl() {
      return coverUrl;
    }

    public String getDescription() {
      return description;
    }

    public int getId() {
      return id;
    }

    public String getRawUrl() {
      return rawUrl;
    }

    public String getTitle() {
      return title;
    }

    public void setCoverUrl(String coverUrl) {
      this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
      this.description = description;
    }

    public void setId(int id) {
      this.id = id;
    }

    public void setRawUrl(String rawUrl) {
      this.rawUrl = rawUrl;
    }

    public void setTitle(String title) {
      this.title = title;
    }
  }
}
