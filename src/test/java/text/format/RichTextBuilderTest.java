/*
 * Checks one RichTextBuilder run: the plain text after build and its single ForegroundColorSpan.
 */
package text.format;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RichTextBuilderTest {

    /** Delimited parts lose their delimiters and take the highlight colour; an unclosed delimiter stays plain text. */
    @Test
    public void highlightsDelimitedParts() {
        // Only { and } are delimiters here, so "[level" is kept as typed.
        Spanned s = (Spanned) RichTextBuilder.from("Arm {only} when [level").delimiter("{}").highlightColor(0xFFFF0000).build();
        assertEquals("Arm only when [level", s.toString());
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // "Arm " is 4 characters, so "only" spans from 4 up to 8, with the end exclusive.
        assertEquals(4, s.getSpanStart(spans[0]));
        assertEquals(8, s.getSpanEnd(spans[0]));
        assertEquals(0xFFFF0000, spans[0].getForegroundColor());
    }
}
