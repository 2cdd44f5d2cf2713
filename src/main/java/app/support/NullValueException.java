/*
 * NullPointerException subtype, so existing NPE handlers also catch it; message optional.
 */
package app.support;

public class NullValueException extends NullPointerException {
    public NullValueException() {
        super();
    }

    public NullValueException(String message) {
        super(message);
    }
}
