// Stand-in for the Zendesk Support SDK (not served here; a support service is not rebuilt):
// the account the app is set up with and the identity its requests go out as.
package zendesk.core;

import android.content.Context;

public enum Zendesk {
    INSTANCE;

    private String url;
    private Identity identity;

    /**
     * The applicationId and oauthClientId arguments are ignored in this stub, unlike the SDK,
     * which needs them to reach the account.
     */
    public void init(Context context, String url, String applicationId, String oauthClientId) {
        this.url = url;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }
}
