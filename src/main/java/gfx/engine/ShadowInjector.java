/*
 * Rewrites an Appearance's vertex and fragment sources to splice in shadow code read from resource
 * text files, picking fragment snippets by the static shadowMode. getModifiedShader is the entry
 * point: it tries a one-entry shortcut, then a per-mode map keyed by shader id, and only then
 * calls createModifiedShader, compiling any new result before storing it. All state is static and
 * shared across calls, and shadowMode must be set before a lookup. When a rewrite fails, the input
 * shader is returned and cached like a success.
 */
package gfx.engine;

import java.util.HashMap;
import java.util.Map;

public abstract class ShadowInjector {
    /**
     * Holds one map per shadowMode value, created lazily on first use of that mode; shadowMode
     * indexes this array directly.
     */
    public static Map[] shaderCaches = new HashMap[4];
    /**
     * Value 0 uses the base snippets, 1 the EF files, 2 the PCF files and 3 the PCFEF files;
     * values outside 0 to 3 fail when indexing shaderCaches.
     */
    public static int shadowMode = 0;
    /**
     * Sentinel id so the first lookup never matches the one-entry shortcut; the shortcut also
     * checks lastShaderMode, so a mode change goes through the per-mode cache.
     */
    public static int lastShaderId = -999;
    private static int lastShaderMode = -1;
    /**
     * Holds the result of the last map lookup, which may be the unmodified input shader.
     */
    public static Appearance lastShader = null;
    /**
     * Every snippet is read once, at class initialization. Each fragment variant has a Pre, a Post
     * and a PostTex0 file.
     */
    public static String vertexPreSource = Appearance.getAssets().readText("/shadowVertexPre.src");
    public static String vertexPostSource = Appearance.getAssets().readText("/shadowVertexPost.src");
    public static String fragmentPreSource = Appearance.getAssets().readText("/shadowFragmentPre.src");
    public static String fragmentPostSource = Appearance.getAssets().readText("/shadowFragmentPost.src");
    public static String fragmentPostTex0Source = Appearance.getAssets().readText("/shadowFragmentPostTex0.src");
    public static String fragmentPreEFSource = Appearance.getAssets().readText("/shadowFragmentPreEF.src");
    public static String fragmentPostEFSource = Appearance.getAssets().readText("/shadowFragmentPostEF.src");
    public static String fragmentPostTex0EFSource = Appearance.getAssets().readText("/shadowFragmentPostTex0EF.src");
    public static String fragmentPrePCFSource = Appearance.getAssets().readText("/shadowFragmentPrePCF.src");
    public static String fragmentPostPCFSource = Appearance.getAssets().readText("/shadowFragmentPostPCF.src");
    public static String fragmentPostTex0PCFSource = Appearance.getAssets().readText("/shadowFragmentPostTex0PCF.src");
    public static String fragmentPrePCFEFSource = Appearance.getAssets().readText("/shadowFragmentPrePCFEF.src");
    public static String fragmentPostPCFEFSource = Appearance.getAssets().readText("/shadowFragmentPostPCFEF.src");
    public static String fragmentPostTex0PCFEFSource = Appearance.getAssets().readText("/shadowFragmentPostTex0PCFEF.src");

    public ShadowInjector() {
        super();
    }

    public static String forceHighpPrecision(String source) {
        // The replacement runs only when the source never mentions GL_FRAGMENT_PRECISION_HIGH.
        // String.replace then changes every "precision mediump" occurrence.
        if (source.indexOf("GL_FRAGMENT_PRECISION_HIGH") == -1) {
            source = source.replace("precision mediump", "precision highp");
        }

        return source;
    }

