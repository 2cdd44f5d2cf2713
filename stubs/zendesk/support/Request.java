// Stand-in for the Zendesk Support SDK (not served here; a support service is not rebuilt):
// a filed support request with the id it was given.
package zendesk.support;

import java.util.List;

public class Request {

    private final String id;
    private final String subject;
    private final String description;
    private final List<String> tags;

    Request(String id, CreateRequest created) {
        this.id = id;
        this.subject = created.getSubject();
        this.description = created.getDescription();
        this.tags = created.getTags();
    }

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }
}
