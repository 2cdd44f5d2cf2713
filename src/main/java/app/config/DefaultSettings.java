/*
 * Holds a single globally shared, writable flag that starts as true.
 */
package app.config;

public abstract class DefaultSettings {
	
	public static boolean enabled = true;
}
