/*
 * Two constants with ordinals 0 and 1; reordering them changes the meaning of any stored index.
 */
package enums;

/**
 * The host's native pages; BaseMainActivity keeps the ordinal of the one shown in currentPageIndex.
 */
public enum PageType {
    TUNING_MIAN_PAGE,
    PASSWORD_EDIT_PAGE
}
