/*
 * Reads app and device details: the version name and code, the brand and model, the OS release,
 * and a language tag.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.Locale;

public abstract class DeviceInfo {
    public static String getAppVersion(Context context) {
        String v = "";
        int vc = 0;
        try {
            // If the lookup fails, the name stays empty and the code stays 0, giving "(0)".
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
            v = pi.versionName;
            vc = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.format("%s(%d)", v, vc);
    }

    public static String getDeviceModel() {
        return Build.BRAND + "/" + Build.MODEL;
    }

    public static String getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String prefLang = locale.getLanguage() + "-" + locale.getCountry();
        // Taiwan, Hong Kong and Macau Chinese map to zh-Hant, and mainland Chinese maps to
        // zh-Hans. Other locales stay as language-country, such as en-US, and a locale with no
        // country gives a trailing dash, as in en-.
        prefLang = prefLang.equals("zh-TW") || prefLang.equals("zh-HK") || prefLang.equals("zh-MO") ? "zh-Hant" : prefLang;
        prefLang = prefLang.equals("zh-CN") ? "zh-Hans" : prefLang;
        return prefLang;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
