package spannable;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours a text whose highlighted parts stand between two delimiter characters (highlight("[]")):
 * the delimiters are dropped, the highlighted parts take highlightColor and the rest color.
 */
public class HighlightTextBuilder {
    private final String text;
    private String delimiters = "[]";
    private int color;
    private int highlightColor;

    private HighlightTextBuilder(String text) {
        this.text = text;
    }

    public static HighlightTextBuilder create(String text) {
        return new HighlightTextBuilder(text);
    }

    public HighlightTextBuilder highlight(String delimiters) {
        this.delimiters = delimiters;
        return this;
    }

    public HighlightTextBuilder color(int color) {
        this.color = color;
        return this;
    }

    public HighlightTextBuilder highlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
        return this;
    }

    public CharSequence build() {
        SpannableStringBuilder out = new SpannableStringBuilder();
        char open = delimiters.charAt(0), close = delimiters.charAt(delimiters.length() - 1);
        int i = 0;
        while (i < text.length()) {
            int start = text.indexOf(open, i);
            int end = start < 0 ? -1 : text.indexOf(close, start + 1);
            if (end < 0) {
                append(out, text.substring(i), color);
                break;
            }
            append(out, text.substring(i, start), color);
            append(out, text.substring(start + 1, end), highlightColor);
            i = end + 1;
        }
        return out;
    }

    private static void append(SpannableStringBuilder out, String part, int color) {
        int from = out.length();
        out.append(part);
        out.setSpan(new ForegroundColorSpan(color), from, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
