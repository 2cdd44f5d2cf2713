package util;

/** The app version name under the name the oldest Welcome screen uses; LocaleUtils does the work. */
public abstract class AppInfoUtil extends app.util.LocaleUtils {
}
