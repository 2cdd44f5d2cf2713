/*
 * Holds three public double coordinates, all 0.0 until set.
 */
package app.model;

public class Vector3D {
    public double x, y, z;
    public Vector3D(){}
}
