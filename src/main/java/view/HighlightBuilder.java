/*
 * Only from adds anything here: it turns any CharSequence into a String and calls the inherited
 * of. toString drops any spans already on the text.
 */
package view;

import text.format.RichTextBuilder;

/**
 * The text builder under the name the oldest screens import: colours the parts between two delimiter
 * characters; text.format.RichTextBuilder does the work.
 */
public class HighlightBuilder extends RichTextBuilder {

    private HighlightBuilder(String text) {
        super(text);
    }

    public static RichTextBuilder from(CharSequence text) {
        return of(text.toString());
    }
}
