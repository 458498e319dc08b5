/*
 * Builds a JSON object string from chained put calls; a put that JSONObject rejects is printed and
 * skipped, and the chain continues.
 */
package com.mivelin.multiplayermaster.serverapi.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParams {

    private JSONObject json = null;

    public JsonParams(){
        json = new JSONObject();
    }

    public <T> JsonParams put(String key, T value){
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String build(){
        return json.toString();
    }


}
