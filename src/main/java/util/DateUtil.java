package util;

/** The notice time text under the name the oldest Welcome screen uses; TimeUtils does the work. */
public abstract class DateUtil extends utils.TimeUtils {
}
