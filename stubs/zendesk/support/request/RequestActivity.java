// Stand-in for the Zendesk Support SDK (not served here; a support service is not rebuilt):
// the screen of one request; it opens with the request id it was given and shows the request.
package zendesk.support.request;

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

public class RequestActivity extends Activity {

    static final String EXTRA_REQUEST_ID = "request_id";

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra(EXTRA_REQUEST_ID);
        TextView text = new TextView(this);
        text.setText("Request " + id);
        // Looks the id up only among requests kept in memory by this process and shows just their
        // subject and description, unlike the SDK, which loads the request's conversation from the
        // server.
        ProviderStore providers = Support.INSTANCE.provider();
        if (providers != null) {
            providers.requestProvider().getAllRequests(new ZendeskCallback<List<Request>>() {
                @Override
                public void onSuccess(List<Request> requests) {
                    for (Request request : requests) {
                        if (request.getId().equals(id)) {
                            text.append("\n" + request.getSubject() + "\n" + request.getDescription());
                        }
                    }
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
        private String requestId;

        public Builder withRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public void show(Context context) {
            Intent intent = new Intent(context, RequestActivity.class).putExtra(EXTRA_REQUEST_ID, requestId);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
