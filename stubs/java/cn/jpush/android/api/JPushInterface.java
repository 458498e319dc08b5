// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface): no push server here; it keeps the alias and tags set so a caller can read them back.
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** A valid tag: letters, digits, _ ! @ # $ & * + = . | and not longer than 40 characters. */
    private static final Pattern TAG_PATTERN = Pattern.compile("^[\\p{L}0-9_!@#$&*+=.|]{1,40}$");

    private static boolean debugMode;
    private static boolean initialized;
    private static String alias;
    private static Set<String> tags = new LinkedHashSet<String>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        // Only sets a flag; JPush's init starts its push service and registers the device.
        initialized = true;
    }

    public static Set<String> filterValidTags(Set<String> tagSet) {
        Set<String> valid = new LinkedHashSet<String>();
        if (tagSet != null) {
            for (String tag : tagSet) {
                if (tag != null && TAG_PATTERN.matcher(tag).matches()) {
                    valid.add(tag);
                }
            }
        }
        return valid;
    }

    /**
     * A null alias or null tags leave that value as it was; the callback answers 0 (success).
     */
    public static synchronized void setAliasAndTags(Context context, String newAlias, Set<String> newTags,
                                                    TagAliasCallback callback) {
        if (newAlias != null) {
            alias = newAlias;
        }
        if (newTags != null) {
            tags = new LinkedHashSet<String>(newTags);
        }
        if (callback != null) {
            // Answers at once on the calling thread with 0, where JPush reports the server's
            // result later through the callback.
            callback.gotResult(0, alias, new LinkedHashSet<String>(tags));
        }
    }

    public static synchronized String getAlias() {
        return alias;
    }

    public static synchronized Set<String> getTags() {
        return new LinkedHashSet<String>(tags);
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
