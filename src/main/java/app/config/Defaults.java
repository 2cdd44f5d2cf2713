/*
 * Holds one shared mutable static int, defaultValue, starting at 1.
 */
package app.config;

public abstract class Defaults {

    public static int defaultValue = 1;

}
