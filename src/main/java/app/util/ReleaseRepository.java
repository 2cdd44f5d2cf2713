/*
 * Fetches firmware target, release and option lists with a download-then-load-cache pattern, and
 * keeps small JSON stores in internal files for flight data, per-UID binding phrases and usage
 * events. Each load method checks a cache file in the external Documents directory plus an
 * internal time-stamp file, and runs a downloader task only when the cache is stale. After that
 * finishes, or straight away when the cache is fresh, a loader task reads the cache and passes its
 * result to the caller's callback. The latest downloaders sit in static fields so cancelTasks can
 * stop them. Flight data flows from onFlightDataReceived into the static flightData list, and
 * saveFlightData merges it into the encoded FATACACHE store and empties the list. The warnings
 * list is built in a fixed, API-version-dependent order that getWarning indexes into.
 */
package app.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.dorrelia.android.runcambf.MainActivity;

import app.config.VersionUtils;

import app.firmware.ArdupilotReleaseDownloader;
import app.firmware.ArdupilotReleasesLoadTask;
import app.firmware.BtflOptionsDownloader;
import app.firmware.BtflOptionsLoadTask;
import app.firmware.BtflTargetsDownloadTask;
import app.firmware.BuildServerSelector;
import app.firmware.EmuLoader;
import app.firmware.EmuflightReleasesDownloadTask;
import app.firmware.InavReleasesDownloadTask;
import app.firmware.ReleaseCacheLoader;
import app.firmware.ReleasesLoader;
import app.firmware.TargetReleaseTask;
import app.firmware.TargetsLoader;

import com.dorrelia.android.runcambf.BaseMainActivity;
import app.msp.MspProtocol;
import fc.config.BoardInfo;
import fc.config.FirmwareRelease;
import fc.config.MenuEntry;
import fc.config.NotificationHub;
import com.google.protobuf.ByteString;
import connection.ConnectionType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.ConnectHelper;

public abstract class ReleaseRepository {

    public interface TargetsCallback {
        void onResult(List<BoardInfo> targets);
    }

    public interface ReleasesCallback {
        void onResult(List<FirmwareRelease> releases);
    }

    /**
     * The three Map callbacks pass on the raw map built by EmuLoader, ReleaseCacheLoader or
     * ArdupilotReleasesLoadTask respectively.
     */
    public interface EmuCallback {
        void onResult(Map releases);
    }

    public interface InavCallback {
        void onResult(Map releases);
    }

    public interface ArdupilotCallback {
        void onResult(Map releases);
    }

    public interface OptionsCallback {
        void onResult(NotificationHub options);
    }

    /**
     * Downloader tasks from the most recent stale-cache load calls; each is replaced on every such
     * call and nulled by cancelTasks when it cancels it.
     */
    public static TargetReleaseTask targetReleasesLoader;
    public static BtflTargetsDownloadTask targetsRequester;
    public static BtflOptionsDownloader btflOptionsRequester;
    public static EmuflightReleasesDownloadTask emuRequester;
    public static InavReleasesDownloadTask inavRequester;
    public static ArdupilotReleaseDownloader ardupilotRequester;

    /**
     * Integer values decoded by onFlightDataReceived, held until saveFlightData persists them or
     * clearFlightData drops them.
     */
    public static List flightData = new ArrayList();
    /**
     * Warning strings in the order initWarnings builds them; their positions are the indexes
     * getWarning accepts.
     */
    public static List warnings = new ArrayList();

    public static Map cache = new HashMap();

