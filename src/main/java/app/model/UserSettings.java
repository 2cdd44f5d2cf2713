/*
 * Keeps display preferences with their defaults and stores them as one JSON object in an internal
 * file named UserSettings through FileUtils2. saveSettings writes all eleven fields under fixed
 * keys, and loadSettings reads the same keys back.
 */
package app.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.FileUtils2;
import app.util.StringUtils;

public class UserSettings {
    /**
     * Comma-separated list whose default ends with a trailing comma.
     */
    public String graphElement = "motor[0],motor[1],motor[2],motor[3],";
    public boolean gridEnabled = true;
    public boolean craftDisplay = true;
    public boolean stickDisplay = true;
    public boolean analyserDisplay = true;
    public float thickness = 1.5f;
    public float dragDeceleration = 1.0f;
    public boolean stickUnits = false;
    public boolean stickInvertYaw = false;
    public int stickMode = 2;
    public boolean parameterUnits = true;

    /**
     * Assigns fields in key order. A missing key or a wrong type throws JSONException, which is
     * caught and printed, so fields read before it keep their new values and the rest keep their
     * old ones.
     */
    public void loadSettings(Context context){
        String text = FileUtils2.readInternalFile(context, "UserSettings");
        // Returns with every field unchanged when StringUtils.isNotEmpty rejects the text.
        if(!StringUtils.isNotEmpty(text)) return;
        try {
            JSONObject jsonObj = new JSONObject(text);
            graphElement = jsonObj.getString("GraphElement");
            gridEnabled = jsonObj.getBoolean("Grid");
            craftDisplay = jsonObj.getBoolean("CraftDisplay");
            stickDisplay = jsonObj.getBoolean("StickDisplay");
            // older saved settings may not contain this key
            if(text.contains("\"AnalyserDisplay\""))
                analyserDisplay = jsonObj.getBoolean("AnalyserDisplay");
            // saveSettings puts these as numbers, so this read relies on Android's getString
            // turning a number into text; a non-numeric string throws NumberFormatException, which
            // the JSONException catch does not handle.
            thickness = Float.parseFloat(jsonObj.getString("Thickness"));
            dragDeceleration = Float.parseFloat(jsonObj.getString("DragDeceleration"));
            stickUnits = jsonObj.getBoolean("StickUnits");
            stickInvertYaw = jsonObj.getBoolean("StickInvertYaw");
            stickMode = jsonObj.getInt("StickMode");
            parameterUnits = jsonObj.getBoolean("ParameterUnits");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The write runs after the catch, so if a put throws, the file still gets the keys put before
     * it.
     */
    public void saveSettings(Context context) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("GraphElement", graphElement);
            jsonObj.put("Grid", gridEnabled);
            jsonObj.put("CraftDisplay", craftDisplay);
            jsonObj.put("StickDisplay", stickDisplay);
            jsonObj.put("AnalyserDisplay", analyserDisplay);
            jsonObj.put("Thickness", thickness);
            jsonObj.put("DragDeceleration", dragDeceleration);
            jsonObj.put("StickUnits", stickUnits);
            jsonObj.put("StickInvertYaw", stickInvertYaw);
            jsonObj.put("StickMode", stickMode);
            jsonObj.put("ParameterUnits", parameterUnits);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FileUtils2.writeInternalFile(context, "UserSettings", jsonObj.toString());
    }
}
