/*
 * Queues analytics events in the private "next_time" preferences file and later sends them
 * together through MobclickAgent. saveEvent stores each event's arguments as a JSON string array
 * under the event name, so saving the same event again replaces the earlier value. flushEvents
 * reads every entry, clears the file, and decodes each entry back into key/value pairs before
 * sending it. startReporting only schedules InitTask on the io scheduler.
 */
package com.mivelin.multiplayermaster.core.analytics;

import android.content.Context;

import rx.schedulers.Schedulers;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {
    public static void startReporting() {
        SubscriptionUtils.subscribeAsync(Schedulers.io(),
                InitTask.getInstance());
    }

    /**
     * @param event event id
     * @param tuple key/value pairs
     */
    public static void saveEvent(String event, Object... tuple) {
        // commit finishes the write before returning. Because the event id is the key, the file
        // holds at most one pending value per event.
        AppContext.getApplication().getSharedPreferences("next_time", Context.MODE_PRIVATE).edit().putString(event, toJson2(tuple)).commit();
    }

    public static void saveGameEvent(Object... tuple) {
        saveEvent("e_game_process", tuple);
    }

    // 批量上传并抹掉
    public static void flushEvents() {
        // The snapshot is taken before clearing, so events saved after the clear wait for the next
        // flush. An entry that is skipped or fails to send is not written back.
        Map<String, ?> stored = AppContext.getApplication().getSharedPreferences("next_time", Context.MODE_PRIVATE).getAll();
        AppContext.getApplication().getSharedPreferences("next_time", Context.MODE_PRIVATE).edit().clear().commit();
        for (Map.Entry<String, ?> entry : stored.entrySet()) {
            String event = entry.getKey();
            Object tuple = entry.getValue();
            if (!(tuple instanceof String)) continue;

            try {
                // A value that is not a JSON string array is logged and skipped, and the other
                // entries still go out.
                tuple = new Gson().fromJson((String)tuple, String[].class);
            } catch (JsonSyntaxException ex) {
                ex.printStackTrace();
                continue;
            }

            Map<String, String> data = new HashMap<>();
            // Elements are read as key, value pairs. With an odd count the last element has no
            // partner and is dropped; for example, [a,1,b] gives {a=1}.
            for (int i = 0; i < ((String[]) tuple).length - 1; i+=2) {
                data.put(((String[]) tuple)[i], ((String[]) tuple)[i+1]);
            }

            MobclickAgent.onEvent(AppContext.getApplication(), event, data);
        }
    }

    /**
     * Each element becomes its String.valueOf text, and null becomes "", so the JSON array never
     * holds null. For example, ("k", null, 3) gives ["k","","3"].
     */
    public static String[] toStringArray(Object... tuple) {
        String[] result = new String[tuple.length];
        for (int i = 0; i < result.length; i++) {
            if (tuple[i] == null) {
                result[i] = "";
            } else {
                result[i] = String.valueOf(tuple[i]);
            }
        }
        return result;
    }

    public static String toJson2(Object... tuple) {
        return new Gson().toJson(toStringArray(tuple));
    }
}
