/*
 * Looks up an installed package's signing certificates, joins them as character strings and hashes
 * the result with AppInfo.md5. It then compares one fixed package's hash against a fixed expected
 * value.
 */
package com.mivelin.multiplayermaster.core.analytics;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.mivelin.multiplayermaster.mainexport.AppContext;

public class PackageSignatureUtils {

    /**
     * 获取指定包的签名
     *
     * @param packageName 包名
     */
    public static String getPackageSignature(final String packageName) {
        PackageManager pm = AppContext.getPackageManager2();
        PackageInfo packageInfo;
        String signature = null;
        try {
            // A missing package throws NameNotFoundException, which is printed and leaves the
            // result null.
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            StringBuilder sb = new StringBuilder();
            for (Signature s : packageInfo.signatures) {
                sb.append(s.toCharsString());
            }
            signature = sb.toString();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return signature;
    }

    public static boolean isMinecraftSignatureValid() {
        final String sign = getSignatureHash("com.mojang.minecraftpe");
        // Returns true when there is no hash, as when the package is not installed, or when the
        // hash equals the fixed value.
        return (org.apache.commons.lang3.StringUtils.isEmpty(sign) || "93d31397ea2bec90cd990121652b7273".equals(sign));
    }

    public static String getSignatureHash(final String packageName) {
        String signatureTxt = getPackageSignature(packageName);
        // Empty or null signature text gives null instead of a hash.
        return !TextUtils.isEmpty(signatureTxt) ? AppInfo.md5(signatureTxt) : null;
    }
}
