/*
 * Fetches a JSON array of server configuration entries over HTTP and keeps them in the static
 * baseConfigInfos list. Gson maps each array element onto the four public fields, matching JSON
 * keys to field names. loadConfigFile is the non-blocking entry point: it runs the blocking
 * getBaseConfigInfo on an RxJava io thread.
 */
package com.mivelin.multiplayermaster.bean;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.InputStream;
import java.util.ArrayList;

public class BaseConfigInfo {

    public String ServerArea = "";
    public boolean PrivateServer = false;
    public boolean ShowPushPage = false;
    public String CountryCode = "";

    /**
     * Null until the first successful fetch; each later successful fetch replaces it with a new
     * list.
     */
    public static ArrayList<BaseConfigInfo> baseConfigInfos;

    public static void getBaseConfigInfo() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(com.mivelin.multiplayermaster.core.retrofit.ServerHosts.resolve("http://config-host.example/BaseConfig.json"))
                .build();
        InputStream is = null;

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                is = response.body().byteStream();
                byte[] data = org.apache.commons.io.IOUtils.toByteArray(is);
                // Bodies of four bytes or fewer are skipped, leaving the earlier list untouched.
                if (data.length > 4) {
                    String result = null;

                    result = org.apache.commons.io.IOUtils.toString(data, "utf-8");
                    com.orhanobut.logger.Logger.d("----Update config file----" + result.length());
                    Gson gson = new Gson();
                    JsonParser parser1 = new JsonParser();
                    JsonArray arrayInfos = parser1.parse(result).getAsJsonArray();
                    // The old list is emptied before the new one is assigned, so any code still
                    // holding the old reference sees it empty.
                    if (baseConfigInfos != null) {
                        baseConfigInfos.clear();
                    }
                    baseConfigInfos = new ArrayList<>();

                    for (JsonElement element : arrayInfos) {
                        BaseConfigInfo info = gson.fromJson(element, BaseConfigInfo.class);
                        baseConfigInfos.add(info);
                    }
                }
            }
        } catch (Exception e) {
            // Network, parsing and mapping failures all end here and are only logged. The stream
            // is still closed in finally.
            com.orhanobut.logger.Logger.i("--------update error");
            e.printStackTrace();
        } finally {
            org.apache.commons.io.IOUtils.closeQuietly(is);

        }
    }


    public static void loadConfigFile() {
        // Subscribing on the io scheduler keeps the synchronous OkHttp execute call off the
        // calling thread. getBaseConfigInfo catches its own exceptions, so the error callback sees
        // only failures outside it.
        rx.Observable.just("LoadConfig").subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io()).subscribe(s -> {
            getBaseConfigInfo();
        }, throwable -> {
            throwable.printStackTrace();
        });
    }
}
