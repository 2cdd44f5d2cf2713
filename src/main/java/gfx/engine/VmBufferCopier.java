/*
 * Copies by calling NativeFloatBuffer.putAll on the whole source array.
 */
package gfx.engine;

public class VmBufferCopier implements BufferCopier
{
	public VmBufferCopier()
	{
	}

	@Override
	public void copy(float[] src, NativeFloatBuffer dst)
	{
		dst.putAll(src);
	}
}
