/*
 * Plain model for one item in the float window's transfer grid, holding a file path, an id, an
 * optional name, integer X, Y, Z and yaw values, and a checked flag. Only getName does more than
 * return a field: it looks up a string resource through the application context when no name is
 * set.
 */
package com.mivelin.multiplayermaster.floatwindow.bean;

import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.mainexport.AppContext;

public class FloatTransferItem
{
  private int X;
  private int Y;
  private int Z;
  private String filePath;
  /**
   * Starts as an empty string rather than null, so ids can be compared without a null check unless
   * setId(null) is used.
   */
  private String id = "";
  private boolean isCheck = false;
  private String name;
  private int yaw;

  public String getFilePath()
  {
    return this.filePath;
  }

  public String getId()
  {
    return this.id;
  }

  // Falls back to the default item label when no name is set.
  public String getName()
  {
    if (this.name != null)
      return this.name;
    // The resource is read on every call, so the label follows the current configuration, and
    // setName(null) brings this fallback back.
    return AppContext.getApplication().getResources().getString(AppResources.StringRes.mm_float_transfer_grid_item_text);
  }

  public int getX()
  {
    return this.X;
  }

  public int getY()
  {
    return this.Y;
  }

  public int getYaw()
  {
    return this.yaw;
  }

  public int getZ()
  {
    return this.Z;
  }

  public boolean isCheck()
  {
    return this.isCheck;
  }

  public void setCheck(boolean isCheck)
  {
    this.isCheck = isCheck;
  }

  public void setFilePath(String filePath)
  {
    this.filePath = filePath;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setX(int x)
  {
    this.X = x;
  }

  public void setY(int y)
  {
    this.Y = y;
  }

  public void setYaw(int yaw)
  {
    this.yaw = yaw;
  }

  public void setZ(int z)
  {
    this.Z = z;
  }
}
