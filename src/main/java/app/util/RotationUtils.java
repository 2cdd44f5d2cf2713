/*
 * Turns three angles in degrees into a 4x4 rotation matrix by way of a quaternion. The angles are
 * converted to radians and halved, their sines and cosines are combined into x, y, z and w, and
 * quaternionToMatrix expands those into the upper-left 3x3 block of a Matrix4.
 */
package app.util;

import gfx.engine.Matrix4;

public abstract class RotationUtils {
    public static Matrix4 eulerToQuaternion(double roll, double pitch, double yaw) {
        double roleInDegrees = Math.toRadians(roll);
        double pitchInDegrees = Math.toRadians(pitch);
        double yawInDegrees = Math.toRadians(yaw);

        // sinHRoll and cosHRoll hold the half-angle of yaw, and the unsuffixed sinH and cosH hold
        // that of roll; the products below use them as assigned.
        double sinHRoll = Math.sin(yawInDegrees * 0.5F);
        double cosHRoll = Math.cos(yawInDegrees * 0.5F);
        double sinHPitch = Math.sin(pitchInDegrees * 0.5F);
        double cosHPitch = Math.cos(pitchInDegrees * 0.5F);
        double sinH = Math.sin(roleInDegrees * 0.5F);
        double cosH = Math.cos(roleInDegrees * 0.5F);

        double x = cosH * sinHPitch * cosHRoll + sinH * cosHPitch * sinHRoll;
        double y = sinH * cosHPitch * cosHRoll - cosH * sinHPitch * sinHRoll;
        double z = cosHPitch * cosH * sinHRoll - sinHPitch * sinH * cosHRoll;
        double w = cosHPitch * cosH * cosHRoll + sinHPitch * sinH * sinHRoll;

        return quaternionToMatrix(x, y, z, w);
    }

    /**
     * Expects a unit quaternion, since w appears only in products; for example, (0,0,0,1) gives
     * the identity. Entries sit at index column*4 + row, so m[4] is row 0, column 1. The unset
     * slots m[3], m[7], m[11] and m[12] to m[14] stay 0 from the new array.
     */
    public static Matrix4 quaternionToMatrix(double x, double y, double z, double w) {
        float[] m = new float[16];
        float x2 = (float)(x * x);
        float xy = (float)(x * y);
        float xz = (float)(x * z);
        float xw = (float)(x * w);
        float y2 = (float)(y * y);
        float yz = (float)(y * z);
        float yw = (float)(y * w);
        float z2 = (float)(z * z);
        float zw = (float)(z * w);

        m[0] = 1F - 2F * (y2 + z2);
        m[4] = 2F * (xy - zw);
        m[8] = 2F * (xz + yw);
        m[1] = 2F * (xy + zw);
        m[5] = 1F - 2F * (z2 + x2);
        m[9] = 2F * (yz - xw);
        m[2] = 2F * (xz - yw);
        m[6] = 2F * (yz + xw);
        m[10] = 1F - 2F * (x2 + y2);
        m[15] = 1F;

        Matrix4 mat = new Matrix4();
        mat.set(m);
        return mat;
    }
}
