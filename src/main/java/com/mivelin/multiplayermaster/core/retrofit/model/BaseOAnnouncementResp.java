/*
 * Models an announcement response: a code, a message and a list of AnnouncementData, each pairing
 * an area string with content text. There is no lookup by area, so callers scan the list
 * themselves, and the list is null when never set.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

import java.util.List;

/**
 * @Description: 公告反馈实体类
 */
public class BaseOAnnouncementResp {
  private int code;
  private String msg;
  private List<AnnouncementData> data;

  public int getCode() {
    return code;
  }

  public List<AnnouncementData> getData() {
    return data;
  }

  public String getMsg() {
    return msg;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setData(List<AnnouncementData> data) {
    this.data = data;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  /**
   * A non-static inner class, so building one by hand needs an enclosing BaseOAnnouncementResp
   * instance.
   */
  public class AnnouncementData {
    private String area;
    private String content;


    public String getArea() {
      return area;
    }

    public String getContent() {
      return content;
    }

    public void setArea(String area) {
      this.area = area;
    }

    public void setContent(String content) {
      this.content = content;
    }
  }
}
