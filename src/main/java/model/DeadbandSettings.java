/*
 * Adds two deadband getters to the inherited ones; the values come only from the implementing
 * class.
 */
package model;

/**
 * The RC deadband reply (125) as the Butterflight receiver tab reads it; fc.config.RcDeadband, which
 * the parser builds, implements it.
 */
public interface DeadbandSettings extends q9.DeadbandSettings {
    int getThrottle3dDeadband();

    int getAltHoldDeadband();
}
