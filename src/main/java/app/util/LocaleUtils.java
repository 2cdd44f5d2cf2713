package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/**
 * The app's language and the phone and app versions, for labels, feedback tags and the choice of
 * localized names: getLanguage gives the ISO code ("zh", "en"), getLanguageCode the app's own code
 * for pages ("chs" for simplified Chinese, "cht" for traditional, else "en").
 */
public abstract class LocaleUtils {

    public static Locale locale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    public static String getLanguage(Context context) {
        return locale(context).getLanguage();
    }

    public static String getLanguageCode(Context context) {
        Locale l = locale(context);
        if (!"zh".equals(l.getLanguage())) return "en";
        String script = l.getScript();
        boolean traditional = "Hant".equals(script) || (script.isEmpty()
                && ("TW".equals(l.getCountry()) || "HK".equals(l.getCountry()) || "MO".equals(l.getCountry())));
        return traditional ? "cht" : "chs";
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /** The app language's name in that language ("English", "中文"). */
    public static String getLanguageName(Context context) {
        Locale l = locale(context);
        return l.getDisplayLanguage(l);
    }
}
