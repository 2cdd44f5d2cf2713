/*
 * Pairs a display title with a url string; both are null until assigned.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class HelpCenterItem {
    public String title;
    public String url;
}
