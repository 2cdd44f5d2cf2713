package app.firmware;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fc.config.ItemLists;
import fc.config.OsdTextFields;
import fc.config.Size;
import fc.config.ValueEntry;

/**
 * Reads a VTX table file (JSON: "vtx_table" with "bands_list" and "powerlevels_list") into the
 * rows the VTX page edits: items are the bands (ValueEntry: number, name, letter, factory flag,
 * frequencies), labels the power levels (Size: number, value, label). Returns null when the text
 * is not such a table.
 */
public final class FirmwareParser {

    public static ItemLists parse(String text) {
        try {
            JSONObject table = new JSONObject(text).getJSONObject("vtx_table");
            List bands = new ArrayList();
            JSONArray bandList = table.getJSONArray("bands_list");
            for (int i = 0; i < bandList.length(); i++) {
                JSONObject band = bandList.getJSONObject(i);
                JSONArray frequencies = band.getJSONArray("frequencies");
                int[] values = new int[frequencies.length()];
                for (int j = 0; j < values.length; j++) {
                    values[j] = frequencies.getInt(j);
                }
                ValueEntry entry = new ValueEntry();
                entry.setCount(i + 1);
                entry.setName(band.optString("name", ""));
                entry.setText(band.optString("letter", ""));
                entry.setEnabled(band.optBoolean("is_factory_band", false));
                entry.setValues(values);
                bands.add(entry);
            }
            List powers = new ArrayList();
            JSONArray powerList = table.getJSONArray("powerlevels_list");
            for (int i = 0; i < powerList.length(); i++) {
                JSONObject power = powerList.getJSONObject(i);
                powers.add(new Size(i + 1, power.getInt("value"), power.optString("label", "")));
            }
            ItemLists result = new ItemLists();
            result.setItems(bands);
            result.setLabels(powers);
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the Bluetooth-module firmware list of "/devices/firmware" ({"data": [{"model", "version",
     * "name", "md5", "chip", "url", "updateTime"}, ...]}) into lists keyed by model, in the server's
     * order; entries without a model count as the asked one. The screens read an entry as
     * OsdTextFields: heading md5, hint chip, caption name, note version, statusText url,
     * valueText update time, label model. Empty when the text holds no list.
     */
    public static Map<String, List<OsdTextFields>> parseFirmwareMap(String text, String model, String deviceTypeName) {
        Map<String, List<OsdTextFields>> map = new LinkedHashMap<>();
        try {
            JSONArray list = new JSONObject(text).getJSONArray("data");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                OsdTextFields entry = new OsdTextFields();
                entry.setLabel(item.optString("model", model));
                entry.setHeading(item.optString("md5", ""));
                entry.setHint(item.optString("chip", ""));
                entry.setCaption(item.optString("name", ""));
                entry.setNote(item.optString("version", ""));
                entry.setStatusText(item.optString("url", ""));
                entry.setValueText(item.optString("updateTime", ""));
                map.computeIfAbsent(entry.label, k -> new ArrayList<>()).add(entry);
            }
        } catch (Exception e) {
            map.clear();
        }
        return map;
    }

    public static Map<String, List<OsdTextFields>> parse(String text, String model, String deviceTypeName) {
        return parseFirmwareMap(text, model, deviceTypeName);
    }
}
