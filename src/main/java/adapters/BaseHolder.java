/*
 * Declares an empty abstract type with no fields or methods for subclasses to inherit.
 */
package adapters;

public abstract class BaseHolder {
}
