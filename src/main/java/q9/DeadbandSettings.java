package q9;

/**
 * The RC deadband reply (125) as the Butterflight PID tab reads it; fc.config.RcDeadband, which the
 * parser builds, implements it.
 */
public interface DeadbandSettings extends e.DeadbandSettings {
}
