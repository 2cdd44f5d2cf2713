package app.flag;

/**
 * A source of a flag value; FlagHolder is the one kind, with nothing to implement.
 */
public interface FlagSource {
}
