package common;

import app.config.VersionUtils;

/** The board's version checks (app.config.VersionUtils) under the name the oldest INAV motors page imports. */
public abstract class FirmwareVersion extends VersionUtils {
}
