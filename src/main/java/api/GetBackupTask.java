/*
 * Fetches one saved backup by posting its key to the GetBackup endpoint through AccountApi.post;
 * the key is the detailKey that ResponseParser.parseBackupList copies from a list entry, and the
 * answer reaches the callback set before execute.
 */
package api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Fetches one saved backup from the account server; execute(detailKey). */
public class GetBackupTask {
    private final Context context;
    private AccountApi.HttpCallback callback;

    public GetBackupTask(Context context) {
        this.context = context;
    }

    public void setCallback(AccountApi.HttpCallback callback) {
        this.callback = callback;
    }

    public void execute(String key) {
        Map<String, String> params = new HashMap<>();
        params.put("Key", key);
        AccountApi.post(AccountApi.BASE_URL + "GetBackup", params, callback);
    }
}