    public static Appearance getModifiedShader(Appearance shader) {
        // The map for the current mode is created before the depth check, so a depth shader also
        // causes it to be created.
        Map<Integer, Appearance> cache = shaderCaches[shadowMode];
        if (cache == null) {
            cache = new HashMap<Integer, Appearance>();
            shaderCaches[shadowMode] = cache;
        }

        if (shader.isDepthShader()) {
            // Depth shaders skip the cache and leave the last-shader fields untouched.
            shader.modified = true;
            return shader;
        } else {
            int id = shader.id;
            // The shortcut needs both the same id and the same mode as the previous lookup.
            if (id == lastShaderId && lastShaderMode == shadowMode && lastShader != null) {
                if (Log2.isEnabled()) {
                    Log2.info("Modified shader already created, returning cached instance!");
                }

                return lastShader;
            } else {
                // HashMap compares keys with equals, so the shared box from IntegerCache and a
                // freshly boxed id find the same entry.
                Integer boxKey = IntegerCache.valueOf(id);
                Appearance modifiedShader = (Appearance) cache.get(boxKey);
                if (modifiedShader == null) {
                    Log2.info("No modified shader found, trying to create one...");
                    modifiedShader = createModifiedShader(shader);
                    // Only a newly built Appearance is compiled. When createModifiedShader returns
                    // the input, that input is stored and reused on later calls, so the rewrite is
                    // not tried again.
                    if (modifiedShader != shader) {
                        modifiedShader.compile();
                        Log2.info("Modified shader created for mode " + shadowMode + ", id is: " + modifiedShader.id + "/" + shader.id);
                    }

                    cache.put(boxKey, modifiedShader);
                } else if (Log2.isEnabled()) {
                    Log2.info("Modified shader already created, returning cached instance!");
                }

                lastShaderId = id;
                lastShaderMode = shadowMode;
                lastShader = modifiedShader;
                return modifiedShader;
            }
        }
    }

    public static String stripRemovedSections(String programSource) {
        // Only the first start and end markers are used. The end marker itself stays, because the
        // second substring starts at it: "a//hint:remove-startX//hint:remove-end b" becomes
        // "a//hint:remove-end b".
        int removeStartIdx = programSource.indexOf("//hint:remove-start");
        int removeEndIdx = programSource.indexOf("//hint:remove-end");
        if (removeStartIdx != -1 && removeEndIdx != -1 && removeStartIdx < removeEndIdx) {
            String programSourceCleaned = programSource.substring(0, removeStartIdx) + programSource.substring(removeEndIdx);
            return programSourceCleaned;
        } else {
            return programSource;
        }
    }

