// Stand-in for Rong IM's parcel helper (io.rong.push.common.ParcelUtils).
package io.rong.push.common;

import android.os.Parcel;

public class ParcelUtils {
    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }
}
