/*
 * Wraps a SeatChecker in the inherited selection listener. Each selected item is cast to LedStrip,
 * checked as row = y and column = x, and reported on its own. clearAll and clearSelected forward
 * to the inherited clearing methods.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;

import fc.config.LedStrip;

/**
 * LED grid of the Betaflight, Butterflight and EmuFlight LED-strip screens: the INAV grid, reporting
 * each selected strip on its own and only where the checker accepts its cell.
 */
public class SeatTable extends InavSeatTable {

    public interface SeatChecker {
        void onSeatSelected(LedStrip strip);

        boolean isValidSeat(int row, int column);
    }

    public SeatTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeatChecker(SeatChecker checker) {
        setSeatChecker(selected -> {
            for (Object o : selected) {
                LedStrip strip = (LedStrip) o;
                // Strips that the checker rejects are dropped without any report.
                if (checker.isValidSeat(strip.getY(), strip.getX())) {
                    checker.onSeatSelected(strip);
                }
            }
        });
    }

    public void clearAll() {
        clearAllSeats();
    }

    public void clearSelected() {
        clearSelectedSeats();
    }
}
