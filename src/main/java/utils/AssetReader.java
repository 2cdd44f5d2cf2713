/*
 * Reads JSON text from the app's assets through read, which returns null on any open or decode
 * failure, and maps it into Notice, Rule and QuadBrand models. The brands are the exception: they
 * come from FileUtils2 storage under "QuadsData", not from assets. loadRules and loadQuadBrands
 * return an empty list on any parse failure, never a partial one, while loadLatestNotice returns
 * null. Nothing is cached, so every call reads and parses again.
 */
package utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import model.Notice;
import model.QuadBrand;
import model.QuadConfigFile;
import model.QuadModel;
import model.QuadPart;
import model.Rule;

/**
 * The older pages' data. The connect page's files in the app's assets: the latest notice
 * (notice.json: {"title", "content", "time"}) and the rules of boards that may not enter (rules.json:
 * [{"fcRule", "usbRule", "bleRule"}, each {"value", "matchType"}]); a file that is not shipped reads
 * as no notice and no rules. The one-click configuration's brands, as the server last sent them.
 */
public class AssetReader {

    private static String read(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            // The whole asset is read into memory at once and decoded as UTF-8.
            return new String(in.readAllBytes(), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static Notice loadLatestNotice(Context context) {
        String text = read(context, "notice.json");
        // A missing or unreadable notice asset returns null before any parsing.
        if (text == null) return null;
        try {
            JSONObject o = new JSONObject(text);
            Notice notice = new Notice();
            notice.title = o.optString("title");
            notice.content = o.optInt("content");
            // optInt gives 0 when "time" is absent or not numeric.
            notice.time = o.optInt("time");
            return notice;
        } catch (Exception e) {
            return null;
        }
    }

    public static List<Rule> loadRules(Context context) {
        List<Rule> rules = new ArrayList<>();
        String text = read(context, "rules.json");
        if (text == null) return rules;
        try {
            JSONArray list = new JSONArray(text);
            for (int i = 0; i < list.length(); i++) {
                // getJSONObject throws on an entry that is not an object, which clears every rule
                // in the catch.
                JSONObject o = list.getJSONObject(i);
                Rule rule = new Rule();
                // A missing rule part stays null through match, so callers must check each of the
                // three for null.
                rule.fcRule = match(o.optJSONObject("fcRule"));
                rule.usbRule = match(o.optJSONObject("usbRule"));
                rule.bleRule = match(o.optJSONObject("bleRule"));
                rules.add(rule);
            }
        } catch (Exception e) {
            // Clearing discards rules read before the failure, so the result is all or nothing.
            rules.clear();
        }
        return rules;
    }

    /**
     * The one-click configuration's brands as the server last sent them (api.ResponseParser
     * .parseQuadsData): [{"logoUrl", "models": [{"name", "parts": [{"type", "name"}], "configFiles":
     * [{"url"}]}]}]; empty when none is stored.
     */
    public static List<QuadBrand> loadQuadBrands(Context context) {
        List<QuadBrand> brands = new ArrayList<>();
        try {
            // Stored text that is not a JSON array throws here and gives an empty list.
            JSONArray list = new JSONArray(app.util.FileUtils2.get(context, "QuadsData"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                QuadBrand brand = new QuadBrand();
                brand.logoUrl = o.optString("logoUrl");
                brand.models = new ArrayList<>();
                // Unlike the optional getters elsewhere, the models, parts and configFiles arrays
                // use throwing getters. A single model lacking any of them clears every brand.
                JSONArray models = o.getJSONArray("models");
                for (int m = 0; m < models.length(); m++) {
                    JSONObject mo = models.getJSONObject(m);
                    QuadModel model = new QuadModel();
                    model.name = mo.optString("name");
                    model.parts = new ArrayList<>();
                    JSONArray parts = mo.getJSONArray("parts");
                    for (int p = 0; p < parts.length(); p++) {
                        QuadPart part = new QuadPart();
                        part.type = parts.getJSONObject(p).optString("type");
                        part.name = parts.getJSONObject(p).optString("name");
                        model.parts.add(part);
                    }
                    model.configFiles = new ArrayList<>();
                    JSONArray files = mo.getJSONArray("configFiles");
                    for (int f = 0; f < files.length(); f++) {
                        QuadConfigFile file = new QuadConfigFile();
                        file.url = files.getJSONObject(f).optString("url");
                        model.configFiles.add(file);
                    }
                    brand.models.add(model);
                }
                brands.add(brand);
            }
        } catch (Exception e) {
            brands.clear();
        }
        return brands;
    }

    private static Rule.Match match(JSONObject o) {
        // A null part in gives null out, never an empty Match.
        if (o == null) return null;
        Rule.Match match = new Rule.Match();
        match.value = o.optString("value");
        match.matchType = o.optString("matchType");
        return match;
    }
}
