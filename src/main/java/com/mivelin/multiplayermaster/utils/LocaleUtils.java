/*
 * Switches the app's resource locale to a code of the form "xx" or "xx_YY" and stores it in
 * default SharedPreferences under "setting_language". initLanguage is the startup entry: it reads
 * the saved code, reapplies it through setLanguage when it differs from the current configuration,
 * and records the chosen code in the static currentLocale.
 */
package com.mivelin.multiplayermaster.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleUtils {
    private static Locale currentLocale = Locale.US;

    public static String getLanguage(Context ctx) {
        // Returns only the language part, e.g. "zh" for a zh_CN locale, and an empty string for a
        // null context.
        if (ctx != null) {
            return ctx.getResources().getConfiguration().locale.getLanguage();
        }
        return "";
    }

    public static void setLanguage(Context ctx, String lang) {
        lang = lang.trim();
        // The test compares against the language part only, so a code like "zh_CN" never matches
        // "zh" and is reapplied and saved again on every call.
        if (!getLanguage(ctx).equalsIgnoreCase(lang)) {
            Resources resources = ctx.getResources();
            Configuration configuration = resources.getConfiguration();
            // Splitting on "_" gives language and country, e.g. "pt_BR" becomes new Locale("pt",
            // "BR"); further segments are ignored.
            String[] langStr = lang.split("_");
            if (langStr.length >= 2) {
                configuration.locale = new Locale(langStr[0], langStr[1]);
            } else {
                configuration.locale = new Locale(langStr[0]);
            }
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());

            saveLanguage(ctx, lang);

        }
    }

    private static void applyLocale(String lang) {
        String[] langStr = lang.split("_");
        if (langStr.length >= 2) {
            currentLocale = new Locale(langStr[0], langStr[1]);
        } else {
            currentLocale = new Locale(langStr[0]);
        }
    }

    public static void initLanguage(Context ctx) {
        String savedLang = loadSavedLanguage(ctx);
        String lang = getLanguage(ctx);
        if (savedLang.length() > 0 && !savedLang.equalsIgnoreCase(lang)) {
            setLanguage(ctx, savedLang);
            applyLocale(savedLang);
        } else {
            applyLocale(lang);
        }
    }

    private static void saveLanguage(Context ctx, String lang) {
        if (lang != null) {
            SharedPreferences preference = PreferenceManager
                    .getDefaultSharedPreferences(ctx);
            // commit writes synchronously, so the saved code is stored before setLanguage returns.
            preference.edit().putString("setting_language", lang).commit();
        }
    }

    public static String loadSavedLanguage(Context ctx) {
        SharedPreferences preference = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        return preference.getString("setting_language", "");
    }

}
