/*
 * Keeps an orientation in degrees that screens set either as absolute angles or as per-frame
 * increments, and answers the GLSurfaceView renderer callbacks by setting a clear colour, matching
 * the viewport to the surface and clearing the colour buffer each frame. The roll, pitch and yaw
 * fields are written by the update methods, but none of the methods here reads them back, so they
 * do not affect what appears on screen.
 */
package view;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Plain stand-in for the 3D craft preview of the Setup, PID and Receiver screens (a renderer is
 * not rebuilt): it keeps the model's file names and the orientation the screens hand it, and
 * clears the surface each frame without drawing the model.
 */
public class ModelRenderer implements GLSurfaceView.Renderer {
    public final Context context;
    public final String objFile;
    public final String mtlFile;
    /** Orientation in degrees. */
    public float roll, pitch, yaw;

    public ModelRenderer(Context context, String objFile, String mtlFile) {
        this.context = context;
        this.objFile = objFile;
        this.mtlFile = mtlFile;
    }

    /** The oldest screens also name the model's texture files; nothing is drawn from them. */
    public ModelRenderer(Context context, String[] textures, String objFile, String mtlFile) {
        // The texture array is dropped; only the model and material file names are kept.
        this(context, objFile, mtlFile);
    }

    /** Attitude of the board (Setup): absolute angles. */
    public void updateAttitude(float roll, float pitch, float heading, float firmwareVersion) {
        // Every call overwrites all three angles, and heading is stored as yaw; firmwareVersion
        // does not change the result.
        this.roll = roll;
        this.pitch = pitch;
        this.yaw = heading;
    }

    public void setOrientation(float roll, float pitch, float heading, float firmwareVersion) {
        updateAttitude(roll, pitch, heading, firmwareVersion);
    }

    public void updateRotation(float roll, float pitch, float heading, float firmwareVersion) {
        updateAttitude(roll, pitch, heading, firmwareVersion);
    }

    /** Stick rates (PID, Receiver) already scaled to the frame: the model turns by them. */
    public void setRotation(float pitch, float yaw, float roll) {
        // Adds rather than sets, so the angles accumulate: pitch 10 followed by pitch 5 leaves 15.
        // The sums are never wrapped to 0..360.
        this.pitch += pitch;
        this.yaw += yaw;
        this.roll += roll;
    }

    public void rotate(float pitch, float yaw, float roll) {
        setRotation(pitch, yaw, roll);
    }

    public void setAngles(float pitch, float yaw, float roll) {
        setRotation(pitch, yaw, roll);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Black with alpha 0, used by every later glClear.
        GLES20.glClearColor(0f, 0f, 0f, 0f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Runs on every size change, so the viewport follows rotations and resizes.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Only the colour buffer is cleared and no geometry is submitted, so each frame is a blank
        // surface.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
