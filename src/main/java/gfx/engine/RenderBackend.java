/*
 * Declares the operations a rendering backend offers: per-object appearance lookup and attachment,
 * buffer upload, texture and shader binding, element drawing, and frame begin, end, clear and
 * reset.
 */
package gfx.engine;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public interface RenderBackend {

	Appearance lookup(Object3D object);

	void attach(Object3D object, Appearance appearance);

	void select(int index);

	void upload(Buffer buffer);

	void bindTexture(int textureId2);

	void bindShader(Texture texture);

	boolean drawElements(int primitiveType, int baseVertex, int offset, int count,
			boolean useNativeBuffer, ByteBuffer byteData, Texture texture);

	int getHandle();

	void clear();

	void begin();

	void end();

	void reset();
}
