/*
 * Abstract subclass of AbstractHolder that adds no members of its own.
 */
package collections;

public abstract class BaseHolder extends AbstractHolder {

}
