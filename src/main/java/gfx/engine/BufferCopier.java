/*
 * Declares a strategy that copies a float array into a NativeFloatBuffer.
 */
package gfx.engine;

public interface BufferCopier
{
	void copy(float[] src, NativeFloatBuffer dst);
}
