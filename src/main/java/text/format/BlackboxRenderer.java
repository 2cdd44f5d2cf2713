/*
 * Draws, with OpenGL through a GLSurfaceView, a model built from two streams opened under the
 * blackbox/ asset folder, and tilts it from roll and pitch angles. onSurfaceChanged rebuilds
 * surface, scene, camera and model each time it runs and then draws one frame; onDrawFrame and
 * setOrientation return early until those fields exist. Textures named in the textures array are
 * loaded from the same folder before the model streams.
 */
package text.format;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;

import gfx.engine.B_2;
import gfx.engine.I_2;
import gfx.engine.J_2;
import gfx.engine.L_2;
import gfx.engine.S_2;
import gfx.engine.Camera;
import gfx.engine.i_2;
import gfx.engine.u_2;
import gfx.engine.w_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.util.RotationUtils;
import app.util.StringUtils;

public class BlackboxRenderer implements GLSurfaceView.Renderer {
    public Context context;
    public i_2 surface = null;
    public S_2 scene = null;
    public u_2 camera = null;
    public B_2 model = null;

    public String[] textures;
    public String firstAsset, secondAsset;

    public InputStream openAsset(String asset_name) throws IOException {
        return this.context.getAssets().open("blackbox/" + asset_name);
    }

    public BlackboxRenderer(Context context, String asset_first, String asset_second) {
        this.context = context;
        this.firstAsset = asset_first;
        this.secondAsset = asset_second;
        textures = new String[]{"bump.png", "speedybee.png"};
    }

    /**
     * Converts each angle from radians to degrees, e.g. a pitch of Math.PI / 2 gives 90.0, sends
     * it through StringUtils.format and parses it back, then passes both negated after the fixed
     * 4.0 argument.
     */
    public void setOrientation(double roll, double pitch) {
        if (model == null) return;
        roll = Double.parseDouble(StringUtils.format(roll / Math.PI * 180));
        pitch = Double.parseDouble(StringUtils.format(pitch / Math.PI * 180));
        model.S(RotationUtils.eulerToQuaternion(4.0, -pitch, -roll));
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Runs on every size change, so an existing surface gets e() before a new one takes its
        // place.
        if (surface != null)
            surface.e();
        surface = new i_2(gl, width, height);
        scene = new S_2();
        scene.k(250, 250, 250);
        camera = new u_2(scene);
        camera.a(250f, 250f, 250f);
        B_2[] bars = null;
        try {
            // Register each texture only once
            for (int i = 0; i < textures.length; i++) {
                // A texture is added only when L_2.f().c() reports its name absent, so later
                // surface changes skip names already there.
                if (!L_2.f().c(textures[i])) {
                    J_2 texture = new J_2(openAsset(textures[i]));
                    L_2.f().b(textures[i], texture);
                }
            }
            bars = w_2.e(new BufferedInputStream(openAsset(firstAsset)),
                    new BufferedInputStream(openAsset(secondAsset)), 2f);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If any asset failed to open, bars is still null and setup stops after the stack trace,
        // before a model is built.
        if (bars == null) return;
        model = B_2.K(bars);
        model.U();
        model.g();
        scene.b(model);
        Camera cg = scene.h();
        cg.move(4, -15f);
        cg.lookAt(model.s());
        I_2 camPos = new I_2();
        camPos.h(model.C());
        camPos.b -= 100;
        camPos.c -= 100;
        camera.b(camPos);
        d7.b_2.a();
        // One frame is drawn at once, before the initial rotation below is applied.
        onDrawFrame(gl);

        model.S(RotationUtils.eulerToQuaternion(4.0, 0.0, 0.0));
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Nothing is drawn until onSurfaceChanged has created the surface and scene.
        if (surface == null || scene == null) return;
        surface.b(Color.parseColor("#000000"));
        scene.j(surface);
        scene.e(surface);
        surface.d();
    }
}
