/*
 * Mutable holder for audio configuration values: a bucket name, region, server key, identity pool
 * id and an on/off switch. The ProGuard Keep annotations stop the class and its members from being
 * removed or renamed during shrinking.
 */
package com.mivelin.multiplayermaster.floatwindow.bean;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class AudioConfigInfo
{
  private String bucketName = "YOUR_BUCKET_NAME";
  /**
   * Starts false, so the switch reads as off until setEnabled(true) is called.
   */
  private boolean Enabled = false;
  private String Region = "eu-central-1";
  private String ServerKey = "US";
  private String poolID = "YOUR_IDENTITY_POOL_ID";

  public String getBucketName()
  {
    return this.bucketName;
  }

  public String getPoolID()
  {
    return this.poolID;
  }

  public String getRegion()
  {
    return this.Region;
  }

  public String getServerKey()
  {
    return this.ServerKey;
  }

  public boolean isEnabled()
  {
    return this.Enabled;
  }

  public void setBucketName(String bucketName)
  {
    this.bucketName = bucketName;
  }

  public void setEnabled(boolean enabled)
  {
    this.Enabled = enabled;
  }

  public void setPoolID(String poolID)
  {
    this.poolID = poolID;
  }

  public void setRegion(String region)
  {
    this.Region = region;
  }

  public void setServerKey(String serverKey)
  {
    this.ServerKey = serverKey;
  }
}