    /**
     * Both the cache file name and the stamp key carry fcVariant, so each variant is tracked
     * separately, and staleness is judged against the hour stamp rather than the day stamp; there
     * is no force flag here.
     */
    public static void loadTargetReleases(Context ctx, String fcVariant, final ReleasesCallback callback) {
        File targetReleaseCache = new File(ctx.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), "BTFLTargetReleases_" + fcVariant + ".json");
        String latestTime_TargetReleases = FileUtils2.readInternalFile(ctx, "LatestBFTargetReleasesRequestTime_" + fcVariant);
        // Example: a stamp written under one hour stamp and a call under a later one makes the
        // strings differ, so the download branch runs; a second call under the same hour stamp
        // goes straight to the loader.
        if (!targetReleaseCache.exists() || StringUtils.isEmpty(latestTime_TargetReleases) || !latestTime_TargetReleases.equals(DateUtils.hourStamp())) {
            targetReleasesLoader = new TargetReleaseTask(ctx);
            targetReleasesLoader.setListener(new TaskListener() {
                @Override
                public void onFinish(boolean ok) {
                    // Writing the stamp only on success keeps the cache counted as stale after a
                    // failed download, so the next call tries again.
                    if (ok) {
                        FileUtils2.writeInternalFile(ctx, "LatestBFTargetReleasesRequestTime_" + fcVariant, DateUtils.hourStamp());
                    }
                    // The loader runs whether or not the download succeeded, so after a failure
                    // the callback receives whatever was cached before.
                    ReleasesLoader loader = new ReleasesLoader(ctx);
                    loader.setListener(new ResultListener<List>() {
                        public void onResult(List result) {
                            if (callback != null) {
                                callback.onResult(result);
                            }
                        }
                    });
                    loader.execute(new String[]{fcVariant});
                }
            });
            targetReleasesLoader.execute(new String[]{fcVariant});
        } else {
            // Fresh cache: the network is skipped and the stored file is read directly.
            ReleasesLoader loader = new ReleasesLoader(ctx);
            loader.setListener(new ResultListener<List>() {
                @Override
                public void onResult(List result) {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            });
            loader.execute(new String[]{fcVariant});
        }
    }

    /**
     * Same cache flow as loadTargetReleases, but with one BTFLTargets.json file, the day stamp,
     * and forceRefresh able to bypass the check.
     */
    public static void loadTargets(final Context ctx, final TargetsCallback callback, boolean forceRefresh) {
        // 在后台线程中选择服务器
        new Thread(() -> {
            // This thread is not joined, so the cache check and any download below proceed without
            // waiting for it.
            BuildServerSelector.getInstance().resolveServerUrl(true);
        }, "BfServerSelect").start();

        File cache = new File(ctx.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), "BTFLTargets.json");
        String latestCheckTimeStr = FileUtils2.readInternalFile(ctx, "LatestBFTargetsRequestTime");
        // Any one of four conditions forces a download: forceRefresh, no cache file, no stamp, or
        // a stamp from a different day.
        if (forceRefresh || !cache.exists() || StringUtils.isEmpty(latestCheckTimeStr) || !latestCheckTimeStr.equals(DateUtils.dayStamp())) {
            // Replacing targetsRequester does not cancel an earlier run; cancelTasks only reaches
            // the task stored last.
            targetsRequester = new BtflTargetsDownloadTask(ctx);
            targetsRequester.setListener(new TaskListener() {
                @Override
                public void onFinish(boolean ok) {
                    if (ok) {
                        FileUtils2.writeInternalFile(ctx, "LatestBFTargetsRequestTime", DateUtils.dayStamp());
                    }
                    TargetsLoader loader = new TargetsLoader(ctx);
                    loader.setListener(new ResultListener<List>() {
                        public void onResult(List result) {
                            if (callback != null) {
                                callback.onResult(result);
                            }
                        }
                    });
                    loader.execute(new String[0]);
                }
            });
            targetsRequester.execute(new String[0]);
        } else {
            TargetsLoader loader = new TargetsLoader(ctx);
            loader.setListener(new ResultListener<List>() {
                @Override
                public void onResult(List result) {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            });
            loader.execute(new String[0]);
        }
    }

    /**
     * Day-stamped cache flow for build options; server_url goes only to the downloader, so a fresh
     * cache is served whichever server is given.
     */
    public static void loadBtflOptions(final Context ctx, final OptionsCallback callback, boolean forceRefresh, String server_url) {
        File cache = new File(ctx.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), "BTFLOptions.json");
        String latestCheckTimeStr = FileUtils2.readInternalFile(ctx, "LatestBTFLOptionsRequestTime");
        if (forceRefresh || !cache.exists() || StringUtils.isEmpty(latestCheckTimeStr) || !latestCheckTimeStr.equals(DateUtils.dayStamp())) {
            btflOptionsRequester = new BtflOptionsDownloader(ctx, server_url);
            btflOptionsRequester.setListener(new TaskListener() {
                @Override
                public void onFinish(boolean ok) {
                    if (ok) {
                        FileUtils2.writeInternalFile(ctx, "LatestBTFLOptionsRequestTime", DateUtils.dayStamp());
                    }
                    BtflOptionsLoadTask loader = new BtflOptionsLoadTask(ctx);
                    loader.setListener(new ResultListener<NotificationHub>() {
                        public void onResult(NotificationHub result) {
                            if (callback != null) {
                                callback.onResult(result);
                            }
                        }
                    });
                    loader.execute(new String[0]);
                }
            });
            btflOptionsRequester.execute(new String[0]);
        } else {
            BtflOptionsLoadTask loader = new BtflOptionsLoadTask(ctx);
            loader.setListener(new ResultListener<NotificationHub>() {
                @Override
                public void onResult(NotificationHub result) {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            });
            loader.execute(new String[0]);
        }
    }

