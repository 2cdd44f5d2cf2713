/*
 * Declares one no-argument dispose method for implementing types to provide.
 */
package gfx.engine;

public interface Disposable {
    void dispose();
}
