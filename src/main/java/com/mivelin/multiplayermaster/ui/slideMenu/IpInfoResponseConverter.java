/*
 * Turns an HTTP reply body into an IpInfo by parsing it as one JSON object. A single shared,
 * stateless instance handles every response.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import com.mivelin.multiplayermaster.core.retrofit.model.IpInfo;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class IpInfoResponseConverter implements Converter {
  private static final IpInfoResponseConverter INSTANCE = new IpInfoResponseConverter();

  private IpInfoResponseConverter() {
  }

  public static Converter getInstance() {
    return INSTANCE;
  }

  // Builds an IpInfo from the JSON reply; fields stay unset unless the status is "success".
  @Override
  public Object convert(Object value) throws IOException {
    // bytes() reads the whole body, which is decoded as gb2312. All carriage returns and line
    // feeds are then stripped before parsing.
    String info = new String(((ResponseBody) value).bytes(), "gb2312");
    info = info.replaceAll("\r", "");
    info = info.replaceAll("\n", "");
    IpInfo data = new IpInfo();
    try {
      JSONObject object = new JSONObject(info);
      StringBuilder region = new StringBuilder();
      // For example, countryCode "DE" and city "Berlin" give the region "DE.Berlin". Without a
      // city the region is "DE.", and without a countryCode it is just "Berlin".
      if (object.has("status") && object.getString("status").equals("success")) {
        if (object.has("countryCode"))
          region.append(object.getString("countryCode") + ".");
        if (object.has("city"))
          region.append(object.getString("city"));
        // A missing query leaves ip empty, and provider is always set to an empty string on
        // success.
        data.ip = object.has("query") ? object.getString("query") : "";
        data.region = region.toString();
        data.provider = "";
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    System.out.println("success == " + info);
    value = data;
    return value;
  }
}
