/*
 * Global holder for the buffer copy strategy, which defaults to VmBufferCopier. The static block
 * logs once, when the class loads.
 */
package gfx.engine;

public abstract class BufferCopyHolder
{
    public static boolean vmCopyEnabled = false;
    public static BufferCopier copier = new VmBufferCopier();

    static
    {
        Log2.info("Using vm based buffer copies!");
    }

    public static BufferCopier getCopier()
    {
		return copier;
    }

    public static boolean isVmCopyEnabled()
    {
		return vmCopyEnabled;
    }
}
