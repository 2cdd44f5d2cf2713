/*
 * Adapts the release-map and options loader callbacks into one typed onResult, so a single
 * listener object serves every loader.
 */
package app.util;

import app.firmware.ArdupilotReleasesLoadTask;
import app.firmware.BtflOptionsLoadTask;
import app.firmware.ReleaseCacheLoader;
import fc.config.NotificationHub;

import java.util.Map;

/**
 * What ReleaseRepository hands a loader of a cached release file: given what was read. It is each
 * loader's own callback, so any of them takes it.
 */
public interface ResultListener<T> extends ReleaseCacheLoader.LoadCallback, ArdupilotReleasesLoadTask.ReleasesCallback,
        BtflOptionsLoadTask.OptionsCallback {

    void onResult(T result);

    @Override
    default void onLoaded(Map releases) {
        // The cast is unchecked: under erasure nothing is tested here, so a wrong T fails with
        // ClassCastException only where the result is used.
        onResult((T) releases);
    }

    @Override
    default void onLoaded(NotificationHub options) {
        onResult((T) options);
    }
}