    public static Appearance createModifiedShader(Appearance shader) {
        // Results from a previous rewrite carry this flag and are returned unchanged.
        if (shader.modified) {
            Log2.log("This shader has already been modified by the GLSLShadowInjector!", 2);
            return shader;
        } else if (shader.isDepthShader()) {
            shader.modified = true;
            Log2.log("This shader is marked as a depth shader. It won't be modified!", 2);
            return shader;
        } else {
            String vertexSource_orig = shader.vertexSource;
            String fragmentSource_orig = forceHighpPrecision(shader.fragmentSource);
            String vertexSource = forceHighpPrecision(vertexSource_orig);
            // A source is skipped if it starts with either spelling of the ignore hint or already
            // mentions shadowModelViewMatrix. Output from this method gets the hint prefix, so
            // passing it back in is skipped.
            if (!vertexSource.startsWith("//hint:ignore") && !vertexSource.startsWith("//hint: ignore") && vertexSource.contains("shadowModelViewMatrix") == false) {
                int vertexMainPos = vertexSource.indexOf("void main");
                if (vertexMainPos != -1) {
                    // vertexPreSource goes immediately before the first "void main", at global
                    // scope.
                    vertexSource = new StringBuilder(String.valueOf(vertexSource.substring(0, vertexMainPos))).append(vertexPreSource).append(vertexSource.substring(vertexMainPos)).toString();
                } else {
                    Log2.log("Unable to inject shadow code into vertex shader, 'void main' not found!", 1);
                    return shader;
                }

                // The position is searched again because the insertion moved the text. 123 is the
                // character code of '{', so the search finds the brace that opens main.
                vertexMainPos = vertexSource.indexOf("void main");
                int openingCurlyBracePos = vertexSource.indexOf(123, vertexMainPos);
                if (openingCurlyBracePos != -1) {
                    // vertexPostSource goes right after the brace, ahead of main's own statements.
                    vertexSource = new StringBuilder(String.valueOf(vertexSource.substring(0, openingCurlyBracePos + 1))).append(vertexPostSource).append(vertexSource.substring(openingCurlyBracePos + 1)).toString();
                } else {
                    Log2.log("Unable to inject shadow code into vertex shader, start of main body not found!", 1);
                    return shader;
                }

                vertexSource = stripRemovedSections(vertexSource);
                if (Log2.isEnabled()) {
                    Log2.log("Modified vertex shader source: " + vertexSource, 3);
                }

                String fragmentSource = fragmentSource_orig;
                int fragmentMainPos = fragmentSource_orig.indexOf("void main");
                if (fragmentMainPos != -1) {
                    // Only the text from "void main" onward has textureCount and vertexColor
                    // renamed to the Shadow-suffixed names. Declarations above main keep their
                    // names.
                    fragmentSource = new StringBuilder(String.valueOf(fragmentSource_orig.substring(0, fragmentMainPos))).append(fragmentSource_orig.substring(fragmentMainPos).replace("textureCount", "_textureCountShadow").replace("vertexColor", "_vertexColorShadow")).toString();
                    // Mode 0, or any other value, keeps the base Pre snippet.
                    String sourceToInject = fragmentPreSource;
                    if (shadowMode == 1) {
                        sourceToInject = fragmentPreEFSource;
                    } else if (shadowMode == 2) {
                        sourceToInject = fragmentPrePCFSource;
                    } else if (shadowMode == 3) {
                        sourceToInject = fragmentPrePCFEFSource;
                    }

                    // fragmentMainPos still marks main here, because the renaming only changed
                    // text after it.
                    fragmentSource = new StringBuilder(String.valueOf(fragmentSource.substring(0, fragmentMainPos))).append(sourceToInject).append(fragmentSource.substring(fragmentMainPos)).toString();
                    fragmentMainPos = fragmentSource.indexOf("void main");
                    openingCurlyBracePos = fragmentSource.indexOf(123, fragmentMainPos);
                    if (openingCurlyBracePos != -1) {
                        // The whole source is searched, including the injected Pre snippet. If the
                        // renamed name is absent, the Tex0 variant of the mode's Post snippet is
                        // used.
                        boolean noTexturesDefined = fragmentSource.indexOf("_textureCountShadow") == -1;
                        sourceToInject = fragmentPostSource;
                        if (shadowMode == 1) {
                            sourceToInject = fragmentPostEFSource;
                            if (noTexturesDefined) {
                                sourceToInject = fragmentPostTex0EFSource;
                            }
                        } else if (shadowMode == 2) {
                            sourceToInject = fragmentPostPCFSource;
                            if (noTexturesDefined) {
                                sourceToInject = fragmentPostTex0PCFSource;
                            }
                        } else if (shadowMode == 3) {
                            sourceToInject = fragmentPostPCFEFSource;
                            if (noTexturesDefined) {
                                sourceToInject = fragmentPostTex0PCFEFSource;
                            }
                        } else if (noTexturesDefined) {
                            sourceToInject = fragmentPostTex0Source;
                        }

                        fragmentSource = new StringBuilder(String.valueOf(fragmentSource.substring(0, openingCurlyBracePos + 1))).append(sourceToInject).append(fragmentSource.substring(openingCurlyBracePos + 1)).toString();
                        fragmentSource = stripRemovedSections(fragmentSource);
                        if (Log2.isEnabled()) {
                            Log2.log("Modified fragment shader source: " + fragmentSource, 3);
                        }

                        // The prefix makes a later call on this source take the flagged path at
                        // the ignore check.
                        vertexSource = "//hint:ignore\n" + vertexSource;
                        Appearance modifiedShader = new Appearance(vertexSource, fragmentSource);
                        // The shared shadow uniforms get zero or identity defaults, and
                        // shadowDisableLights starts at 1.
                        modifiedShader.setFloat("shadowNearPlane", 0.0F);
                        modifiedShader.setFloat("shadowFarPlane", 0.0F);
                        modifiedShader.setMatrix("shadowModelViewMatrix", new Matrix4());
                        modifiedShader.setMatrix("shadowProjectionMatrix", new Matrix4());
                        modifiedShader.setFloatArray("shadowAmbientColor", new float[4]);
                        modifiedShader.setInt("shadowDisableLights", 1);
                        // Modes 1 and 3 use the EF snippets and get an edge range of 0.1.
                        if (shadowMode == 1 || shadowMode == 3) {
                            modifiedShader.setFloat("shadowEgdeRange", 0.1F);
                        }

                        // Modes 2 and 3 use the PCF snippets and get a filter size of 1 and a map
                        // size of 512.
                        if (shadowMode == 2 || shadowMode == 3) {
                            modifiedShader.setFloat("shadowFilterSize", 1.0F);
                            modifiedShader.setFloat("shadowMapSize", 512.0F);
                        }

                        // With this flag set, createModifiedShader returns the new shader
                        // unchanged if it is passed back in.
                        modifiedShader.modified = true;
                        return modifiedShader;
                    } else {
                        Log2.log("Unable to inject shadow code into fragment shader, start of main body not found!", 1);
                        return shader;
                    }
                } else {
                    Log2.log("Unable to inject shadow code into fragment shader, 'void main' not found!", 1);
                    return shader;
                }
            } else {
                // Reached for sources with the ignore hint or an existing shadowModelViewMatrix
                // reference; the caller then caches this same instance.
                Log2.log("Shader is flagged as not to modify, returning unmodifed instance!", 2);
                return shader;
            }
        }
    }
}
