/*
 * Wraps a direct native-order byte buffer with float and int views over the same memory, sized to
 * a given number of floats. Writers keep the positions of all three views moving together.
 * putFloat writes through the float view, while putAll and putRange convert floats to raw int bits
 * in a static scratch array and bulk-write them through the int view. rewind2 resets all three
 * positions to zero.
 */
package gfx.engine;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class NativeFloatBuffer implements Serializable {

	public ByteBuffer byteBuffer;
	public FloatBuffer floatView;
	public IntBuffer intView;
	public static int[] scratchBits = new int[0];

	public NativeFloatBuffer(int size) {
		// size counts floats, so the buffer allocates 4 bytes per float.
		byteBuffer = ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder());
		floatView = byteBuffer.asFloatBuffer();
		intView = byteBuffer.asIntBuffer();
	}

	public int capacity() {
		return floatView.capacity();
	}

	public int limit() {
		return floatView.limit();
	}

	public int position2() {
		return floatView.position();
	}

	public void putFloat(float value) {
        ((Buffer) byteBuffer).position(byteBuffer.position() + 4); // 4 bytes per float
		floatView.put(value);
		((Buffer) intView).position(intView.position()+1);
	}

	public void putAll(float[] currentMode2) {
		// scratchBits is static: it grows to the largest batch seen and is reused across calls and
		// instances.
		if (scratchBits.length < currentMode2.length)
			scratchBits = new int[currentMode2.length];
		
		int startCount=currentMode2.length;
		for (int i = 0; i < startCount; i++) {
			scratchBits[i] = Float.floatToRawIntBits(currentMode2[i]);
		}
		
        ((Buffer) byteBuffer).position(byteBuffer.position() + startCount * 4); // 4 bytes per float
		((Buffer) floatView).position(floatView.position()+startCount);

        //Set immediately your entire buffer
		intView.put(scratchBits, 0, currentMode2.length);
		
	}

    public void putRange(float[] uploadBuffer, int startIndex, int count2)
    {
        if (scratchBits.length < count2)
            scratchBits = new int[count2];

        int startCount=count2;
        // Reads uploadBuffer from startIndex into scratchBits starting at index 0; for example,
        // startIndex 4 and count2 3 copy elements 4, 5 and 6.
        for (int i = startIndex; i < startIndex + startCount; i++) {
            scratchBits[i - startIndex] = Float.floatToRawIntBits(uploadBuffer[i]);
        }

        ((Buffer) byteBuffer).position(byteBuffer.position() + startCount * 4); // 4 bytes per float
        ((Buffer) floatView).position(floatView.position()+startCount);

        //Set immediately your entire buffer
        intView.put(scratchBits, 0, count2);

    }

	public void rewind2() {
		((Buffer) byteBuffer).rewind();
		
		((Buffer) floatView).rewind();
		((Buffer) intView).rewind();
	}

}
