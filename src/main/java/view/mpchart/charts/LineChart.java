/*
 * Chart view that, after the inherited setup in k, stores a new e_2 built from itself, u and t in
 * r, returns the inherited b_4 as h_2, and calls w on that e_2 on detach.
 */
package view.mpchart.charts;

import A8.a_2;

import C8.h_2;

import F8.c_2;

import I8.e_2;

import android.content.Context;
import android.util.AttributeSet;

public class LineChart extends a_2 implements c_2 {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void k() {
        super.k();
        r = new e_2(this, u, t);
    }

    @Override
    public h_2 getLineData() {
        return (h_2) b_4;
    }

    @Override
    public void onDetachedFromWindow() {
        if (r != null && r instanceof e_2) {
            ((e_2) r).w();
        }
        super.onDetachedFromWindow();
    }
}
