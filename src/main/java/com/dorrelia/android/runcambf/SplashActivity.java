/*
 * Inflates the splash layout and binds its views, hides the ad view and shows the no-ad view. It
 * then opens MainActivity and finishes, so the splash leaves the back stack.
 */
package com.dorrelia.android.runcambf;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import pl.droidsonroids.gif.GifImageView;

/**
 * The ad splash screen. No ad service is reached here (as the older pages' ad slot, it stays
 * closed), so the no-ad view shows and the screen goes straight on to MainActivity.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Bound by ButterKnife in onCreate; only the two container views are touched here.
     */
    LinearLayout no_ad_view;
    LinearLayout have_ad_view;
    GifImageView ad_img;
    SurfaceView ad_video;
    LinearLayout volume_btn;
    ImageView volume_img;
    TextView skip_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must follow setContentView, since binding looks each field up in the inflated layout.
        ButterKnife.bind(this);

        have_ad_view.setVisibility(View.GONE);
        no_ad_view.setVisibility(View.VISIBLE);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing right after startActivity means back from MainActivity does not return here.
        finish();
    }
}