    /**
     * Day-stamped cache flow for EMUReleases.json; the !isNotEmpty test here plays the role
     * isEmpty plays in the other loaders.
     */
    public static void loadEmuReleases(Context context, final EmuCallback callback, boolean forceRefresh) {
        File emuReleases = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), "EMUReleases.json");
        String latestCacheTime = FileUtils2.readInternalFile(context, "LatestEmuRequestTime");
        if (forceRefresh || !emuReleases.exists() || !StringUtils.isNotEmpty(latestCacheTime) || !latestCacheTime.equals(DateUtils.dayStamp())) {
            emuRequester = new EmuflightReleasesDownloadTask(context);
            final Context ctx = context;
            emuRequester.setListener(new TaskListener() {
                @Override
                public void onFinish(boolean ok) {
                    if (ok) {
                        FileUtils2.writeInternalFile(ctx, "LatestEmuRequestTime", DateUtils.dayStamp());
                    }
                    EmuLoader loader = new EmuLoader(ctx);
                    loader.setListener(new ResultListener<Map>() {
                        public void onResult(Map result) {
                            if (callback != null) {
                                callback.onResult(result);
                            }
                        }
                    });
                    loader.execute(new String[0]);
                }
            });
            emuRequester.execute(new String[0]);
        } else {
            EmuLoader loader = new EmuLoader(context);
            loader.setListener(new ResultListener<Map>() {
                @Override
                public void onResult(Map result) {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            });
            loader.execute(new String[0]);
        }
    }

    /**
     * Returns the stored flight-data entries after StringUtils.decode, or an empty array when the
     * file is empty (as after clearFlightDataCache) or its content fails to parse as a JSON array.
     */
    public static JSONArray readFlightDataCache(Context context) {
        String cacheStr = FileUtils2.readInternalFile(context, "FATACACHE");
        if (StringUtils.isNotEmpty(cacheStr)) {
            try {
                String cacheJson = StringUtils.decode(cacheStr);
                return new JSONArray(cacheJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONArray();
    }

    /**
     * Parses a payload of 2-byte words: the first word is skipped, the second is the checksum, and
     * each later word becomes an Integer in flightData while its two bytes go into tmp. Example:
     * an 8-byte payload has words at offsets 0, 2, 4 and 6; offset 2 sets recvCheckSum, and
     * offsets 4 and 6 add two values and four bytes.
     */
    public static void onFlightDataReceived(Context ctx, ByteString payload) {
        byte[] buf = payload.toByteArray();
        // An odd-length payload is ignored entirely, and flightData keeps its previous contents.
        if (buf.length % 2 == 0) {
            List tmp = new ArrayList();
            // Earlier values are dropped before parsing, so flightData only ever holds one
            // payload's words.
            flightData.clear();
            int recvCheckSum = 0;
            for (int idx = 0; idx < buf.length; idx += 2) {
                byte msb = buf[idx];
                byte lsb = buf[idx + 1];
                // The pair is passed to ByteUtil.bytesToInt as {lsb, msb}, the reverse of their
                // order in the buffer.
                int value = ByteUtil.bytesToInt(new byte[]{lsb, msb});
                if (idx != 0) {
                    if (idx == 2) {
                        recvCheckSum = value;
                        tmp.clear();
                    } else {
                        tmp.add(Byte.valueOf(msb));
                        tmp.add(Byte.valueOf(lsb));
                        flightData.add(Integer.valueOf(value));
                    }
                }
            }
            // The checksum is taken over the data bytes in buffer order, msb then lsb per word; a
            // mismatch discards the whole payload and sends no command. A 2- or 4-byte payload
            // adds no values and checks an empty tmp.
            if (StringUtils.computeChecksum(tmp, tmp.size()) != recvCheckSum) {
                flightData.clear();
                return;
            }
            // Reached only when the checksum matches.
            ConnectHelper.INSTANCE.commandRequest(31, (byte[]) null);
        }
    }

    /**
     * Day-stamped cache flow for InavReleases.json, read back by ReleaseCacheLoader; inavRequester
     * is not among the tasks cancelTasks checks.
     */
    public static void loadInavReleases(Context context, final InavCallback callback, boolean forceRefresh) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), "InavReleases.json");
        String latestCacheTimeStr = FileUtils2.readInternalFile(context, "LatestInavRequestTime");
        if (forceRefresh || !file.exists() || !StringUtils.isNotEmpty(latestCacheTimeStr) || !latestCacheTimeStr.equals(DateUtils.dayStamp())) {
            inavRequester = new InavReleasesDownloadTask(context);
            final Context ctx = context;
            inavRequester.setListener(new TaskListener() {
                @Override
                public void onFinish(boolean ok) {
                    if (ok) {
                        FileUtils2.writeInternalFile(ctx, "LatestInavRequestTime", DateUtils.dayStamp());
                    }
                    ReleaseCacheLoader loader = new ReleaseCacheLoader(ctx);
                    loader.setListener(new ResultListener<Map>() {
                        public void onResult(Map result) {
                            if (callback != null) {
                                callback.onResult(result);
                            }
                        }
                    });
                    loader.execute(new String[0]);
                }
            });
            inavRequester.execute(new String[0]);
        } else {
            ReleaseCacheLoader loader = new ReleaseCacheLoader(context);
            loader.setListener(new ResultListener<Map>() {
                @Override
                public void onResult(Map result) {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            });
            loader.execute(new String[0]);
        }
    }

    // Fills the warning texts; some entries depend on the flight controller API version
    public static void initWarnings(Context context) {
        // Clearing first lets this run again without duplicating entries; getWarning only calls it
        // when the list is empty, so a list built under an earlier API version stays until this is
        // called again.
        warnings.clear();
        // Order is the contract: getWarning returns by position, so inserting, removing or
        // reordering an entry shifts the index of every later warning.
        warnings.add(context.getString(2131886124));
        warnings.add(context.getString(2131886109));
        warnings.add(context.getString(2131886140));
        warnings.add(context.getString(2131886088));
        warnings.add(context.getString(2131886092));
        // The five unconditional entries above fill indexes 0–4; from API 1.38.0 this one takes
        // index 5, so the next unconditional entry lands at 6, or at 7 once 1.42.0 adds another,
        // and at 5 below 1.38.0.
        if (VersionUtils.isVersionAtLeast("API", "1.38.0")) {
            warnings.add(context.getString(2131886138));
        }
        if (VersionUtils.isVersionAtLeast("API", "1.42.0")) {
            warnings.add(context.getString(2131886102));
        }
        warnings.add(context.getString(2131886142));
        warnings.add(context.getString(2131886084));
        warnings.add(context.getString(2131886090));
        warnings.add(context.getString(2131886120));
        warnings.add(context.getString(2131886113));
        warnings.add(context.getString(2131886096));
        warnings.add(context.getString(2131886098));
        warnings.add(context.getString(2131886100));
        // The only entry gated on being below a version; from 1.41.0 it is left out, while the
        // 1.41.0 block further down starts adding entries.
        if (VersionUtils.isVersionBelow("API", "1.41.0")) {
            warnings.add(context.getString(2131886126));
        }
        warnings.add(context.getString(2131886094));
        String vtx_suffix = context.getString(2131886118);
        warnings.add(vtx_suffix);
        if (VersionUtils.isVersionAtLeast("API", "1.39.0")) {
            String vtx = context.getString(2131886128);
            warnings.add(vtx);
            warnings.add(context.getString(2131886111));
        }
        // Exactly one of the two nested entries is added here: the first for at least 1.46.0, the
        // second for versions from 1.41.0 up to but not including 1.46.0.
        if (VersionUtils.isVersionAtLeast("API", "1.41.0")) {
            String new_unit = context.getString(2131886134);
            warnings.add(new_unit);
            if (VersionUtils.isVersionAtLeast("API", "1.46.0")) {
                String voltage_profile = context.getString(2131886108);
                warnings.add(voltage_profile);
            } else {
                String old_unit = context.getString(2131886136);
                warnings.add(old_unit);
            }
        }
        if (VersionUtils.isVersionAtLeast("API", "1.42.0")) {
            String imu = context.getString(2131886131);
            warnings.add(imu);
            String esc = context.getString(2131886105);
            warnings.add(esc);
        }
        if (VersionUtils.isVersionAtLeast("API", "1.43.0")) {
            String overclock = context.getString(2131886122);
            warnings.add(overclock);
            String esc_sex_all = context.getString(2131886115);
            warnings.add(esc_sex_all);
        }
        if (VersionUtils.isVersionAtLeast("API", "1.47.0")) {
            String bbd = context.getString(2131886103);
            warnings.add(bbd);
            warnings.add(context.getString(2131886083));
            warnings.add(context.getString(2131886130));
        }
        // Appended last for every version, so its index is the list size minus one and moves with
        // the API version.
        String vbat_calib = context.getString(2131886086);
        warnings.add(vbat_calib);
    }

    // 获取调试模式状态
    public static boolean isDebugMode(Context ctx) {
        // Only the exact stored text "ON" enables debug mode; a missing or empty file, or any
        // other value, gives false.
        String value = FileUtils2.readInternalFile(ctx, "DebugModeSwitch");
        return StringUtils.isNotEmpty(value) && value.equals("ON");
    }

    /**
     * Looks up uid in the plain-JSON array of {UidString, BindingPhrase} objects written by
     * saveBindingPhrase. The first match wins, and "" comes back when nothing matches, the store
     * is empty, or the JSON cannot be parsed.
     */
    public static String getBindingPhrase(Context ctx, String uid) {
        try {
            String bindStr = FileUtils2.readInternalFile(ctx, "ElrsBindingPhrase");
            JSONArray bindPhrasePairs = StringUtils.isNotEmpty(bindStr) ? new JSONArray(bindStr) : new JSONArray();

            for (int pairIdx = 0; pairIdx < bindPhrasePairs.length(); ++pairIdx) {
                JSONObject pair = bindPhrasePairs.getJSONObject(pairIdx);
                if (pair.getString("UidString").equals(uid)) {
                    return pair.getString("BindingPhrase");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Merges the pending flightData values into the FATACACHE store under an entry keyed by craft
     * name, board name and device id, then empties flightData. The store is a JSON array run
     * through StringUtils.encode, matching the decode in readFlightDataCache; with no pending
     * values the store is not touched.
     */
    public static void saveFlightData(Context ctx) {
        String craft_name = MspProtocol.getCraftName();
        String board_name = MspProtocol.boardName2;
        String deviceStr = getDeviceUniqueId(ctx);
        if (flightData.size() > 0) {
            String cacheStr = FileUtils2.readInternalFile(ctx, "FATACACHE");
            try {
                // An existing store is decoded and searched; an empty one takes the else branch
                // and a new store is started.
                if (StringUtils.isNotEmpty(cacheStr)) {
                    String cacheJson = StringUtils.decode(cacheStr);
                    JSONArray cacheArr = new JSONArray(cacheJson);
                    boolean pushed = false;

                    for (int i = 0; i < cacheArr.length(); ++i) {
                        JSONObject item = cacheArr.getJSONObject(i);
                        String savedCraft = item.getString("fcUniqueID");
                        String savedBoard = item.getString("fcBoardType");
                        String savedDevice = item.getString("deviceUniqueID");
                        // Example: a stored entry {fcUniqueID "A", fcBoardType "B", deviceUniqueID
                        // "D", flightData [1,2]} and pending [3] with the same three keys gives
                        // [1,2,3]; a different board name instead appends a second entry.
                        if (craft_name.equals(savedCraft) && board_name.equals(savedBoard) && deviceStr.equals(savedDevice)) {
                            // existArr is the array held inside item, so appending to it changes
                            // cacheArr, which is what gets written back.
                            JSONArray existArr = item.getJSONArray("flightData");
                            Iterator iterFlight = flightData.iterator();
                            while (iterFlight.hasNext()) {
                                Integer v = (Integer) iterFlight.next();
                                existArr.put(v.intValue());
                            }
                            pushed = true;
                            break;
                        }
                    }
                    if (!pushed) {
                        JSONObject obj = new JSONObject();
                        obj.put("fcUniqueID", craft_name);
                        obj.put("fcBoardType", board_name);
                        obj.put("deviceUniqueID", deviceStr);

                        JSONArray newArr = new JSONArray();
                        Iterator iter = flightData.iterator();
                        while (iter.hasNext()) {
                            Integer v = (Integer) iter.next();
                            newArr.put(v.intValue());
                        }
                        obj.put("flightData", newArr);
                        cacheArr.put(obj);
                    }

                    FileUtils2.writeInternalFile(ctx, "FATACACHE", StringUtils.encode(cacheArr.toString()));
                    // Clearing after the write stops the same values from being appended again by
                    // the next save.
                    flightData.clear();
                } else {
                    JSONArray root = new JSONArray();
                    JSONObject obj = new JSONObject();
                    obj.put("fcUniqueID", craft_name);
                    obj.put("fcBoardType", board_name);
                    obj.put("deviceUniqueID", deviceStr);

                    JSONArray newArr = new JSONArray();
                    Iterator iter2 = flightData.iterator();
                    while (iter2.hasNext()) {
                        Integer v = (Integer) iter2.next();
                        newArr.put(v.intValue());
                    }
                    obj.put("flightData", newArr);
                    root.put(obj);

                    FileUtils2.writeInternalFile(ctx, "FATACACHE", StringUtils.encode(root.toString()));
                    flightData.clear();
                }
            } catch (JSONException e) {
                // On a JSON failure the pending values are discarded and the store keeps its
                // previous content.
                e.printStackTrace();
                flightData.clear();
            }
        }
    }

    /**
     * Maps build-options JSON onto a MenuEntry: cloudBuild to enabled, releaseType to name,
     * release to title, target to description, manufacturer to url, mcu to icon name,
     * configuration to tags and buildFlags to options. Returns null for empty input or when any of
     * the six required fields is missing or mistyped, since the JSONException leaves opts null.
     */
    public static MenuEntry parseBuildOptions(String output) {
        MenuEntry opts = null;
        if (StringUtils.isNotEmpty(output)) {
            try {
                JSONObject root = new JSONObject(output);
                boolean cloudBuild = root.getBoolean("cloudBuild");
                String releaseType = root.getString("releaseType");
                String release = root.getString("release");
                String target = root.getString("target");
                String manufacturer = root.getString("manufacturer");
                String mcu = root.getString("mcu");
                List<String> options = new ArrayList();
                // Presence is tested by a substring search on the raw text, so both arrays are
                // optional; if the quoted name appears but is not a top-level array, getJSONArray
                // throws and the whole result is null.
                if (output.contains("\"configuration\"")) {
                    JSONArray optsArr = root.getJSONArray("configuration");
                    for (int i = 0; i < optsArr.length(); ++i) {
                        options.add(optsArr.getString(i));
                    }
                }

                List<String> flags = new ArrayList();
                if (output.contains("\"buildFlags\"")) {
                    JSONArray flagsArr = root.getJSONArray("buildFlags");
                    for (int i = 0; i < flagsArr.length(); ++i) {
                        flags.add(flagsArr.getString(i));
                    }
                }

                opts = new MenuEntry();
                opts.setEnabled(cloudBuild);
                opts.setName(releaseType);
                opts.setTitle(release);
                opts.setDescription(target);
                opts.setUrl(manufacturer);
                opts.setIconName(mcu);
                opts.setTags(options);
                opts.setOptions(flags);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return opts;
    }

    /**
     * Reads an asset through readStream; any failure, such as a missing path, gives "" instead of
     * an exception.
     */
    public static String readAssetText(Context context, String filePath) {
        try {
            InputStream fs = context.getAssets().open(filePath);
            return readStream(fs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Records a usage event with string attributes in the plain-JSON USE_APP_SITUATION_CACHE
     * object {UUID, Source, Events[]}. Events named in includeList are stored once and updated in
     * place; any other name is appended as a new entry on every call.
     */
    public static void trackEvent(Context context, String event, Map attrs) {
        String appStatusCache = FileUtils2.readInternalFile(context, "USE_APP_SITUATION_CACHE");
        // Only these event names are merged with an existing entry of the same name.
        List includeList = ArgsList.listOf("SensorInfo", "ConnectionInformationV2", "ReceiverProtocol", "ESCProtocolV2", "OSDElementUsage", "UserInformation", "DeviceInformationV2");
        boolean contains = includeList.contains(event);

        try {
            if (StringUtils.isNotEmpty(appStatusCache)) {
                JSONObject cacheObj = new JSONObject(appStatusCache);
                JSONArray eventArr = cacheObj.getJSONArray("Events");
                boolean existing = false;
                // same stays true unless an incoming value differs from the stored one; for names
                // outside includeList the search is skipped and existing stays false.
                boolean same = true;
                if (contains) {
                    for (int j = 0; j < eventArr.length(); ++j) {
                        JSONObject one = eventArr.getJSONObject(j);
                        String name = one.getString("EventName");
                        if (name.equals(event)) {
                            existing = true;
                            // This new UploadTime is saved only if some attribute changed; when
                            // all values match, the method returns before writing.
                            one.put("UploadTime", DateUtils.unixSeconds());
                            JSONObject existingAttrs = one.getJSONObject("Attrs");
                            Iterator attrSetIter = attrs.entrySet().iterator();
                            while (attrSetIter.hasNext()) {
                                Map.Entry attrEntry = (Map.Entry) attrSetIter.next();
                                String k = (String) attrEntry.getKey();
                                String v = (String) attrEntry.getValue();
                                // Example: with stored Attrs {a:"1"}, incoming {a:"1"} leaves same
                                // true and nothing is written, while incoming {a:"2"} sets same
                                // false, replaces a and saves the file.
                                if (!existingAttrs.get(k).equals(v)) {
                                    same = false;
                                }
                                existingAttrs.put(k, v);
                            }
                            break;
                        }
                    }
                }
                if (!existing) {
                    JSONObject eventObj = new JSONObject();
                    eventObj.put("EventName", event);
                    eventObj.put("UploadTime", DateUtils.unixSeconds());
                    JSONObject attrObj = new JSONObject();
                    Iterator attrSetIter2 = attrs.entrySet().iterator();
                    while (attrSetIter2.hasNext()) {
                        Map.Entry attrEntry = (Map.Entry) attrSetIter2.next();
                        String k = (String) attrEntry.getKey();
                        String v = (String) attrEntry.getValue();
                        attrObj.put(k, v);
                    }
                    eventObj.put("Attrs", attrObj);
                    eventArr.put(eventObj);
                } else {
                    // 相同事件不同的值覆盖原本的key值
                    if (same) {
                        return;
                    }
                }
                FileUtils2.writeInternalFile(context, "USE_APP_SITUATION_CACHE", cacheObj.toString());
            } else {
                // First event ever: builds the root with the device id from AppUtils and Source
                // "android" around a one-element Events array.
                JSONObject rootObject = new JSONObject();
                rootObject.put("UUID", AppUtils.getDeviceId(context));
                rootObject.put("Source", "android");
                JSONArray eventArr = new JSONArray();
                JSONObject eventObj = new JSONObject();
                eventObj.put("EventName", event);
                eventObj.put("UploadTime", DateUtils.unixSeconds());
                JSONObject attrEntry = new JSONObject();
                Iterator attrIter = attrs.entrySet().iterator();
                while (attrIter.hasNext()) {
                    Map.Entry attr = (Map.Entry) attrIter.next();
                    String k = (String) attr.getKey();
                    String v = (String) attr.getValue();
                    try {
                        attrEntry.put(k, v);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
                eventObj.put("Attrs", attrEntry);
                eventArr.put(eventObj);
                rootObject.put("Events", eventArr);
                FileUtils2.writeInternalFile(context, "USE_APP_SITUATION_CACHE", rootObject.toString());
            }
        } catch (JSONException e1) {
            // Any JSON failure, such as a stored cache without an Events array, is logged here and
            // the stored file is left as it was.
            Log.w("ceshi","数据埋点报错了,"+e1.getMessage());
            e1.printStackTrace();
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, closes both streams, and
     * decodes the bytes with the platform default charset. An IOException ends the copy early, and
     * whatever was read so far is returned.
     */
    public static String readStream(InputStream fs) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while ((len = fs.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            byteArrayOutputStream.close();
            fs.close();
        } catch (IOException e) {
        }
        String asset = byteArrayOutputStream.toString();
        return asset;
    }

    /**
     * Replaces the phrase of the first entry whose UidString equals uid, or appends a new entry,
     * then rewrites the whole array; a stored value that fails to parse makes the method log and
     * write nothing.
     */
    public static void saveBindingPhrase(Context ctx, String uid, String phrase) {
        try {
            String bindStr = FileUtils2.readInternalFile(ctx, "ElrsBindingPhrase");
            JSONArray pairArray = StringUtils.isNotEmpty(bindStr) ? new JSONArray(bindStr) : new JSONArray();
            boolean replaced = false;
            for (int idx = 0; idx < pairArray.length(); ++idx) {
                JSONObject pairObj = pairArray.getJSONObject(idx);
                if (pairObj.getString("UidString").equals(uid)) {
                    replaced = true;
                    pairObj.put("BindingPhrase", phrase);
                    break;
                }
            }
            if (!replaced) {
                JSONObject newPair = new JSONObject();
                newPair.put("UidString", uid);
                newPair.put("BindingPhrase", phrase);
                pairArray.put(newPair);
            }
            FileUtils2.writeInternalFile(ctx, "ElrsBindingPhrase", pairArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the device id that saveFlightData keys entries by; for BLE and WIFI, context is cast
     * to MainActivity. BLE gives deviceName, an underscore and macAddress with colons removed.
     * WIFI prefers devUniqueID from deviceInfo and falls back to the BLE form when that is missing
     * or empty. Any other connection type gives "".
     */
    public static String getDeviceUniqueId(Context context) {
        if (BaseMainActivity.connectionType == ConnectionType.BLE.ordinal()) {
            return ((MainActivity)context).deviceName + "_" + ((MainActivity)context).macAddress.replaceAll(":", "");
        } else if (BaseMainActivity.connectionType == ConnectionType.WIFI.ordinal()) {
            MainActivity mainActivity = (MainActivity)context;
            String deviceId = "";
            if (((MainActivity)context).deviceInfo != null
                    && (((MainActivity)context).deviceInfo).containsKey("devUniqueID")) {
                deviceId = (((MainActivity)context).deviceInfo).get("devUniqueID");
            }
            if(StringUtils.isEmpty(deviceId)){
                return mainActivity.deviceName + "_" + mainActivity.macAddress.replaceAll(":", "");
            }else {
                return deviceId;
            }
        }
        return "";
    }

    /**
     * Cancels, with interruption, each of the four tracked downloaders that has not finished and
     * nulls its field; finished tasks keep their reference, and inavRequester and
     * ardupilotRequester are not checked.
     */
    public static void cancelTasks() {
        if (emuRequester != null && emuRequester.getStatus() != AsyncTask.Status.FINISHED) {
            emuRequester.cancel(true);
            emuRequester = null;
        }

        if (targetsRequester != null && targetsRequester.getStatus() != AsyncTask.Status.FINISHED) {
            targetsRequester.cancel(true);
            targetsRequester = null;
        }

        if (btflOptionsRequester != null && btflOptionsRequester.getStatus() != AsyncTask.Status.FINISHED) {
            btflOptionsRequester.cancel(true);
            btflOptionsRequester = null;
        }

        if (targetReleasesLoader != null && targetReleasesLoader.getStatus() != AsyncTask.Status.FINISHED) {
            targetReleasesLoader.cancel(true);
            targetReleasesLoader = null;
        }
    }

    /**
     * Writing an empty string makes readFlightDataCache return an empty array and the next
     * saveFlightData start a new store.
     */
    public static void clearFlightDataCache(Context ctx) {
        FileUtils2.writeInternalFile(ctx, "FATACACHE", "");
    }

    /**
     * Drops pending values that have not been saved; the FATACACHE store is untouched.
     */
    public static void clearFlightData() {
        flightData.clear();
    }

    /**
     * Same day-stamped cache flow with the test inverted, so the cache branch comes first.
     * VEHICLE_COPTER uses its own cache file and stamp, so the two vehicle kinds refresh
     * independently; fcApi is passed to both tasks.
     */
    public static void loadArdupilotReleases(Context ctx, final int fcApi, final ArdupilotCallback callback, boolean forceRefresh) {
        String fileName = "ArdupilotReleases.json";
        String checkFileName = "LatestArdupilotRequestTime";
        if (fcApi == ArdupilotReleaseDownloader.VEHICLE_COPTER) {
            fileName = "ArdupilotMulticoptersReleases.json";
            checkFileName = "LatestArdupilotMulticoptersRequestTime";
        }
        // A final copy is needed because checkFileName is reassigned above and so cannot be
        // captured by the listener.
        final String checkFileNameFinal = checkFileName;

        File cache = new File(ctx.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), fileName);
        String latestCheckTimeStr = FileUtils2.readInternalFile(ctx, checkFileName);
        if (!forceRefresh && cache.exists() && !StringUtils.isEmpty(latestCheckTimeStr) && latestCheckTimeStr.equals(DateUtils.dayStamp())) {
            ArdupilotReleasesLoadTask loader = new ArdupilotReleasesLoadTask(ctx, fcApi);
            loader.setListener(new ResultListener<Map>() {
                @Override
                public void onResult(Map result) {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            });
            loader.execute(new String[0]);
        } else {
            ardupilotRequester = new ArdupilotReleaseDownloader(ctx, fcApi);
            ardupilotRequester.setListener(new TaskListener() {
                @Override
                public void onFinish(boolean ok) {
                    if (ok) {
                        FileUtils2.writeInternalFile(ctx, checkFileNameFinal, DateUtils.dayStamp());
                    }
                    ArdupilotReleasesLoadTask loader = new ArdupilotReleasesLoadTask(ctx, fcApi);
                    loader.setListener(new ResultListener<Map>() {
                        public void onResult(Map result) {
                            if (callback != null) {
                                callback.onResult(result);
                            }
                        }
                    });
                    loader.execute(new String[0]);
                }
            });
            ardupilotRequester.execute(new String[0]);
        }
    }

    /**
     * Builds the list on first use, then returns the warning at index in initWarnings order; an
     * index at or past the list size gives "Unknown Warning".
     */
    public static String getWarning(Context context, int index) {
        if (warnings.size() == 0) {
            initWarnings(context);
        }
        if (warnings.size() > index) {
            return (String)warnings.get(index);
        } else {
            return "Unknown Warning";
        }
    }
}
