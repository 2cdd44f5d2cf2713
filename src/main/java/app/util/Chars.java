package app.util;

/**
 * Text from character codes, as the reply parser builds names and dates byte by byte.
 */
public abstract class Chars {

    public static String fromCode(int code) {
        return String.valueOf((char) code);
    }
}
