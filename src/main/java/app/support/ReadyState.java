/*
 * Contract reporting whether something is ready and exposing an untyped value.
 */
package app.support;

public interface ReadyState {
    boolean isReady();
    Object getValue();
}
