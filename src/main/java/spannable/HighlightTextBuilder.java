/*
 * Adds only a private constructor and a create that returns this subclass; the chained setters
 * still return RichTextBuilder, and build is inherited unchanged.
 */
package spannable;

import text.format.RichTextBuilder;

/**
 * The text builder under the name the account and BTFL screens import: colours the parts between two
 * delimiter characters (highlight("[]")), dropping the delimiters; text.format.RichTextBuilder does the work.
 */
public class HighlightTextBuilder extends RichTextBuilder {

    private HighlightTextBuilder(String text) {
        super(text);
    }

    public static HighlightTextBuilder create(String text) {
        return new HighlightTextBuilder(text);
    }
}
