/*
 * Holds the one shared value that ModeUtils.isArmed compares against.
 */
package app.config;

public abstract class ArmingConstants {
	public static int armedValue = 1;
}
