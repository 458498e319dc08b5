// Stand-in for the Fabric kit host (io.fabric.sdk.android.Fabric): keeps the kits it was started with.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static final List<Object> kits = new ArrayList<Object>();

    public static synchronized void with(Context context, Object... startedKits) {
        // Every call's kits are kept here; Fabric initializes only on its first call.
        kits.addAll(Arrays.asList(startedKits));
    }

    public static synchronized List<Object> getKits() {
        return new ArrayList<Object>(kits);
    }
}
