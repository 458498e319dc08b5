/*
 * Wraps one skin sent for a client. It holds either the raw image bytes, with an id computed from
 * them by SkinIdUtils, or only an id when the type names an asset file or network source.
 * createSkinInfo and getSkinNetworkData convert between this object and a single string payload
 * chosen by skinType. parseSkin decodes the image once, into an RGBA hex string that isValid
 * checks by length.
 */
package com.mivelin.multiplayermaster.floatwindow.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import com.mivelin.multiplayermaster.floatwindow.players.SkinIdUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class SkinInfo
{
  /**
   * parseBufferedImage writes 8 hex characters per pixel. So 32768 characters is 4096 pixels, and
   * SINGLE_SKIN_SIZE's 16384 is 2048 pixels; for example, a 64x32 bitmap gives 2048 × 8 = 16384.
   */
  public static final int DOUBLE_SKIN_SIZE = 32768;
  public static final String MODEL_ALEX = "Standard_Alex";
  public static final String MODEL_STEVE = "Standard_Steve";
  public static final String SEND_SKIN_ASSETS_FILE_NAME_TYPE = "send_skin_assets_file_name_type";
  public static final String SEND_SKIN_DATA_TYPE = "send_skin_data_type";
  public static final String SEND_SKIN_NETWORK_TYPE = "send_skin_network_type";
  public static final String SEND_SKIN_R_ID_TYPE = "send_skin_r_id_type";
  public static final int SINGLE_SKIN_SIZE = 16384;
  private Bitmap bitmap;
  private byte[] data;
  private String skinId;
  private String skinName;
  /**
   * Defaults to the raw-data type, so a skin built from bytes, a file or a stream is sent as data
   * unless setSkinType changes it.
   */
  private String skinType = "send_skin_data_type";
  private String clientId;

  /**
   * Stays null until parseSkin or setHexData fills it, and while null, isValid returns false.
   */
  private String hexData;
  private boolean isSendSkin = false;
  /**
   * Set to true before decoding starts, so parseSkin does its work at most once, even when
   * decoding yields nothing.
   */
  private boolean isParse = false;

  public SkinInfo(File file, String clientId)
  {
    this(file, clientId, "Standard_Steve");
  }

  public SkinInfo(File file, String clientId, String skinName)
  {
    this.clientId = clientId;
    this.skinName = skinName;
    decodeData(file);
  }

  public SkinInfo(InputStream stream, String clientId)
  {
    this(stream, clientId, "Standard_Steve");
  }

  public SkinInfo(InputStream stream, String clientId, String skinName)
  {
    this.clientId = clientId;
    this.skinName = skinName;
    decodeData(stream);
  }

  /**
   * This id-only form leaves data null. parseSkin therefore does nothing unless setBitmap or
   * setSkinInputStream supplies an image first.
   */
  public SkinInfo(String clientId, String skinId)
  {
    this.clientId = clientId;
    this.skinId = skinId;
  }

  public SkinInfo(byte[] bytes, String clientId)
  {
    this(bytes, clientId, "Standard_Steve");
  }

  public SkinInfo(byte[] bytes, String clientId, String skinName)
  {
    this.clientId = clientId;
    this.skinName = skinName;
    decodeData(bytes);
  }

  // Raw data types carry the skin bytes as an ISO8859-1 string; all other types carry only the skin id.
  public static SkinInfo createSkinInfo(String clientId, String skinType, String skinId, String skinData)
  {
    SkinInfo info = null;
    if ((TextUtils.isEmpty(skinType)) || (skinType.equals("send_skin_data_type")))
    {
      try
      {
        // ISO8859-1 maps each char from 0 to 255 to exactly one byte, so a string made by
        // getSkinNetworkData turns back into the same bytes.
        info = new SkinInfo(skinData.getBytes("ISO8859-1"), clientId);
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
    }
    else
      info = new SkinInfo(clientId, skinId);
    // Stores the type as given, including null or empty, which getSkinNetworkData treats the same
    // as the raw-data type.
    info.setSkinType(skinType);
    return info;
  }

  private void decodeData(File file)
  {
    decodeData(getBytes(file));
  }

  private void decodeData(InputStream stream)
  {
    decodeData(getBytes(stream));
  }

  private void decodeData(byte[] bytes)
  {
    setSkinId(SkinIdUtils.fromBytes(bytes));
    setData(bytes);
  }

  private byte[] getBytes(File file)
  {
    if ((file == null) || (!file.exists()) || (!file.isFile()))
      return null;
    FileInputStream stream = null;
    try
    {
      FileInputStream opened = new FileInputStream(file);
      stream = opened;
      return getBytes(stream);
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    // Reached only when opening the file failed. stream is still null here, so this returns null,
    // as it does for a missing path or a directory.
    return getBytes(stream);
  }

  private byte[] getBytes(InputStream stream)
  {
    if (stream == null)
      return null;
    // Reads in 4096-byte chunks until read returns -1. If an IOException occurs mid-stream, the
    // bytes already read are still returned.
    byte[] buffer = new byte[4096];
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    try
    {
      while (true)
      {
        int read = stream.read(buffer);
        if (read == -1)
          break;
        output.write(buffer, 0, read);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    byte[] result = output.toByteArray();
    try
    {
      output.close();
      // The caller's stream is closed too, so a stream passed to a constructor or to
      // setSkinInputStream cannot be reused afterwards.
      stream.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Reverse of createSkinInfo. The raw-data types (null, empty or send_skin_data_type) return the
   * bytes as an ISO8859-1 string. Asset-file and network types return the skin id. Any other type,
   * such as the resource-id type, returns an empty string.
   */
  public static String getSkinNetworkData(SkinInfo skinInfo)
  {
    String result = "";
    String skinType = skinInfo.getSkinType();
    if ((TextUtils.isEmpty(skinType)) || (skinType.equals("send_skin_data_type")))
      try
      {
        result = new String(skinInfo.getData(), "ISO8859-1");
        return result;
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
        return result;
      }
    if ((skinType.equals("send_skin_assets_file_name_type")) || (skinType.equals("send_skin_network_type")))
      return skinInfo.getSkinId();
    return result;
  }

  private String intToHex(int value)
  {
    // Zero-pads to two lower-case hex digits, so each channel from 0 to 255 adds exactly two
    // characters; for example, 10 becomes "0a".
    return String.format("%02x", new Object[] { Integer.valueOf(value) });
  }

  // Encodes every pixel row by row as RGBA hex.
  private String parseBufferedImage(Bitmap bitmap)
  {
    if (bitmap == null)
      return null;
    StringBuffer buffer = new StringBuffer("");
    try
    {
      for (int y = 0; y < bitmap.getHeight(); y++)
        for (int x = 0; x < bitmap.getWidth(); x++)
        {
          int pixel = bitmap.getPixel(x, y);
          buffer.append(intToHex(Color.red(pixel)));
          buffer.append(intToHex(Color.green(pixel)));
          buffer.append(intToHex(Color.blue(pixel)));
          buffer.append(intToHex(Color.alpha(pixel)));
        }
    }
    catch (Exception e)
    {
      // An exception stops the walk, and the string built up to that pixel is returned.
      e.printStackTrace();
    }
    return buffer.toString();
  }

  public String getClientId()
  {
    return this.clientId;
  }

  public byte[] getData()
  {
    return this.data;
  }

  public String getHexData()
  {
    return this.hexData;
  }

  public String getSkinId()
  {
    return this.skinId;
  }

  public String getSkinType()
  {
    return this.skinType;
  }

  public boolean isParse()
  {
    return this.isParse;
  }

  public boolean isSendSkin()
  {
    return this.isSendSkin;
  }

  public boolean isValid()
  {
    // Length is the only check: 16384 or 32768 characters pass, and any other length or a null
    // string fails.
    if (this.hexData != null)
      return (this.hexData.length() == SINGLE_SKIN_SIZE) || (this.hexData.length() == DOUBLE_SKIN_SIZE);
    return false;
  }

  public void parseSkin()
  {
    if (!isParse())
    {
      this.isParse = true;
      byte[] bytes = getData();
      // A Bitmap set through setBitmap takes priority over the stored bytes.
      Bitmap currentBitmap = this.bitmap;
      Bitmap source;
      if (currentBitmap == null)
      {
        if (bytes == null)
          return;
        // decodeByteArray returns null for bytes it cannot decode. parseBufferedImage then returns
        // null and hexData is left null.
        source = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
      }
      else
      {
        source = this.bitmap;
      }

      setHexData(parseBufferedImage(source));
    }
  }

  public void setBitmap(Bitmap bitmap)
  {
    this.bitmap = bitmap;
  }

  public void setClientId(String clientId)
  {
    this.clientId = clientId;
  }

  public void setData(byte[] data)
  {
    this.data = data;
  }

  public void setHexData(String hexData)
  {
    this.hexData = hexData;
  }

  public void setSendSkin(boolean isSendSkin)
  {
    this.isSendSkin = isSendSkin;
  }

  public void setSkinId(String skinId)
  {
    this.skinId = skinId;
  }

  /**
   * Replaces both data and skinId from the stream and closes it. isParse is not reset, so an
   * already parsed skin keeps its earlier hexData.
   */
  public void setSkinInputStream(InputStream stream)
  {
    decodeData(stream);
  }

  public void setSkinType(String skinType)
  {
    this.skinType = skinType;
  }
}
