// Stand-in for an outside store's launch hook (ru.lenovo.Banner): no store here; it only notes the activity it was called with.
package ru.lenovo;

import android.app.Activity;

public class Banner {
    private static Activity lastActivity;

    public static void lenovo(Activity activity) {
        lastActivity = activity;
    }

    public static Activity getLastActivity() {
        return lastActivity;
    }
}
