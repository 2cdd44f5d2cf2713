/*
 * Runs the app initializer and then applies theme colors, in that order, as soon as the base
 * context is attached.
 */
package com.dorrelia.android.runcambf;

import app.init.AppInitializer;

import app.theme.ThemeColors;

import android.content.Context;

/**
 * 应用初始化
 */
public final class App extends BaseApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        AppInitializer.init(this);

        ThemeColors.INSTANCE.apply(this);
    }
}
