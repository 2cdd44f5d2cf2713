/*
 * Asks the account server to delete one saved backup: execute posts the user id, name and key to
 * the DeleteBackup endpoint through AccountApi.post, handing over the callback held at that
 * moment, so setCallback must come first.
 */
package api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Deletes one of the user's saved backups on the account server; execute(userId, name, deleteKey). */
public class DeleteBackupTask {
    private final Context context;
    private AccountApi.HttpCallback callback;

    public DeleteBackupTask(Context context) {
        this.context = context;
    }

    public void setCallback(AccountApi.HttpCallback callback) {
        this.callback = callback;
    }

    public void execute(String userId, String name, String key) {
        Map<String, String> params = new HashMap<>();
        params.put("UserId", userId);
        params.put("Name", name);
        params.put("Key", key);
        AccountApi.post(AccountApi.BASE_URL + "DeleteBackup", params, callback);
    }
}
