/*
 * Keeps three Match conditions in fcRule, bleRule and usbRule, each null until assigned. Match is
 * a static nested class, so its instances are built on their own and then attached to a Rule.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class Rule {
    public Match fcRule;
    public Match bleRule;
    public Match usbRule;

    public Match getFcRule() {
        return fcRule;
    }

    public Match getBleRule() {
        return bleRule;
    }

    public Match getUsbRule() {
        return usbRule;
    }

    /** One matching condition: the text to match and how to match it. */
    public static class Match {
        public String value;
        public String matchType;

        public String getValue() {
            return value;
        }

        public String getMatchType() {
            return matchType;
        }
    }
}
