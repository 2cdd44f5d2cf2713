/*
 * Unchecked exception with no message or cause, told apart only by type.
 */
package app.support;

public class StateException extends RuntimeException {
}
