package collections;

/** The holder base type BaseHolder extends; it declares nothing. */
public abstract class AbstractHolder {
}
