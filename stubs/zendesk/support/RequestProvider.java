// Stand-in for the Zendesk Support SDK (not served here; a support service is not rebuilt):
// keeps each request it is given under a new id and answers with it; lists what it keeps.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RequestProvider {

    private final List<Request> requests = new ArrayList<>();

    /**
     * Nothing is sent: the request is only kept in memory and answered at once on the caller's
     * thread, unlike the SDK, which files it with the server.
     */
    public void createRequest(CreateRequest request, ZendeskCallback<Request> callback) {
        Request created = new Request(UUID.randomUUID().toString(), request);
        synchronized (requests) {
            requests.add(created);
        }
        if (callback != null) callback.onSuccess(created);
    }

    public void getAllRequests(ZendeskCallback<List<Request>> callback) {
        List<Request> copy;
        synchronized (requests) {
            copy = new ArrayList<>(requests);
        }
        if (callback != null) callback.onSuccess(copy);
    }
}
