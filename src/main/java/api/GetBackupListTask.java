/*
 * Requests a user's saved backups by posting the user id to the GetBackupList endpoint through
 * AccountApi.post; the callback set beforehand receives the answer, whose Key, Name, Content and
 * Time entries ResponseParser.parseBackupList reads.
 */
package api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Asks the account server for the user's saved backups; execute(userId). */
public class GetBackupListTask {
    private final Context context;
    private AccountApi.HttpCallback callback;

    public GetBackupListTask(Context context) {
        this.context = context;
    }

    public void setCallback(AccountApi.HttpCallback callback) {
        this.callback = callback;
    }

    public void execute(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("UserId", userId);
        AccountApi.post(AccountApi.BASE_URL + "GetBackupList", params, callback);
    }
}
