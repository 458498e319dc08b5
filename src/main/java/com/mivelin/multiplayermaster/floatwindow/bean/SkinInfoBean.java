/*
 * Pairs a skin file path with an md5 string, an optional Bitmap reference and a selection flag.
 * The no-argument constructor leaves the path null, and isSelect starts false.
 */
package com.mivelin.multiplayermaster.floatwindow.bean;

import android.graphics.Bitmap;

public class SkinInfoBean
{
  /**
   * Stays null until setBitmap is called, because neither constructor loads the file.
   */
  private Bitmap bitmap;
  private String filePath;
  private boolean isSelect = false;
  private String md5;

  public SkinInfoBean()
  {
  }

  public SkinInfoBean(String filePath)
  {
    this.filePath = filePath;
  }

  public Bitmap getBitmap()
  {
    return this.bitmap;
  }

  public String getFilePath()
  {
    return this.filePath;
  }

  public String getMd5()
  {
    return this.md5;
  }

  public boolean isSelect()
  {
    return this.isSelect;
  }

  public void setBitmap(Bitmap bitmap)
  {
    this.bitmap = bitmap;
  }

  public void setFilePath(String filePath)
  {
    this.filePath = filePath;
  }

  public void setMd5(String md5)
  {
    this.md5 = md5;
  }

  public void setSelect(boolean isSelect)
  {
    this.isSelect = isSelect;
  }
}
