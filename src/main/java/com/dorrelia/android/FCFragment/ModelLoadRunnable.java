/*
 * Builds a BlackboxRenderer from a model file and its material file off the UI thread, then stores
 * it on the activity. On the UI thread it attaches the renderer to the activity's surface view and
 * adds that view to the surfaceviewFl container.
 */
package com.dorrelia.android.FCFragment;

import text.format.BlackboxRenderer;

public class ModelLoadRunnable implements Runnable {
    public final DelayedStartup startup;

    public ModelLoadRunnable(DelayedStartup startup) {
        super();
        this.startup = startup;
    }

    @Override
    public void run() {
        String obj = "bb_quad_x" + ".obj";
        String mtl = "bb_quad_x" + ".mtl";
        BlackboxRenderer renderer = new BlackboxRenderer(startup.activity.context, obj, mtl);
        BlackboxAnalyzerActivity.setModelRenderer(startup.activity, renderer);
        ModelLoadRunnable loader = this;
        startup.activity.mainActivity.runOnUiThread(() -> {
            // If any of the three pieces is still null, the attach is skipped, and this runnable
            // does not retry it.
            if (BlackboxAnalyzerActivity.getModelRenderer(loader.startup.activity)  == null ||
                    BlackboxAnalyzerActivity.getSurfaceView(loader.startup.activity) == null ||
                    loader.startup.activity.surfaceviewFl == null)
                return;
            // The renderer is set before the view is added, because GLSurfaceView needs its
            // renderer before it is attached to a window.
            BlackboxAnalyzerActivity.getSurfaceView(loader.startup.activity).setRenderer(BlackboxAnalyzerActivity.getModelRenderer(loader.startup.activity));
            BlackboxAnalyzerActivity.getSurfaceView(loader.startup.activity).onResume();
            loader.startup.activity.surfaceviewFl.addView(BlackboxAnalyzerActivity.getSurfaceView(loader.startup.activity));
        });
    }
}
