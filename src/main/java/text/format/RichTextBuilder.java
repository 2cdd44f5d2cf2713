/*
 * Stores the text, a delimiter pair and up to four colours, each set through chaining methods that
 * are aliases of four base setters. build scans the text once from left to right and appends plain
 * and highlighted runs to a SpannableStringBuilder, giving each run its own spans. A colour left
 * null adds no span, so that run keeps the colour of the view showing it.
 */
package text.format;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Coloured text from markup: the parts between a pair of delimiters (such as "[]" or "{}") are
 * shown in the highlight colour, on the highlight background if one is set, without the delimiters;
 * the rest in the normal colour. The screens name the same steps differently, hence the aliases.
 */
public class RichTextBuilder {
    public final String text;
    /**
     * Only the first and last characters are used, so a one-character string such as "|" makes the
     * same character open and close a part; an empty string makes build throw on charAt(0).
     */
    public String delimiters = "[]";
    /**
     * Boxed so that null can mean unset; append adds no span for a null colour.
     */
    public Integer highlightColor, normalColor, backgroundColor;
    /** When set, the delimiters stay in the text, in this colour. */
    public Integer delimiterColor;

    public RichTextBuilder(String text) {
        // Null text is treated as empty, and build then returns an empty result.
        this.text = text == null ? "" : text;
    }

    public static RichTextBuilder of(String text) { return new RichTextBuilder(text); }
    public static RichTextBuilder from(String text) { return of(text); }
    public static RichTextBuilder create(String text) { return of(text); }

    /**
     * Every alias below stores the same pair, so the last call wins whichever name it used; the
     * colour aliases that follow behave the same way.
     */
    public RichTextBuilder setDelimiters(String pair) { delimiters = pair; return this; }
    public RichTextBuilder delimiters(String pair) { return setDelimiters(pair); }
    public RichTextBuilder delimiter(String pair) { return setDelimiters(pair); }
    public RichTextBuilder brackets(String pair) { return setDelimiters(pair); }
    public RichTextBuilder setBrackets(String pair) { return setDelimiters(pair); }
    public RichTextBuilder withTag(String pair) { return setDelimiters(pair); }
    public RichTextBuilder placeholder(String pair) { return setDelimiters(pair); }
    public RichTextBuilder marker(String pair) { return setDelimiters(pair); }
    public RichTextBuilder setMarker(String pair) { return setDelimiters(pair); }
    public RichTextBuilder setMarkers(String pair) { return setDelimiters(pair); }
    public RichTextBuilder highlightToken(String pair) { return setDelimiters(pair); }
    public RichTextBuilder highlight(String pair) { return setDelimiters(pair); }

    public RichTextBuilder setHighlightColor(int color) { highlightColor = color; return this; }
    public RichTextBuilder highlightColor(int color) { return setHighlightColor(color); }
    public RichTextBuilder accentColor(int color) { return setHighlightColor(color); }
    public RichTextBuilder withColor(int color) { return setHighlightColor(color); }
    public RichTextBuilder foreground(int color) { return setHighlightColor(color); }

    public RichTextBuilder setNormalColor(int color) { normalColor = color; return this; }
    public RichTextBuilder normalColor(int color) { return setNormalColor(color); }
    public RichTextBuilder baseColor(int color) { return setNormalColor(color); }
    public RichTextBuilder textColor(int color) { return setNormalColor(color); }
    public RichTextBuilder setTextColor(int color) { return setNormalColor(color); }
    public RichTextBuilder color(int color) { return setNormalColor(color); }

    /**
     * This is the base for the background aliases; build gives the background only to highlighted
     * parts, never to plain text or delimiters.
     */
    public RichTextBuilder withBackground(int color) { backgroundColor = color; return this; }
    public RichTextBuilder setDelimiterColor(int color) { delimiterColor = color; return this; }
    public RichTextBuilder background(int color) { return withBackground(color); }
    public RichTextBuilder setBackgroundColor(int color) { return withBackground(color); }
    public RichTextBuilder backgroundColor(int color) { return withBackground(color); }

    public SpannableStringBuilder build() {
        SpannableStringBuilder out = new SpannableStringBuilder();
        char open = delimiters.charAt(0), close = delimiters.charAt(delimiters.length() - 1);
        int pos = 0;
        // Trace of "a[b]c[d": the first pass appends "a" plain and "b" highlighted and moves pos
        // to 4; the second finds '[' at 5 but no ']' after it, so "c[d" is appended plain, bracket
        // included, and the loop stops.
        while (pos < text.length()) {
            int start = text.indexOf(open, pos);
            // The closer is looked for from start + 1, so with a one-character pair "|x|"
            // highlights x instead of closing at the opener itself.
            int end = start < 0 ? -1 : text.indexOf(close, start + 1);
            if (end < 0) {
                append(out, text.substring(pos), normalColor, null);
                break;
            }
            append(out, text.substring(pos, start), normalColor, null);
            // Delimiters appear in the output only when delimiterColor is set, and then only in
            // that colour, without the background.
            if (delimiterColor != null) append(out, String.valueOf(open), delimiterColor, null);
            append(out, text.substring(start + 1, end), highlightColor, backgroundColor);
            if (delimiterColor != null) append(out, String.valueOf(close), delimiterColor, null);
            // Scanning resumes after the closer, so pairs do not nest: in "[a[b]c]" the
            // highlighted part is "a[b" and the trailing "c]" is plain.
            pos = end + 1;
        }
        return out;
    }

    /**
     * The length is recorded before appending so that the spans cover exactly the new part and
     * spans already in out are left alone.
     */
    private static void append(SpannableStringBuilder out, String part, Integer color, Integer background) {
        int from = out.length();
        out.append(part);
        // Foreground and background are separate spans over the same range, and either may be
        // missing.
        if (color != null) out.setSpan(new ForegroundColorSpan(color), from, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (background != null) out.setSpan(new BackgroundColorSpan(background), from, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
