// Stand-in for the Zendesk Support SDK (not served here; a support service is not rebuilt):
// an uploaded file: its name, type and where its content is.
package zendesk.support;

public class Attachment {

    private final String fileName;
    private final String contentType;
    private final String contentUrl;

    Attachment(String fileName, String contentType, String contentUrl) {
        this.fileName = fileName;
        this.contentType = contentType;
        this.contentUrl = contentUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
