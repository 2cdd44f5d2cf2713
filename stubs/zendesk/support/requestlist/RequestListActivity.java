// Stand-in for the Zendesk Support SDK (not served here; a support service is not rebuilt):
// the list of filed requests; it opens and shows each kept request's id and subject.
package zendesk.support.requestlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.List;

import zendesk.support.ProviderStore;
import zendesk.support.Request;
import zendesk.support.Support;

public class RequestListActivity extends Activity {

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Requests");
        // Lists only the requests filed in this process and kept in memory, unlike the SDK, which
        // fetches the user's requests from the server.
        ProviderStore providers = Support.INSTANCE.provider();
        if (providers != null) {
            providers.requestProvider().getAllRequests(new ZendeskCallback<List<Request>>() {
                @Override
                public void onSuccess(List<Request> requests) {
                    for (Request request : requests) text.append("\n" + request.getId() + "  " + request.getSubject());
                }

                @Override
                public void onError(ErrorResponse error) {
                    text.append("\n" + error.getReason());
                }
            });
        }
        setContentView(text);
    }

    public static class Builder {
        public void show(Context context) {
            Intent intent = new Intent(context, RequestListActivity.class);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
