/*
 * Reads the cached options JSON from the app's external Documents directory and fills a
 * NotificationHub with ProtocolOption lists for up to four sections. Each section is read only
 * when its quoted key appears in the raw text, and each goes to its own setter: radio protocols to
 * setMenuItems, telemetry to setSettingsItems, general options to setPendingMessages and
 * setAlerts, and motor protocols to setLogEntries. The listener gets the hub from the finally
 * block whether or not loading worked. On any exception the file is deleted, and sections set
 * before the failure stay in the hub. The returned string is always null.
 */
package app.firmware;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import fc.config.NotificationHub;
import fc.config.ProtocolOption;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载 BTFL 选项列表 (BTFLOptions.json)
 */
public class BtflOptionsLoadTask extends AsyncTask {

    public Context context;

    /**
     * Called on the thread that runs loadOptions, once loading ends or fails.
     */
    public interface OptionsCallback {

        void onLoaded(NotificationHub options);
    }

    public OptionsCallback listener = null;

    public BtflOptionsLoadTask(Context context) {
        this.context = context;
    }

    public void setListener(OptionsCallback listener) {
        this.listener = listener;
    }

    public String loadOptions(String... strings) {
        String spec = null;
        String fileName = "BTFLOptions.json";

        // Sections not found in the file leave the hub as its constructor made it.
        NotificationHub options = new NotificationHub();
        try {
            File jsonFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), fileName);
            if (jsonFile.exists()) {
                Reader reader = new FileReader(jsonFile);
                StringBuilder builder = new StringBuilder();
                char buf[] = new char[2048];
                int read;
                while ((read = reader.read(buf)) > 0) {
                    builder.append(buf, 0, read);
                }
                String content = builder.toString();
                if (content != null) {
                    // Each section is gated by a search of the raw text for its quoted key, then
                    // read with getJSONArray, which throws when that key is not a top-level array.
                    JSONObject root = new JSONObject(content);
                    // 还原成List
                    if (content.contains("\"radioProtocols\"")) {
                        List<ProtocolOption> list = new ArrayList<>();
                        JSONArray radioProtocols = root.getJSONArray("radioProtocols");
                        // Every item needs name, value and default. A missing field throws, which
                        // ends loading and skips all later sections.
                        for (int i = 0; i < radioProtocols.length(); i++) {
                            JSONObject item  = radioProtocols.getJSONObject(i);
                            String name = item.getString("name");
                            String value = item.getString("value");
                            boolean isDefault = item.getBoolean("default");
                            list.add(new ProtocolOption(name, value, isDefault));
                        }
                        options.setMenuItems(list);
                    }
                    if (content.contains("\"telemetryProtocols\"")) {
                        List<ProtocolOption> list = new ArrayList<>();
                        // Same item shape as the radio list. The list reaches setSettingsItems
                        // only after the whole array has parsed.
                        JSONArray telemetryProtocols = root.getJSONArray("telemetryProtocols");
                        for (int i = 0; i < telemetryProtocols.length(); i++) {
                            JSONObject item  = telemetryProtocols.getJSONObject(i);
                            String name = item.getString("name");
                            String value = item.getString("value");
                            boolean isDefault = item.getBoolean("default");
                            list.add(new ProtocolOption(name, value, isDefault));
                        }
                        options.setSettingsItems(list);
                    }
                    if (content.contains("\"generalOptions\"")) {
                        List<ProtocolOption> list = new ArrayList<>();
                        List<ProtocolOption> alerts = new ArrayList<>();

                        /// 增加一个默认空白选项
                        ProtocolOption gOption = new ProtocolOption("None", "", true, "None");
                        // The "None" entry is always first in alerts and is the only alert created
                        // with the default flag true. Alerts taken from the file are added with
                        // false.
                        alerts.add(gOption);

                        JSONArray generalOptions = root.getJSONArray("generalOptions");
                        for (int i = 0; i < generalOptions.length(); i++) {
                            JSONObject item  = generalOptions.getJSONObject(i);
                            String name = item.getString("name");
                            String value = item.getString("value");
                            boolean isDefault = item.getBoolean("default");
                            // group is optional, and a missing group becomes "", which puts the
                            // item in the general list. Items grouped "OSD" go to alerts instead
                            // and must carry groupedName. Example: [{name A, group ""}, {name B,
                            // group "OSD", groupedName G}] gives list [A] and alerts [None, B].
                            String group = item.optString("group", "");
                            if (!group.equals("OSD")) {
                                list.add(new ProtocolOption(name, value, isDefault));
                            } else {
                                String groupedName = item.getString("groupedName");
                                alerts.add(new ProtocolOption(name, value, false, groupedName));
                            }
                        }
                        // Both setters run only after the whole array has parsed. A bad item
                        // leaves this section of the hub untouched.
                        options.setPendingMessages(list);
                        options.setAlerts(alerts);
                    }
                    if (content.contains("\"motorProtocols\"")) {
                        List<ProtocolOption> list = new ArrayList<>();
                        // Motor protocols use the same item shape and go to setLogEntries.
                        JSONArray motorProtocols = root.getJSONArray("motorProtocols");
                        for (int i = 0; i < motorProtocols.length(); i++) {
                            JSONObject item  = motorProtocols.getJSONObject(i);
                            String name = item.getString("name");
                            String value = item.getString("value");
                            boolean isDefault = item.getBoolean("default");
                            list.add(new ProtocolOption(name, value, isDefault));
                        }
                        options.setLogEntries(list);
                    }


                }
            }
        } catch (Exception e) {
            // After the delete, a later load finds no file and returns a hub holding only what was
            // parsed before the failure.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), fileName);
            if (file.exists()) {
                file.delete();
            }
        } finally {
            if (listener != null) {
                listener.onLoaded(options);
            }
        }
        return spec;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // Copies the execute arguments into a String[] for loadOptions, which does not use them.
        return loadOptions(Arrays.copyOf(objects, objects.length, String[].class));
    }
}
