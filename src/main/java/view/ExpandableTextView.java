/*
 * A TextView whose own click handler flips expanded, switches maxLines between COLLAPSED_LINES and
 * unlimited, and then calls the optional listener.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Text shown collapsed to a few lines; a tap expands or collapses it and tells the listener. */
public class ExpandableTextView extends TextView {

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    public static final int COLLAPSED_LINES = 3;
    /**
     * Setting this directly does not change maxLines. The next tap flips the stored value and
     * applies the opposite state.
     */
    public boolean expanded = false;
    public OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        // Calling setOnClickListener again from outside replaces this toggle.
        setOnClickListener(v -> {
            expanded = !expanded;
            setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            if (listener != null) listener.onExpandStateChanged(this, expanded);
        });
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }
}
