/*
 * Static helpers for app-level checks and settings: whether certain packages or store handlers
 * exist, a device identifier that stays the same across calls, opening this app's store listing,
 * and restoring a saved screen orientation. getDeviceId and applyOrientation read and write values
 * through FileUtils2 internal files. openStorePage calls isInstalledFromPlayStore to choose
 * between a store-app intent and a web URL.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.dorrelia.android.runcambf.MainActivity;

import java.util.Random;

public abstract class AppUtils {

    public static String deviceId = "";

    /**
     * Builds an explicit intent for one fixed package and activity class. It returns true when the
     * package manager finds at least one activity matching it, so the result depends on that exact
     * component existing.
     */
    public static boolean isTaobaoInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.taobao.taobao", "com.taobao.tao.welcome.Welcome"));
        return !packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL).isEmpty();
    }

    /**
     * Each character comes from a 62-character alphabet: nextInt(62) yields 0 to 61, which indexes
     * into the letters-and-digits string. A length of zero or less returns an empty string.
     */
    public static String randomString(int length) {
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            sb.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(number));
        }
        return sb.toString();
    }

    /**
     * Prefers the system ANDROID_ID. When that is empty, it falls back to the value saved in the
     * NEW_DEVICE_UUID internal file, and only when that is also empty does it make a random
     * 32-character id. The winning value is written back on every call, so a generated id is
     * reused later for as long as the file survives.
     */
    public static String getDeviceId(Context mContext) {
        String androidID = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtils.isEmpty(androidID)) {
            androidID = FileUtils2.readInternalFile(mContext, "NEW_DEVICE_UUID");
            if (StringUtils.isEmpty(androidID)) {
                androidID = randomString(32);
            }
        }
        FileUtils2.writeInternalFile(mContext, "NEW_DEVICE_UUID", androidID);
        return androidID;
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which maps to false.
     */
    public static boolean isPlayStoreInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openStorePage(Context context) {
        // First tries the store app directly, through a market: URI pinned to the store package.
        // If the link does not resolve to the store, or starting it throws, control falls through
        // to the web listing.
        if (isInstalledFromPlayStore(context, "com.dorrelia.android.runcambf")) {
            Log.e("AppUtils", "google play store 已安装并启用");
            try {
                Uri uri = Uri.parse("market://details?id=" + "com.dorrelia.android.runcambf");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.android.vending");
                // NEW_TASK is required because the caller may pass a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            } catch (Exception e) {
            }
        }
        Log.e("AppUtils", "google play store 未安装或未启用");
        // This startActivity is not in a try block, so an ActivityNotFoundException when nothing
        // can open the URL reaches the caller.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + "com.dorrelia.android.runcambf");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reads the saved orientation name, treating a missing or empty value as PORTRAIT. LANDSCAPE,
     * REVERSE_LANDSCAPE and REVERSE_PORTRAIT map to the platform's requested-orientation values 0,
     * 8 and 9, and any other name gives 1. Each branch sets the orientation only when it differs
     * from the current request, so an orientation already in effect is not requested again.
     */
    public static void applyOrientation(MainActivity mainActivity) {
        String orientation = FileUtils2.readInternalFile(mainActivity, "CurrentScreenOrientation");
        if (!StringUtils.isNotEmpty(orientation)) {
            orientation = "PORTRAIT";
        }
        if (orientation.equals("LANDSCAPE")) {
            if (mainActivity.getRequestedOrientation() != 0) {
                mainActivity.setRequestedOrientation(0);
            }
        } else if (orientation.equals("REVERSE_LANDSCAPE")) {
            if (mainActivity.getRequestedOrientation() != 8) {
                mainActivity.setRequestedOrientation(8);
            }
        } else if (orientation.equals("REVERSE_PORTRAIT")) {
            if (mainActivity.getRequestedOrientation() != 9) {
                mainActivity.setRequestedOrientation(9);
            }
        } else if (mainActivity.getRequestedOrientation() != 1) {
            mainActivity.setRequestedOrientation(1);
        }
    }

    /**
     * Resolves which activity would handle a market: link for the package. It returns true only
     * when that activity belongs to the store package, so a null resolution or another handling
     * app gives false. It checks which app handles the link, not which app installed the package.
     */
    public static boolean isInstalledFromPlayStore(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager packageManager = context.getPackageManager();
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
        if (resolveInfo == null || resolveInfo.activityInfo == null) {
            return false;
        }
        return "com.android.vending".equals(resolveInfo.activityInfo.packageName);
    }



}
