// Stand-in for the Zendesk Support SDK (not served here; a support service is not rebuilt):
// hands out the providers once initialised with a Zendesk instance.
package zendesk.support;

import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    private ProviderStore providers;

    /**
     * The Zendesk argument is ignored here, unlike the SDK, which sets up its providers from it.
     */
    public void init(Zendesk zendesk) {
        providers = new ProviderStore();
    }

    /** Null until init. */
    public ProviderStore provider() {
        return providers;
    }
}
