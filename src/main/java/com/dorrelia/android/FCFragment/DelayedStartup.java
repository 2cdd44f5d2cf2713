/*
 * Stores a new GLSurfaceView on the activity and loads the model on a separate thread. It then
 * starts the demo when the current connection type is DEMO.
 */
package com.dorrelia.android.FCFragment;

import android.opengl.GLSurfaceView;

import connection.ConnectionType;

import service.ConnectHelper;

public class DelayedStartup implements Runnable {
    public final BlackboxAnalyzerActivity activity;

    public DelayedStartup(BlackboxAnalyzerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        BlackboxAnalyzerActivity.setSurfaceView(activity, new GLSurfaceView(activity.context));
        new Thread(new ModelLoadRunnable(this)).start();

        if (ConnectHelper.INSTANCE.getConnectDeviceInfo().getConnectionType() == ConnectionType.DEMO) {
            activity.startDemo();
        }
    }
}
