package bean;

/**
 * The RC deadband reply (125) as the EmuFlight receiver tab reads it; fc.config.RcDeadband, which
 * the parser builds, implements it.
 */
public interface DeadbandSettings extends model.DeadbandSettings {
}
