/*
 * Holds the builder factory passed in by the caller and a logger named common, both fixed at
 * construction.
 */
package app.network;

import app.factory.BuilderFactory;
import app.log.LogManager;
import app.log.Logger;

public final class NetworkConfig {
    public final BuilderFactory builderFactory;

    public final Logger logger;

    public NetworkConfig(BuilderFactory builderFactory) {
        this.logger = LogManager.getLogger("common");
        this.builderFactory = builderFactory;
    }
}
