/*
 * Chooses default shader resource paths. Compatibility mode 1, which detectVivante sets from the
 * GL vendor string, selects a Vivante variant of the vertex shader. The fragment shader path
 * ignores the name.
 */
package gfx.engine;

import android.opengl.GLES20;

import java.util.Locale;

public abstract class ShaderSource {
	public static int compatibilityMode = 0;
	
	public static void setCompatibilityMode(final int mode) {
		compatibilityMode = mode;
		Log2.log("Setting GL compatibility mode to " + mode, 1);
	}

	public static String vertexShaderPath(String name) {
		String path;
		// The variant is used only for a null or empty name or for Fog, Tex0 or Tex1; any other
		// name gets the default shader.
		if (compatibilityMode == 1 && ( name==null || name.isEmpty() || name.equals("Fog") || name.equals("Tex0") || name.equals("Tex1")))
			path="/defaultVertexShader.vivante.src";
		else
			path="/defaultVertexShader.src";

		Log2.info("Default vertex shader is: " + path);
		return path;
	}

	public static void detectVivante() {
		String vendor = GLES20.glGetString(GLES20.GL_VENDOR);
		// The English locale keeps lowercasing independent of the device language.
		if (vendor.toLowerCase(Locale.ENGLISH).contains("vivante"))
			setCompatibilityMode(1);
	}

	public static String defaultFragmentShaderPath(final String name) {
		final String path = "/defaultFragmentShader.src";
		Log2.info("Default fragment shader is: " + path);
		return path;
	}
}
