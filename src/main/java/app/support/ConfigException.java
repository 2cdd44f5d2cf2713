/*
 * Unchecked exception that carries only a message string to its caller.
 */
package app.support;

public final class ConfigException extends RuntimeException {
    public ConfigException(String message) {
        super(message);
    }
}
