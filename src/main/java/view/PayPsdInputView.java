/*
 * Draws six outlined boxes and fills one dot per stored character. The keypad feeds the whole
 * string through setPsd, which trims it, redraws and, when exactly six characters remain, passes
 * them to the ComparePassword callback.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Six-box password entry filled from a keypad: each entered digit shows as a dot; when the sixth
 * digit arrives the whole password is handed to the compare listener.
 */
public class PayPsdInputView extends View {
    public static final int LENGTH = 6;

    public interface ComparePassword {
        void onPasswordEntered(String password);
    }

    /**
     * Starts empty; onDraw draws one dot per character.
     */
    public String password = "";
    public ComparePassword comparePassword;
    private final Paint box = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        box.setStyle(Paint.Style.STROKE);
        box.setStrokeWidth(2);
        box.setColor(Color.GRAY);
        dot.setColor(Color.BLACK);
    }

    public void setComparePassword(ComparePassword comparePassword) {
        this.comparePassword = comparePassword;
    }

    public String getPasswordString() {
        return password;
    }

    /** Keeps at most six characters; reaching six reports the password. */
    public void setPsd(String psd) {
        // psd must not be null. Longer input is cut to its first six characters, and shorter input
        // is kept as given.
        password = psd.length() > LENGTH ? psd.substring(0, LENGTH) : psd;
        invalidate();
        // Fires on every call that leaves six characters, so setting the same six again reports
        // them again. If no callback is set, nothing is reported.
        if (password.length() == LENGTH && comparePassword != null) {
            comparePassword.onPasswordEntered(password);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The boxes share the width evenly, and each is inset by 2 px.
        float cell = getWidth() / (float) LENGTH, h = getHeight();
        for (int i = 0; i < LENGTH; i++) {
            canvas.drawRect(i * cell + 2, 2, (i + 1) * cell - 2, h - 2, box);
            if (i < password.length()) {
                // The dot radius is an eighth of the smaller of the box width and the view height.
                canvas.drawCircle(i * cell + cell / 2, h / 2, Math.min(cell, h) / 8, dot);
            }
        }
    }
}
