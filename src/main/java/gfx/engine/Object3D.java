/*
 * Represents a renderable triangle mesh with its own transform. Triangles are appended by
 * addTriangle into a MeshBuffer and VertexBuffer, several objects can be combined into a new one
 * by merge, and buildObject computes the center and bounding box before prepare creates the face
 * list. Each frame, render builds the object-to-world matrix from origin, pivot, the local or
 * billboard rotation and the child chain, culls the bounding box against the camera frustum, and
 * hands each face to the world's renderer with a sort value; updateSortedVertices picks the
 * nearest lights into sortedDistances. Scratch matrices and light-sorting buffers are static and
 * shared by every instance; only the matrix pool is kept per thread. Geometry must be added before
 * the build step, because mergeTextureSets can shrink polygonIds to a single entry, and render
 * dereferences both world and faces.
 */
package gfx.engine;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class Object3D implements Serializable {

    /**
     * Used by updateSortedVertices in place of the world's light list when lightingEnabled is
     * false.
     */
    public static final VertexData emptyData = new VertexData(0);

    public boolean boundsSet;
    public boolean clipped;
    public boolean rendered;
    /**
     * Lowest and highest vertex index referenced by a non-degenerate triangle; addTriangle only
     * ever widens this range.
     */
    public int minVertexIndex;
    public int maxVertexIndex;
    /**
     * Rotation origin: the transform translates by its negation before the local matrix and back
     * afterwards. updateCenter sets it to the mesh center unless pivotLocked is true.
     */
    public float originX;
    public float originY;
    public float originZ;
    /**
     * Set by setSortKey. When it is false and RenderSettings.sortByTexture is on, render sorts
     * faces by texture-based keys instead of by depth.
     */
    public boolean zSorted;
    public boolean needsRebuild;
    public boolean enabled;
    public boolean lightingEnabled;
    public boolean paused;
    public boolean rebuilt;
    public boolean ready;
    /**
     * When null, getAppearance falls back to the world's default appearance.
     */
    public transient Appearance appearance;
    public int lodLevel;
    public boolean dirtyBounds;
    public int groupId;
    /**
     * Both stay null for polygonIds and vertices when init is called with 0 or -1; in that case
     * mesh gets a one-slot MeshBuffer.
     */
    public VertexBuffer vertices;
    public int subGroupId;
    public MeshBuffer mesh;
    public RenderContext world;
    /**
     * Texture id of each polygon, indexed by polygon number. After mergeTextureSets finds a single
     * texture set it holds one entry, and render then reads index 0 for every face.
     */
    public int[] polygonIds;
    /**
     * One row per extra texture layer, holding a texture id per polygon; hasLoadedTexture and
     * mergeTextureSets read entry [layer][0] or [layer][polyIndex].
     */
    public int[][] texCoordsA;
    public int[][] texCoordsB;
    public boolean castsShadow;
    public boolean doubleSided;
    public boolean fixedOrigin;
    /**
     * Allocated with RenderSettings.maxChildren slots; only the first childCount entries are read
     * by applyChildTransforms and computeScale.
     */
    public Object3D[] children;
    /**
     * Scales the billboard rotation in computeTransform and render, and is divided out again in
     * applyBillboardTransform.
     */
    public float scale;
    public int sortKey;
    public boolean billboard;
    public float centerX;
    public float centerY;
    public float centerZ;
    public int count = 0;
    public float opacity = 0.0f;
    /**
     * Shared counter; each init takes the current value as objectId and increments it, so ids
     * follow creation order.
     */
    public static int nextId = 0;
    public int objectId = 0;
    public String name = "";
    public int textureLayerCount = 0;
    public boolean hasTexSets = false;
    public int childCount = 0;

    public boolean visible = true;

    /**
     * Stays null until prepare calls ensureFaceList. Once it is set, prepare returns immediately,
     * so its settings are applied only once.
     */
    public transient ArrayList faces = null;

    public static int frameCount = 0;

    public boolean forced = false;
    public boolean sortRequested = false;

    public boolean cacheable = true;

    public boolean alwaysRebuild = false;

    public int rebuildIndex = -1;

    public boolean needsBuild = true;

    /**
     * Eight rows of seven floats: attenuation, x, negated y, negated z, and red, green and blue in
     * 0..1 for the nearest lights. A first value of -9999 marks an unused row.
     */
    public transient float[][] sortedDistances = null;

    public boolean updated = false;

    public boolean locked = false;

    public Object3D parent = null;

    /**
     * The object-to-world matrix that render saves before the camera translation and view rotation
     * are applied.
     */
    public Matrix4 cachedTransform = new Matrix4();

    public ArrayList pickList = null;
    public boolean hitFlag = false;
    public int[] vertexOrder = null;
    public int tileIndex = 0;
    public int hitIndex = -1;

    /**
     * setLocalMatrix stores the given instance itself, so later changes to that matrix show up
     * here.
     */
    public Matrix4 localMatrix = new Matrix4();

    /**
     * Only the translation rows (mat[3]) of the pivot and inverse pivot matrices are read; both
     * are added to the origin in the back-translation.
     */
    public Matrix4 pivotMatrix = new Matrix4();

    public Matrix4 invPivotMatrix = new Matrix4();

    /**
     * render overwrites this with camera.backMatrix on every call; in billboard mode its inverse
     * or transpose serves as the rotation.
     */
    public Matrix4 viewMatrix = new Matrix4();

    public Matrix4 tmpMatrix = new Matrix4();
    public Matrix4 auxMatrix = new Matrix4();

    /**
     * Set by freeze. While true, addTriangle skips the findVertex lookup and uses the caller's
     * vertexIds, or appends new vertices.
     */
    public boolean frozen = false;

    /**
     * With fixedOrigin, computeTransform copies this matrix and returns it without recomputing. It
     * must be set back to null to make the transform be rebuilt.
     */
    public Matrix4 cachedMatrix = null;

    public Matrix4 savedMatrix = null;

    /**
     * If present when computeTransform fills the cache, this instance is reused as the new
     * cachedMatrix instead of cloning, and the field is cleared.
     */
    public Matrix4 previousCached = null;

    public Matrix4 tempCache = null;

    public boolean skipUpdate = false;

    public float lodDistance = -1.0f;
    public int layerIndex = 0;
    public Object userData = null;
    public boolean anchored = false;
    public boolean built = false;
    public boolean compiled = false;
    public boolean castsLight = true;
    public boolean singleTexSet = false;
    public Properties material = new Properties();
    public transient HashSet tags = null;
    /**
     * Upper bound on the lights written into sortedDistances, an array allocated with 8 rows.
     */
    public int maxSortCount = 8;
    public boolean boundsReady = false;
    public Matrix4 shadowMatrix = null;
    public boolean pivotLocked = false;
    /**
     * Lazy cache for hasLoadedTexture: -1 means not computed, 0 means no loaded layer texture, and
     * a positive value is the first layer found loaded.
     */
    public transient int cachedLayerIndex = -1;
    public transient Color2 tmpPointA = null;
    public transient Color2 tmpPointB = null;
    public transient Color2 tmpPointC = null;
    public transient Listener listener = null;
    public transient float[] tempFloats = null;
    /**
     * When non-empty, only lights whose index, boxed through IntegerCache, is in this list are
     * considered by updateSortedVertices.
     */
    public List allowedKeys = null;
    public Properties overrideMaterial = null;

    /**
     * Static scratch values shared by every instance: screenPoint receives the center from
     * toCameraSpace, pointMatrix serves fillWorldPosition and lightPointMatrix serves
     * toCameraSpace.
     */
    public static Color2 screenPoint = new Color2();
    public static Matrix4 pointMatrix = new Matrix4();
    public static Matrix4 lightPointMatrix = new Matrix4();
    /**
     * Created lazily by render the first time a billboard object is drawn, then reused for all
     * billboard objects.
     */
    public static Matrix4 billboardMatrix = null;
    public static transient float[] vertexScratch = null;
    public static transient float[] normalScratch = null;

    /**
     * i is the polygon capacity; see init for how it sizes the buffers.
     */
    public Object3D(int i) {
        init(i);
    }

    /**
     * Builds one object holding the geometry of all given objects, in argument order, and sets
     * every array slot to null. With no arguments it returns an object created with capacity 0.
     */
    public static Object3D merge(Object3D... objects) {
        int length = objects.length;
        int slotTotal = 0;
        int polygonTotal = 0;
        int index = 0;
        while (true) {
            if (index >= length) {
                break;
            }
            MeshBuffer mesh = objects[index].mesh;
            int polygons = mesh.polygonCount;
            int slots = mesh.uvCount;
            polygonTotal += polygons;
            slotTotal += slots;
            index++;
        }
        // Each triangle uses three uv slots, so capacity is the larger of the polygon total and
        // the slot total divided by three. Example: sources with 10 polygons/30 slots and 4/12
        // give max(14, 42/3) = 14, so init allocates 14*3+8 = 50 slots.
        int max = Math.max(polygonTotal, slotTotal / 3);
        Object3D merged = new Object3D(max);
        int objectCount = objects.length;
        boolean compressed = true;
        for (int i = 0; i < objectCount; i++) {
            Object3D source = objects[i];
            // The merged mesh counts as compressed only if every source was compressed.
            compressed &= source.mesh.compressed;
            source.mergeInto(merged);
            // mergeInto has already read the source at this point; the caller's array no longer
            // refers to it afterwards.
            objects[i] = null;
        }
        merged.mesh.compressed = compressed;
        return merged;
    }

    public static Object3D createEmpty() {
        return new Object3D(0);
    }

    /**
     * Returns the object's own appearance if set, otherwise the world's default when both world
     * and default exist, otherwise null.
     */
    public Appearance getAppearance() {
        RenderContext renderContext;
        Appearance appearance = this.appearance;
        return (appearance != null || (renderContext = this.world) == null || renderContext.defaultAppearance == null) ? appearance : renderContext.defaultAppearance;
    }

    /**
     * One reusable [squared distance, light index] entry per light index. The same float arrays
     * are put into sortBuffer on every call, and the table grows when there are more lights than
     * rows.
     */
    public static float[][] sortEntries = new float[8][2];
    public static transient Matrix4[] matrixPool = null;
    public static transient HashMap matrixPoolByThread = null;

    /**
     * Returns scratch matrix i, which must be in 0..5. Callers use fixed, distinct slots
     * (computeTransform 0 and 1, applyChildTransforms 2, applyBillboardTransform 3 to 5), so
     * nested calls do not overwrite each other's matrices. The contents are only valid until the
     * next use of the same slot on the same thread.
     */
    public final Matrix4 getPooledMatrix(int i) {
        // When no render thread is registered, every thread shares this static pool.
        if (RenderContext.renderThread == null || Thread.currentThread() == RenderContext.renderThread) {
            Matrix4[] pool = matrixPool;
            if (pool != null) {
                return pool[i];
            }
            // The shared pool is created lazily on first use, with all six matrices at once.
            Matrix4[] newPool = new Matrix4[6];
            matrixPool = newPool;
            newPool[0] = new Matrix4();
            matrixPool[1] = new Matrix4();
            matrixPool[2] = new Matrix4();
            matrixPool[3] = new Matrix4();
            matrixPool[4] = new Matrix4();
            matrixPool[5] = new Matrix4();
            return newPool[i];
        }
        // Other threads get their own matrices so they don't clash with the render thread
        synchronized (Object3D.class) {
        if (matrixPoolByThread == null) {
            FileStorage.info("Creating new matrix cache!");
            matrixPoolByThread = new HashMap();
        }
        Long id = Thread.currentThread().getId();
        Matrix4[] threadPool = (Matrix4[]) matrixPoolByThread.get(id);
        if (threadPool != null) {
            return threadPool[i];
        }
        // Once three threads own pools, the whole map is cleared before the current thread is
        // added. Those threads get fresh pools on their next call, while matrices already handed
        // out stay with their callers.
        if (matrixPoolByThread.size() > 2) {
            FileStorage.info("Clearing matrix cache!");
            matrixPoolByThread.clear();
        }
        Matrix4[] newThreadPool = {new Matrix4(), new Matrix4(), new Matrix4(), new Matrix4(), new Matrix4(), new Matrix4()};
        matrixPoolByThread.put(id, newThreadPool);
        return newThreadPool[i];
        }
    }

    public Color2 getWorldPosition() {
        return fillWorldPosition(new Color2());
    }

    /**
     * Writes the center transformed by computeTransform into the given point, allocating one when
     * null, with the static pointMatrix as scratch. No camera step is applied.
     */
    public Color2 fillWorldPosition(Color2 color2) {
        if (color2 == null) {
            color2 = new Color2();
        }
        transformPoint(this.centerX, this.centerY, this.centerZ, color2, null, pointMatrix);
        return color2;
    }

    public Object getUserData() {
        return this.userData;
    }

    /**
     * Builds translate(-origin), then localMatrix (or the scaled billboard rotation), then
     * translate(origin + pivot + invPivot), and then appends the child transforms. Points are row
     * vectors with translation in mat[3], as transformPoint shows. A null argument gets a new
     * matrix.
     */
    public Matrix4 computeTransform(Matrix4 matrix4) {
        if (matrix4 == null) {
            matrix4 = new Matrix4();
        }
        // A cached result is returned only when fixedOrigin is true and a cache already exists.
        if (this.fixedOrigin) {
            Matrix4 cached = this.cachedMatrix;
            if (cached != null) {
                matrix4.setTo(cached);
                return matrix4;
            }
        }
        matrix4.setIdentity();
        Matrix4 pooledMatrix = getPooledMatrix(0);
        pooledMatrix.setIdentity();
        // Starting from identity, only the translation row is set, to the negated origin.
        float[] translation = matrix4.mat[3];
        float[] pivot = this.pivotMatrix.mat[3];
        float[] invPivot = this.invPivotMatrix.mat[3];
        float f = this.originX;
        translation[0] = -f;
        float f2 = this.originY;
        translation[1] = -f2;
        float f3 = this.originZ;
        translation[2] = -f3;
        float[] backTranslation = pooledMatrix.mat[3];
        // Example: origin (1,0,0), pivot translation (0,2,0) and inverse pivot (0,0,0) give a
        // back-translation of (1,2,0).
        backTranslation[0] = f + pivot[0] + invPivot[0];
        backTranslation[1] = f2 + pivot[1] + invPivot[1];
        backTranslation[2] = f3 + pivot[2] + invPivot[2];
        if (!this.billboard) {
            matrix4.matMul(this.localMatrix);
        } else {
            // The transpose of the view matrix, scaled by scale, replaces the local matrix. For a
            // pure rotation the transpose equals the inverse that render uses on its own path.
            Matrix4 rotation = getPooledMatrix(1);
            this.viewMatrix.transposeInto(rotation);
            rotation.scalarMul(this.scale);
            matrix4.matMul(rotation);
        }
        matrix4.matMul(pooledMatrix);
        Matrix4 result;
        // Children are only visited when childCount is nonzero; billboards take the path that
        // removes the combined rotation again.
        if (this.childCount != 0) {
            result = this.billboard ? applyBillboardTransform(matrix4) : applyChildTransforms(matrix4);
        } else {
            result = matrix4;
        }
        // Stores the finished matrix so later calls with fixedOrigin can return it directly.
        if (this.fixedOrigin) {
            Matrix4 recycled = this.previousCached;
            if (recycled != null) {
                this.cachedMatrix = recycled;
                this.previousCached = null;
                recycled.setTo(result);
            } else {
                this.cachedMatrix = result.cloneMatrix();
            }
        }
        // Makes sure the caller's matrix holds the final result whichever instance the helper
        // returned.
        if (matrix4 != result) {
            matrix4.setTo(result);
        }
        return matrix4;
    }

    /**
     * vertices is dereferenced directly, so this throws for an object created with capacity 0 or
     * -1.
     */
    public boolean hasBuffer() {
        return this.vertices.buffer != null;
    }

    /**
     * For i of 1 or more, allocates 3*i+8 slots; example: i = 100 gives 308. Any value of i
     * assigns a new objectId, a name of the form "object" plus that id, identity matrices, a zero
     * origin and center, and scale 1.
     */
    public final void init(int i) {
        if (i == -1 || i == 0) {
            this.mesh = new MeshBuffer(1);
        } else {
            // The extra 8 slots match the eight bounding box corners that setBounds appends.
            int size = (i * 3) + 8;
            MeshBuffer meshBuffer = new MeshBuffer(size);
            this.mesh = meshBuffer;
            this.vertices = new VertexBuffer(size, meshBuffer);
            this.polygonIds = new int[i];
        }
        this.children = new Object3D[RenderSettings.maxChildren];
        this.childCount = 0;
        this.rendered = false;
        this.localMatrix.setIdentity();
        this.pivotMatrix.setIdentity();
        this.invPivotMatrix.setIdentity();
        this.originX = 0.0f;
        this.originY = 0.0f;
        this.originZ = 0.0f;
        this.centerX = 0.0f;
        this.centerY = 0.0f;
        this.centerZ = 0.0f;
        this.objectId = nextId;
        nextId = this.objectId + 1;
        this.name = "object" + this.objectId;
        this.mesh.polygonCount = 0;
        this.paused = false;
        this.rebuilt = false;
        this.billboard = false;
        this.clipped = false;
        this.lightingEnabled = true;
        this.fixedOrigin = false;
        this.ready = false;
        // Only an object created with 0 skips these resets: enabled and castsShadow stay false and
        // material keeps its field initializer. -1 also runs this block even though it allocates
        // no vertex buffer.
        if (i != 0) {
            this.needsRebuild = false;
            this.sortKey = 0;
            this.zSorted = false;
            this.dirtyBounds = false;
            this.enabled = true;
            this.castsShadow = true;
            this.doubleSided = false;
            this.lodLevel = 0;
            this.groupId = 0;
            this.subGroupId = 0;
            this.material = new Properties();
            this.boundsSet = false;
        }
        this.scale = 1.0f;
    }

    public boolean hasFaces() {
        ArrayList arrayList = this.faces;
        return arrayList != null && arrayList.size() > 0;
    }

    /**
     * Once computed, the answer is cached in cachedLayerIndex and is not rechecked until that
     * field is set back to -1.
     */
    public boolean hasLoadedTexture() {
        Texture texture;
        int i = this.cachedLayerIndex;
        if (i > 0) {
            return true;
        }
        if (i < 0) {
            if (this.texCoordsA == null) {
                this.cachedLayerIndex = 0;
                return false;
            }
            TextureRegistry textureRegistry = TextureRegistry.getInstance();
            // Checks polygon 0's texture id in each extra layer, from layer 1 up to
            // textureLayerCount-1. Example: textureLayerCount 3, with layer row 0 holding -1 and
            // row 1 holding a loaded texture id, gives cachedLayerIndex 2.
            for (int layer = 1; layer < this.textureLayerCount; layer++) {
                int textureId = this.texCoordsA[layer - 1][0];
                if (textureId != -1 && (texture = textureRegistry.getTextureByID(textureId)) != null && texture.loaded) {
                    this.cachedLayerIndex = layer;
                    return true;
                }
            }
            this.cachedLayerIndex = 0;
        }
        return false;
    }

    /**
     * Compiles the mesh, unless forced or no build was requested, then checks whether every face
     * uses the same base texture and the same per-layer ids. If so, it collapses polygonIds and
     * texCoordsA to one entry each, so it must run after all triangles are added.
     */
    public void mergeTextureSets() {
        this.updated = false;
        this.compiled = true;
        if (!this.forced && this.needsBuild) {
            this.vertices.strip();
            this.mesh.compileFor(this.world, this);
        }
        if (this.faces == null || !RenderSettings.optimizeTextureSets) {
            return;
        }
        this.singleTexSet = true;
        int length = this.texCoordsA == null ? 1 : this.texCoordsA.length + 1;
        int[] textureIds = new int[length];
        for (int i = 0; i < length; i++) {
            // -111 means no id has been seen yet for that layer.
            textureIds[i] = -111;
        }
        for (Face face : (ArrayList<Face>) this.faces) {
            int polyIndex = face.polyIndex;
            int textureId = this.polygonIds[polyIndex];
            int firstId = textureIds[0];
            // The break leaves only the current loop, but singleTexSet stays false, so the final
            // decision is unchanged.
            if (textureId != firstId && firstId != -111) {
                this.singleTexSet = false;
                break;
            }
            textureIds[0] = textureId;
            if (this.texCoordsA != null) {
                for (int layer = 0; layer < this.texCoordsA.length; layer++) {
                    int slot = layer + 1;
                    int current = textureIds[slot];
                    int layerId = this.texCoordsA[layer][polyIndex];
                    if (current != layerId && current != -111) {
                        this.singleTexSet = false;
                        break;
                    }
                    textureIds[slot] = layerId;
                }
            }
        }
        if (!this.singleTexSet) {
            FileStorage.info("Object '" + getName() + "' uses multiple texture sets!");
            return;
        }
        FileStorage.info("Object '" + getName() + "' uses one texture set!");
        // From here on, render reads polygonIds[0] for all faces because the array has length 1.
        this.polygonIds = new int[1];
        this.polygonIds[0] = textureIds[0];
        if (this.texCoordsA != null) {
            int[][] layers = new int[this.texCoordsA.length][1];
            this.texCoordsA = layers;
            int layer = 0;
            while (true) {
                int[][] current = this.texCoordsA;
                if (layer >= current.length) {
                    return;
                }
                current[layer][0] = textureIds[layer + 1];
                layer++;
            }
        }
    }

    /**
     * Appends, for each child in turn, translate(-origin - invPivot), the child's localMatrix and
     * translate(origin + pivot + invPivot). A child's own children are applied right after it and
     * before the next sibling. Slot 2 of the pool is reused for both translations by rewriting its
     * translation row in between.
     */
    public final Matrix4 applyChildTransforms(Matrix4 matrix4) {
        Matrix4 pooledMatrix = getPooledMatrix(2);
        for (int i = 0; i < this.childCount; i++) {
            Object3D child = this.children[i];
            pooledMatrix.setIdentity();
            float[] invPivot = child.invPivotMatrix.mat[3];
            float[] pivot = child.pivotMatrix.mat[3];
            float f = invPivot[0];
            float f2 = invPivot[1];
            float f3 = invPivot[2];
            float[] translation = pooledMatrix.mat[3];
            translation[0] = -child.originX;
            translation[1] = -child.originY;
            translation[2] = -child.originZ;
            // Example: child origin (2,0,0) with inverse pivot (1,0,0) and zero pivot gives
            // (-3,0,0) here and (3,0,0) for the back-translation.
            translation[0] = translation[0] - f;
            translation[1] = translation[1] - f2;
            translation[2] = translation[2] - f3;
            matrix4.matMul(pooledMatrix);
            matrix4.matMul(child.localMatrix);
            translation[0] = child.originX + pivot[0] + f;
            translation[1] = child.originY + pivot[1] + f2;
            translation[2] = child.originZ + pivot[2] + f3;
            matrix4.matMul(pooledMatrix);
            // Recursion uses the same pooled slot 2, which is only safe because the translation is
            // fully rewritten before each use.
            if (child.childCount != 0) {
                matrix4 = child.applyChildTransforms(matrix4);
            }
        }
        return matrix4;
    }

    /**
     * Applies the children, moves the combined position to the origin, multiplies by the inverse
     * of the combined matrix with its translation row cleared, then by the pre-child matrix with
     * its translation cleared, moves back, and finally divides by the total scale.
     */
    public final Matrix4 applyBillboardTransform(Matrix4 matrix4) {
        Matrix4 original = getPooledMatrix(3);
        original.setTo(matrix4);
        Matrix4 helper = getPooledMatrix(4);
        // The copy in slot 5 is needed because the combined matrix itself is modified before its
        // inverse is taken.
        Matrix4 combined = applyChildTransforms(matrix4);
        Matrix4 combinedCopy = getPooledMatrix(5);
        combinedCopy.setTo(combined);
        // Negating the translation row gives the offset that moves the combined position to the
        // origin and, negated again later, back.
        float[] translation = combined.mat[3];
        float f = -translation[0];
        float f2 = -translation[1];
        float f3 = -translation[2];
        float computeScale = computeScale(getScale());
        helper.setIdentity();
        float[] helperTranslation = helper.mat[3];
        helperTranslation[0] = f;
        helperTranslation[1] = f2;
        helperTranslation[2] = f3;
        combined.matMul(helper);
        // Clearing row 3 to (0,0,0,1) keeps only the linear part of the inverse.
        combinedCopy.invertInto(helper);
        float[] inverseTranslation = helper.mat[3];
        inverseTranslation[0] = 0.0f;
        inverseTranslation[1] = 0.0f;
        inverseTranslation[2] = 0.0f;
        inverseTranslation[3] = 1.0f;
        combined.matMul(helper);
        // The pre-child matrix saved in slot 3 contributes only its linear part.
        float[] originalTranslation = original.mat[3];
        originalTranslation[0] = 0.0f;
        originalTranslation[1] = 0.0f;
        originalTranslation[2] = 0.0f;
        originalTranslation[3] = 1.0f;
        combined.matMul(original);
        helper.setIdentity();
        float[] backTranslation = helper.mat[3];
        backTranslation[0] = -f;
        backTranslation[1] = -f2;
        backTranslation[2] = -f3;
        combined.matMul(helper);
        // The divisor is own scale times all descendant scales times own scale again. Example:
        // scale 2 with one child of scale 1.5 gives computeScale 3, then 3*2 = 6.
        combined.scalarMul(1.0f / (computeScale * getScale()));
        return combined;
    }

    /**
     * Multiplies f by the scale of every descendant, depth first. Example: f = 2 with children 1.5
     * and 2 gives 6.
     */
    public final float computeScale(float f) {
        for (int i = 0; i < this.childCount; i++) {
            Object3D child = this.children[i];
            f *= child.getScale();
            if (child.childCount != 0) {
                f = child.computeScale(f);
            }
        }
        return f;
    }

    /**
     * Shared list of accepted light entries; it is cleared at the start of each light selection.
     */
    public static ArrayList sortBuffer = new ArrayList();

    /**
     * Picks the lights nearest to the object's transformed center into sortedDistances, then, for
     * forced objects, registers the object or its parent with the renderer. It needs world to be
     * set.
     */
    public final void updateSortedVertices() {
        VertexData lights = this.lightingEnabled ? this.world.lights : emptyData;
        int lightCount = lights.count;
        Renderer renderer = this.world.renderer;
        if (this.sortedDistances == null) {
            this.sortedDistances = (float[][]) Array.newInstance((Class<?>) Float.TYPE, 8, 7);
        }
        // Every row is marked unused first, so rows beyond the lights found keep the -9999 marker.
        this.sortedDistances[0][0] = -9999.0f;
        this.sortedDistances[1][0] = -9999.0f;
        this.sortedDistances[2][0] = -9999.0f;
        this.sortedDistances[3][0] = -9999.0f;
        this.sortedDistances[4][0] = -9999.0f;
        this.sortedDistances[5][0] = -9999.0f;
        this.sortedDistances[6][0] = -9999.0f;
        this.sortedDistances[7][0] = -9999.0f;
        float[] posX = lights.posX;
        float[] posY = lights.posY;
        float[] posZ = lights.posZ;
        if (this.lightingEnabled && lightCount > 0) {
            ArrayList arrayList = sortBuffer;
            arrayList.clear();
            // Grows the entry table so every light index has its own reusable entry.
            if (sortEntries.length < lightCount) {
                sortEntries = (float[][]) Array.newInstance((Class<?>) Float.TYPE, lightCount, 2);
            }
            float maxDistance = RenderSettings.lightDiscardDistance;
            float maxDistanceSq = maxDistance * maxDistance;
            int fixedCount = 0;
            Color2 position = null;
            // Keep the candidate lights ordered by squared distance, nearest first
            for (int light = 0; light < lightCount; light++) {
                List list = this.allowedKeys;
                if ((list == null || list.size() <= 0 || this.allowedKeys.contains(IntegerCache.valueOf(light))) && lights.enabled[light]) {
                    // The center is transformed lazily, only once, and only if some light passes
                    // the filter.
                    if (position == null) {
                        toCameraSpace(screenPoint);
                        position = screenPoint;
                    }
                    float fixedDistance = lights.fixedDistance[light];
                    float distanceSq;
                    // -1 means the light has no fixed distance and the real squared distance is
                    // used; any other value is squared and counted in fixedCount.
                    if (fixedDistance == -1.0f) {
                        float dx = position.x - posX[light];
                        float dy = position.y - posY[light];
                        float dz = position.z - posZ[light];
                        distanceSq = dx * dx + dy * dy + dz * dz;
                    } else {
                        fixedCount++;
                        distanceSq = fixedDistance * fixedDistance;
                    }
                    float range = lights.maxDistance[light];
                    // A light is kept if it is within its own range, or if it has no range
                    // (negative) and the global discard distance is negative or not reached.
                    // Example: range 10 with distanceSq 81 is kept; range -1, discard 50 (2500)
                    // and distanceSq 3000 is dropped.
                    if (distanceSq <= range * range || (range < 0.0f && (RenderSettings.lightDiscardDistance < 0.0f || maxDistanceSq > distanceSq))) {
                        float[] entry = sortEntries[light];
                        boolean inserted;
                        // Ordered insertion happens only with more than 8 lights or once a
                        // fixed-distance light has been seen; otherwise entries are appended in
                        // light index order.
                        if (lightCount > 8 || fixedCount > 0) {
                            int size = arrayList.size();
                            int limit = this.maxSortCount;
                            // When the list is already longer than maxSortCount, only the first
                            // maxSortCount entries are searched. A light farther than all of them
                            // is dropped rather than appended, so the list can exceed maxSortCount
                            // but its head stays ordered.
                            if (size > limit) {
                                size = limit;
                                inserted = true;
                            } else {
                                inserted = false;
                            }
                            int start;
                            // With more than 4 entries, the scan starts at the middle if the light
                            // is farther than the middle entry. Example: size 6 gives start 3, so
                            // indices 3..5 are scanned.
                            if (size > 4) {
                                start = size / 2;
                                if (!(distanceSq > ((float[]) arrayList.get(start))[0])) {
                                    start = 0;
                                }
                            } else {
                                start = 0;
                            }
                            for (; start < size; start++) {
                                if (distanceSq < ((float[]) arrayList.get(start))[0]) {
                                    entry[0] = distanceSq;
                                    entry[1] = light;
                                    arrayList.add(start, entry);
                                    inserted = true;
                                    break;
                                }
                            }
                        } else {
                            inserted = false;
                        }
                        if (!inserted) {
                            entry[0] = distanceSq;
                            entry[1] = light;
                            arrayList.add(entry);
                        }
                    }
                }
            }
            // Only the first min(maxSortCount, list size) entries are copied out.
            int used = this.maxSortCount;
            if (used > arrayList.size()) {
                used = arrayList.size();
            }
            for (int i = 0; i < used; i++) {
                int light = (int) ((float[]) arrayList.get(i))[1];
                float attenuation = lights.getAttenuation(light);
                // Negative attenuations other than -1 are replaced by the default when clamping is
                // enabled.
                if (attenuation != -1.0f && attenuation < 0.0f && RenderSettings.clampAttenuation) {
                    attenuation = RenderSettings.defaultAttenuation;
                }
                float[] row = this.sortedDistances[i];
                row[0] = attenuation;
                row[1] = lights.xTrans[light];
                // The y and z translations are stored negated, and colors in 0..255 are scaled to
                // 0..1; example: 128 becomes about 0.502.
                row[2] = -lights.yTrans[light];
                row[3] = -lights.zTrans[light];
                row[4] = lights.red[light] / 255.0f;
                row[5] = lights.green[light] / 255.0f;
                row[6] = lights.blue[light] / 255.0f;
            }
        }
        List processors = this.mesh.processors;
        if (processors != null && this.forced && processors.size() > 0) {
            android.support.v4.media.session.b_2.a(processors.get(0));
            throw null;
        }
        // A forced object that requested sorting is added to the renderer and marks its parent, so
        // the parent is added as well.
        if (this.forced && this.sortRequested) {
            renderer.addObject(this);
            Object3D parentObject = this.parent;
            if (parentObject != null) {
                parentObject.sortRequested = true;
            }
        }
        // The parent is added whenever it has requested sorting, also when the flag was set by
        // another child.
        if (this.forced) {
            Object3D parentObject = this.parent;
            if (parentObject != null && parentObject.sortRequested) {
                renderer.addObject(parentObject);
            }
        }
    }

    /**
     * Appends the eight corners of the given box as vertices and records their range in bbStart
     * and bbEnd. A bbStart of 0 is treated as no box by this method, mergeInto and buildObject.
     */
    public void setBounds(float minX, float maxX, float minY, float maxY, float minZ, float maxZ) {
        MeshBuffer meshBuffer = this.mesh;
        int start = meshBuffer.bbStart;
        // Cuts vertexCount back to where the old box began, so repeated calls replace the corners
        // instead of adding more.
        if (start != 0) {
            meshBuffer.vertexCount = start;
            meshBuffer.bbStart = 0;
            meshBuffer.bbEnd = 0;
        }
        VertexBuffer vertexBuffer = this.vertices;
        if (vertexBuffer != null) {
            // If vertices is null, only the old box is removed and boundsSet is left as it was.
            meshBuffer.bbStart = vertexBuffer.addVertex(minX, minY, minZ);
            this.vertices.addVertex(minX, minY, maxZ);
            this.vertices.addVertex(maxX, minY, minZ);
            this.vertices.addVertex(maxX, minY, maxZ);
            this.vertices.addVertex(maxX, maxY, minZ);
            this.vertices.addVertex(maxX, maxY, maxZ);
            this.vertices.addVertex(minX, maxY, minZ);
            this.mesh.bbEnd = this.vertices.addVertex(minX, maxY, maxZ);
            this.boundsSet = true;
            this.boundsReady = true;
        }
    }

    /**
     * Without a world any name is accepted. With a world, a name already in use is logged and the
     * old name is kept.
     */
    public void setName(String str) {
        RenderContext renderContext = this.world;
        if (renderContext != null && renderContext.getObjectByName(str) != null) {
            FileStorage.log("Object with name '" + str + "' already exists!", 0);
            return;
        }
        this.name = str;
    }

    /**
     * Stores the reference without copying.
     */
    public void setLocalMatrix(Matrix4 matrix4) {
        this.localMatrix = matrix4;
    }

    /**
     * A negative key turns depth sorting off; zero or more turns it on.
     */
    public void setSortKey(int i) {
        this.sortKey = i;
        if (i < 0) {
            this.zSorted = false;
        } else {
            this.zSorted = true;
        }
    }

    /**
     * mergeTextureSets clears updated, so setting it afterwards leaves updated true in both
     * branches.
     */
    public void finishBuild() {
        ArrayList arrayList = this.faces;
        if (arrayList != null && arrayList.size() > 0) {
            mergeTextureSets();
        }
        this.updated = true;
    }

    /**
     * Returns true when the bounding box lies entirely outside one frustum plane and nothing is
     * drawn. Otherwise it submits every face to the renderer and returns false. It also refreshes
     * viewMatrix and cachedTransform.
     */
    public final boolean render(RenderObject renderObject) {
        Camera camera = this.world.camera;
        float fovX = camera.fovX;
        float fovY = camera.fovY;
        float nearPlane = RenderSettings.nearPlane;
        Matrix4 matrix4 = this.tmpMatrix;
        float[][] mat = matrix4.mat;
        this.viewMatrix = camera.backMatrix;
        MeshBuffer meshBuffer = this.mesh;
        float[] zs = meshBuffer.zOrg;
        float[] xs = meshBuffer.xOrg;
        float[] ys = meshBuffer.yOrg;
        // Only non-billboard objects with fixedOrigin go through computeTransform and its cache;
        // all others are built inline here.
        if (this.fixedOrigin && !this.billboard) {
            computeTransform(matrix4);
        } else {
            Matrix4 rotation = billboardMatrix;
            matrix4.setIdentity();
            float[] translation = mat[3];
            float[] pivot = this.pivotMatrix.mat[3];
            float[] invPivot = this.invPivotMatrix.mat[3];
            translation[0] = -this.originX;
            translation[1] = -this.originY;
            translation[2] = -this.originZ;
            if (!this.billboard) {
                matrix4.matMul(this.localMatrix);
            } else {
                if (rotation == null) {
                    rotation = new Matrix4();
                    billboardMatrix = rotation;
                }
                // Unlike computeTransform, this path uses the full inverse of the view matrix,
                // kept in the shared static billboardMatrix.
                this.viewMatrix.invertInto(rotation);
                rotation.scalarMul(this.scale);
                matrix4.matMul(rotation);
            }
            // Same back-translation as in computeTransform: origin plus pivot plus inverse pivot.
            matrix4.translate(this.originX + pivot[0] + invPivot[0], this.originY + pivot[1] + invPivot[1], this.originZ + pivot[2] + invPivot[2]);
            if (this.childCount != 0) {
                matrix4 = this.billboard ? applyBillboardTransform(matrix4) : applyChildTransforms(matrix4);
            }
        }
        // The saved copy excludes the camera step that follows.
        this.cachedTransform.setTo(matrix4);
        Camera camera2 = this.world.camera;
        // Moving by the negated camera position and then rotating by the view matrix brings points
        // into camera space.
        matrix4.translate(-camera2.posX, -camera2.posY, -camera2.posZ);
        matrix4.matMul(this.viewMatrix);
        // The 3x4 coefficients are copied into locals so each corner is transformed without going
        // through the arrays.
        float[] row0 = mat[0];
        float m00 = row0[0];
        float m01 = row0[1];
        float m02 = row0[2];
        float[] row1 = mat[1];
        float m10 = row1[0];
        float m11 = row1[1];
        float m12 = row1[2];
        float[] row2 = mat[2];
        float m21 = row2[1];
        float m22 = row2[2];
        float m20 = row2[0];
        float[] row3 = mat[3];
        float m30 = row3[0];
        float m31 = row3[1];
        float m32 = row3[2];
        boolean outside;
        if (this.boundsSet) {
            MeshBuffer boundsMesh = this.mesh;
            int start = boundsMesh.bbStart;
            int end = boundsMesh.bbEnd;
            // Before bounds are ready, the vertices in front of the box may be tested instead.
            // Example: bbStart 6 and bbEnd 13 give 6 <= 8, so vertices 0..5 are scanned.
            if (!this.boundsReady && start <= end + 1 - start) {
                end = start - 1;
                start = 0;
            }
            // Count the bounding box corners lying outside each frustum plane
            int nearOut = 0;
            int farOut = 0;
            int leftOut = 0;
            int rightOut = 0;
            int bottomOut = 0;
            int topOut = 0;
            for (int i = start; i <= end; i++) {
                float z = zs[i];
                float x = xs[i];
                float y = ys[i];
                float tx = x * m00 + y * m10 + z * m20 + m30;
                float ty = x * m01 + y * m11 + z * m21 + m31;
                float tz = x * m02 + y * m12 + z * m22 + m32;
                boolean out;
                if (tz < nearPlane) {
                    nearOut++;
                    out = true;
                } else if (!(tz > RenderSettings.farPlane)) {
                    out = false;
                } else {
                    farOut++;
                    out = true;
                }
                // The frustum half-width grows with depth and is offset by the camera shift.
                // Example: tz 10, fovX 0.5 and shiftX 0.1 give bounds -5.5 and 4.5.
                float xLimit = tz * fovX;
                Camera frustumCamera = this.world.camera;
                float xShift = frustumCamera.shiftX * xLimit;
                if (tx < -xLimit - xShift) {
                    leftOut++;
                    out = true;
                } else if (tx > xLimit - xShift) {
                    rightOut++;
                    out = true;
                }
                float yLimit = tz * fovY;
                float yShift = frustumCamera.shiftY * yLimit;
                if (ty < -yLimit - yShift) {
                    bottomOut++;
                    out = true;
                } else if (ty > yLimit - yShift) {
                    topOut++;
                    out = true;
                }
                // A corner inside all planes proves the box is at least partly visible, so the
                // scan stops and no counter can reach the total.
                if (!out) {
                    break;
                }
            }
            end++;
            int total = end - start;
            // Culled only when all corners are outside the same plane. Corners split between left
            // and right, for example, still count as visible.
            if (topOut == total || rightOut == total || bottomOut == total || leftOut == total || nearOut == total || farOut == total) {
                outside = true;
            } else {
                outside = false;
            }
        } else {
            outside = false;
        }
        if (!outside) {
            this.rendered = true;
            // Iterates this object's face count; with a parent, faces are taken from the parent's
            // list at the same index, so that list must be at least as long.
            int size = this.faces.size();
            for (int i = 0; i < size; i++) {
                Object3D parentObject = this.parent;
                Face face;
                if (parentObject != null) {
                    face = (Face) parentObject.faces.get(i);
                } else {
                    face = (Face) this.faces.get(i);
                }
                // Texture sort value: id + 10000, plus sortOffset*1000, plus ((parent objectId -
                // 2) % 10)*50. Example: id 5, sortOffset 2 and parent objectId 7 give 10005 + 2000
                // + 250 = 12255.
                if (!this.zSorted && RenderSettings.sortByTexture) {
                    int[] ids = this.polygonIds;
                    int textureId;
                    if (ids.length > 1) {
                        textureId = ids[face.polyIndex];
                    } else {
                        textureId = ids[0];
                    }
                    textureId += 10000;
                    float sortValue = textureId;
                    Appearance appearance = this.appearance;
                    if (appearance != null) {
                        sortValue += (float) (appearance.sortOffset * 1000);
                    }
                    Object3D owner = this.parent;
                    if (owner != null) {
                        // Uses the same minus-2 id that getObjectId returns.
                        sortValue += (float) ((owner.objectId - 2) % 10 * 50);
                    }
                    // Values above 990000 are moved below zero by subtracting 1000000.
                    if (sortValue > 990000.0f) {
                        sortValue -= 1000000.0f;
                    }
                    this.world.renderer.addPolygon(this, sortValue, i, face);
                } else {
                    // Camera-space depth of the object's center; every face of the object gets
                    // this same value.
                    float depth = this.centerX * m02 + this.centerY * m12 + this.centerZ * m22 + m32;
                    this.world.renderer.addPolygon(this, depth, i, face);
                }
            }
            // False signals that the object was not culled and its faces were submitted.
            return false;
        }
        return outside;
    }

    /**
     * faces must already exist, which prepare or ensureFaceList makes sure of.
     */
    public final void addFace(Face face) {
        this.faces.add(face);
    }

    /**
     * The overloads forward with tag 0, flag false and no vertexIds or intersection.
     */
    public final int addTriangle(float x1, float y1, float z1, float u1, float v1, float x2, float y2, float z2, float u2, float v2, float x3, float y3, float z3, float u3, float v3, int textureId) {
        return addTriangle(x1, y1, z1, u1, v1, x2, y2, z2, u2, v2, x3, y3, z3, u3, v3, textureId, 0, false);
    }

    public final int addTriangle(float x1, float y1, float z1, float u1, float v1, float x2, float y2, float z2, float u2, float v2, float x3, float y3, float z3, float u3, float v3, int textureId, int tag, boolean flag) {
        return addTriangle(x1, y1, z1, u1, v1, x2, y2, z2, u2, v2, x3, y3, z3, u3, v3, textureId, tag, flag, null);
    }

    public final int addTriangle(float x1, float y1, float z1, float u1, float v1, float x2, float y2, float z2, float u2, float v2, float x3, float y3, float z3, float u3, float v3, int textureId, int tag, boolean flag, int[] vertexIds) {
        return addTriangle(x1, y1, z1, u1, v1, x2, y2, z2, u2, v2, x3, y3, z3, u3, v3, textureId, tag, flag, vertexIds, null);
    }

    /**
     * Stores three uv slots and their vertex indices and counts a polygon only when all three
     * vertices differ. Returns polygonCount - 1: the new polygon, the previous one when nothing
     * was counted, or -1 if none exist.
     */
    public final int addTriangle(float x1, float y1, float z1, float u1, float v1, float x2, float y2, float z2, float u2, float v2, float x3, float y3, float z3, float u3, float v3, int textureId, int tag, boolean flag, int[] vertexIds, Intersection intersection) {
        // -1 is mapped to texture 0.
        if (textureId == -1) {
            textureId = 0;
        }
        try {
            MeshBuffer meshBuffer = this.mesh;
            int firstSlot = meshBuffer.uvCount;
            // Needs more than three free slots. Example: with maxVertices 300, uvCount 296 passes
            // and 297 is rejected.
            if (firstSlot + 3 < meshBuffer.maxVertices) {
                int polygon = meshBuffer.polygonCount;
                int first;
                if (!this.frozen) {
                    first = this.vertices.findVertex(x1, y1, z1);
                } else if (vertexIds != null) {
                    first = vertexIds[0];
                } else {
                    first = -1;
                }
                // Without a match or supplied index, the vertex is appended, so frozen objects
                // without vertexIds never share vertices.
                if (first == -1) {
                    first = this.vertices.addVertex(x1, y1, z1);
                }
                MeshBuffer firstMesh = this.mesh;
                firstMesh.coords[firstSlot] = first;
                VertexBuffer firstBuffer = this.vertices;
                firstBuffer.u[firstSlot] = u1;
                firstBuffer.v[firstSlot] = v1;
                int secondSlot = firstMesh.uvCount + 1;
                firstMesh.uvCount = secondSlot;
                firstMesh.points[polygon][0] = firstSlot;
                int second;
                if (!this.frozen) {
                    second = firstBuffer.findVertex(x2, y2, z2);
                } else if (vertexIds != null) {
                    second = vertexIds[1];
                } else {
                    second = -1;
                }
                if (second == -1) {
                    second = this.vertices.addVertex(x2, y2, z2);
                }
                MeshBuffer secondMesh = this.mesh;
                secondMesh.coords[secondSlot] = second;
                VertexBuffer secondBuffer = this.vertices;
                secondBuffer.u[secondSlot] = u2;
                secondBuffer.v[secondSlot] = v2;
                int thirdSlot = secondMesh.uvCount + 1;
                secondMesh.uvCount = thirdSlot;
                secondMesh.points[polygon][1] = secondSlot;
                int third;
                if (!this.frozen) {
                    third = secondBuffer.findVertex(x3, y3, z3);
                } else if (vertexIds != null) {
                    third = vertexIds[2];
                } else {
                    third = -1;
                }
                if (third == -1) {
                    third = this.vertices.addVertex(x3, y3, z3);
                }
                MeshBuffer thirdMesh = this.mesh;
                thirdMesh.coords[thirdSlot] = third;
                VertexBuffer thirdBuffer = this.vertices;
                thirdBuffer.u[thirdSlot] = u3;
                thirdBuffer.v[thirdSlot] = v3;
                thirdMesh.uvCount++;
                // Writes the resolved indices back so the caller can pass them to later frozen
                // calls.
                if (vertexIds != null) {
                    vertexIds[0] = first;
                    vertexIds[1] = second;
                    vertexIds[2] = third;
                }
                // Degenerate triangles are not counted as polygons
                if (third != first && third != second && second != first) {
                    if (third < this.minVertexIndex) {
                        this.minVertexIndex = third;
                    }
                    if (second < this.minVertexIndex) {
                        this.minVertexIndex = second;
                    }
                    if (first < this.minVertexIndex) {
                        this.minVertexIndex = first;
                    }
                    if (third > this.maxVertexIndex) {
                        this.maxVertexIndex = third;
                    }
                    if (second > this.maxVertexIndex) {
                        this.maxVertexIndex = second;
                    }
                    if (first > this.maxVertexIndex) {
                        this.maxVertexIndex = first;
                    }
                    // The third slot is recorded only for counted polygons, together with the
                    // texture id.
                    thirdMesh.points[polygon][2] = thirdSlot;
                    this.polygonIds[polygon] = textureId;
                    thirdMesh.polygonCount++;
                }
            } else {
                FileStorage.log("Polygon index out of range - object is too large!", 0);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            FileStorage.log("Polygon index out of range - object is too large!", 0);
        }
        return this.mesh.polygonCount - 1;
    }

    /**
     * Appends this object's uvs, texture layer ids, vertex indices, polygons, positions, normals
     * and texture ids into target at target's current counts. target must have room for them.
     * Vertices are copied, not deduplicated against target's.
     */
    public final void mergeInto(Object3D target) {
        MeshBuffer targetMesh = target.mesh;
        // The offsets are read once and the counts are raised only at the end, so every copy below
        // uses the same offsets.
        int slotOffset = targetMesh.uvCount;
        int vertexOffset = targetMesh.vertexCount;
        int polygonOffset = targetMesh.polygonCount;
        VertexBuffer vertexBuffer = this.vertices;
        if (vertexBuffer != null && vertexBuffer.layerU != null) {
            target.hasTexSets = true;
            target.textureLayerCount = Math.max(target.textureLayerCount, this.textureLayerCount);
            target.vertices.createLayers();
            // All layers up to maxTextureLayers - 1 are copied, regardless of textureLayerCount.
            int layers = RenderSettings.maxTextureLayers - 1;
            for (int layer = 0; layer < layers; layer++) {
                VertexBuffer targetBuffer = target.vertices;
                float[] targetU = targetBuffer.layerU[layer];
                float[] targetV = targetBuffer.layerV[layer];
                VertexBuffer sourceBuffer = this.vertices;
                float[] sourceU = sourceBuffer.layerU[layer];
                float[] sourceV = sourceBuffer.layerV[layer];
                for (int i = 0; i < this.mesh.uvCount; i++) {
                    int index = i + slotOffset;
                    targetU[index] = sourceU[i];
                    targetV[index] = sourceV[i];
                }
            }
        }
        if (this.texCoordsA != null) {
            int layers = RenderSettings.maxTextureLayers - 1;
            for (int layer = 0; layer < layers; layer++) {
                if (target.texCoordsA == null) {
                    int layerCount = RenderSettings.maxTextureLayers - 1;
                    int[] ids = target.polygonIds;
                    // Target's layer id tables are created on first need, sized to its polygonIds
                    // length.
                    target.texCoordsA = (int[][]) Array.newInstance((Class<?>) Integer.TYPE, layerCount, ids.length);
                    int layerCount2 = RenderSettings.maxTextureLayers - 1;
                    int[] ids2 = target.polygonIds;
                    target.texCoordsB = (int[][]) Array.newInstance((Class<?>) Integer.TYPE, layerCount2, ids2.length);
                }
                System.arraycopy(this.texCoordsA[layer], 0, target.texCoordsA[layer], polygonOffset, this.mesh.polygonCount);
                System.arraycopy(this.texCoordsB[layer], 0, target.texCoordsB[layer], polygonOffset, this.mesh.polygonCount);
            }
        }
        VertexBuffer sourceVertices = this.vertices;
        if (sourceVertices != null) {
            VertexBuffer targetVertices = target.vertices;
            float[] targetU = targetVertices.u;
            float[] targetV = targetVertices.v;
            int[] targetCoords = target.mesh.coords;
            float[] sourceU = sourceVertices.u;
            float[] sourceV = sourceVertices.v;
            int[] sourceCoords = this.mesh.coords;
            int slots = this.mesh.uvCount;
            for (int i = 0; i < slots; i++) {
                int index = i + slotOffset;
                targetU[index] = sourceU[i];
                targetV[index] = sourceV[i];
                // Slot-to-vertex links are shifted by the vertex offset. Example: vertex 4 becomes
                // 16 when target already has 12 vertices.
                targetCoords[index] = sourceCoords[i] + vertexOffset;
            }
        }
        MeshBuffer sourceMesh = this.mesh;
        if (sourceMesh != null) {
            int polygons = sourceMesh.polygonCount;
            int[][] targetPoints = target.mesh.points;
            int[][] sourcePoints = sourceMesh.points;
            for (int i = 0; i < polygons; i++) {
                int[] targetPoint = targetPoints[i + polygonOffset];
                int[] sourcePoint = sourcePoints[i];
                // Polygon slot indices are shifted by the slot offset. Example: slots (0,1,2)
                // become (30,31,32) when target has 30 slots.
                targetPoint[0] = sourcePoint[0] + slotOffset;
                targetPoint[1] = sourcePoint[1] + slotOffset;
                targetPoint[2] = sourcePoint[2] + slotOffset;
            }
            MeshBuffer source = this.mesh;
            int vertexCount = source.vertexCount;
            int bbStart = source.bbStart;
            // The bounding box vertices at the end of the list are not copied
            int copied = bbStart == 0 ? vertexCount : bbStart;
            MeshBuffer destination = target.mesh;
            float[] targetX = destination.xOrg;
            float[] targetY = destination.yOrg;
            float[] targetZ = destination.zOrg;
            float[] targetNx = destination.nxOrg;
            float[] targetNy = destination.nyOrg;
            float[] targetNz = destination.nzOrg;
            float[] sourceX = source.xOrg;
            float[] sourceY = source.yOrg;
            float[] sourceZ = source.zOrg;
            float[] sourceNx = source.nxOrg;
            float[] sourceNy = source.nyOrg;
            float[] sourceNz = source.nzOrg;
            // Example: vertexCount 20 with bbStart 12 copies only vertices 0..11.
            for (int i = 0; i < copied; i++) {
                int index = i + vertexOffset;
                targetX[index] = sourceX[i];
                targetY[index] = sourceY[i];
                targetZ[index] = sourceZ[i];
                targetNx[index] = sourceNx[i];
                targetNy[index] = sourceNy[i];
                targetNz[index] = sourceNz[i];
            }
            int sourcePolygons = this.mesh.polygonCount;
            int[] ids = this.polygonIds;
            if (ids != null) {
                System.arraycopy(ids, 0, target.polygonIds, polygonOffset, sourcePolygons);
            }
            // The counts are raised last; merged.vertexCount grows by the vertices copied, not by
            // the source's vertexCount.
            MeshBuffer merged = target.mesh;
            merged.polygonCount += this.mesh.polygonCount;
            merged.vertexCount += copied;
            merged.uvCount += this.mesh.uvCount;
        }
    }

    /**
     * Same as buildObject(true), which ends in rebuild.
     */
    public void build2() {
        buildObject(true);
    }

    /**
     * Computes the center and bounds, compresses an uncompressed mesh, calculates normals when the
     * appearance asks for them, then calls prepare: forced without a build for false, or rebuild
     * for true. Exceptions are logged, not rethrown.
     */
    public void buildObject(boolean z) {
        try {
            this.built = true;
            if (!this.mesh.compressed) {
                updateCenter();
                updateBoundsFromMesh();
                resetMesh();
            } else {
                updateCenter();
                // A compressed mesh keeps an existing box and only recomputes one when bbStart is
                // 0.
                if (this.mesh.bbStart != 0) {
                    this.boundsSet = true;
                } else {
                    updateBoundsFromMesh();
                }
            }
            Appearance appearance = this.appearance;
            if (appearance != null && appearance.calcNormals) {
                MeshBuffer meshBuffer = this.mesh;
                if (!meshBuffer.normalsCalculated) {
                    meshBuffer.calculateNormals(this.vertices);
                }
            }
            List list = this.mesh.processors;
            if (list != null && list.size() > 0) {
                android.support.v4.media.session.b_2.a(this.mesh.processors.get(0));
                throw null;
            }
            // false gives prepare(true, false), a forced object with needsBuild off; true gives
            // prepare(false, true).
            if (!z) {
                prepare(true, z);
            } else {
                rebuild();
            }
        } catch (Exception e) {
            FileStorage.log("Couldn't build() object (" + this.name + ")! Check if the object is assigned to a world and if the TextureManager has all required textures loaded.", 2);
            FileStorage.logException(e, 0);
        }
    }

    /**
     * The box array is read in the order minX, maxX, minY, maxY, minZ, maxZ, matching setBounds.
     */
    public void updateBoundsFromMesh() {
        synchronized (this.mesh) {
            float[] box = this.mesh.calcBoundingBox();
            setBounds(box[0], box[1], box[2], box[3], box[4], box[5]);
        }
    }

    /**
     * The center is always updated; the origin follows it only while pivotLocked is false.
     */
    public void updateCenter() {
        Color2 center = this.mesh.calcCenter();
        if (!this.pivotLocked) {
            this.originX = center.x;
            this.originY = center.y;
            this.originZ = center.z;
        }
        this.centerX = center.x;
        this.centerY = center.y;
        this.centerZ = center.z;
    }

    /**
     * Compression is delegated to the mesh.
     */
    public void resetMesh() {
        this.mesh.compress();
    }

    /**
     * Not forced, with a build requested.
     */
    public void rebuild() {
        prepare(false, true);
    }

    /**
     * z sets forced and z2 sets needsBuild. Caching is enabled when the object is forced, or at
     * least two RenderObjects are active, or it has 1000 or more polygons, provided a build is
     * requested and no processors exist; otherwise alwaysRebuild decides.
     */
    public void prepare(boolean z, boolean z2) {
        if (this.faces != null) {
            return;
        }
        this.forced = z;
        boolean cache;
        List processors = this.mesh.processors;
        // Example: 1500 polygons with z2 true and no processors makes it cacheable even when not
        // forced.
        if ((z || RenderObject.activeCount >= 2 || this.mesh.polygonCount >= 1000) && z2 && (processors == null || processors.size() == 0)) {
            cache = true;
        } else {
            cache = this.alwaysRebuild;
        }
        this.cacheable = cache;
        // Read later by mergeTextureSets to decide whether to strip and compile.
        this.needsBuild = z2;
        this.rebuildIndex = -1;
        float renderScale = RenderSettings.renderScale;
        ensureFaceList();
    }

    /**
     * Creates the list only when missing, so existing faces are kept.
     */
    public final void ensureFaceList() {
        if (this.faces == null) {
            this.faces = new ArrayList(1);
        }
    }

    /**
     * Changes only how later addTriangle calls resolve vertices.
     */
    public void freeze() {
        this.frozen = true;
    }

    /**
     * Same math as fillWorldPosition, writing into the given point with lightPointMatrix as
     * scratch.
     */
    public final void toCameraSpace(Color2 color2) {
        transformPoint(this.centerX, this.centerY, this.centerZ, color2, null, lightPointMatrix);
    }

    public Properties getMaterial() {
        return this.material;
    }

    public Color2 getCenter() {
        return Color2.create(this.centerX, this.centerY, this.centerZ);
    }

    /**
     * Returns objectId minus 2, the same offset render uses in its texture sort term.
     */
    public int getObjectId() {
        return this.objectId - 2;
    }

    public MeshBuffer getMesh() {
        return this.mesh;
    }

    public String getName() {
        return this.name;
    }

    /**
     * No collider is provided here.
     */
    public Collider getCollider() {
        return null;
    }

    /**
     * Computes this object's transform into the given matrix, or a new one when it is null, and
     * applies it to the point as a row vector. The result goes to the point and/or the array,
     * whichever is non-null.
     */
    public final void transformPoint(float x, float y, float z, Color2 color2, float[] result, Matrix4 matrix4) {
        float[][] mat = computeTransform(matrix4).mat;
        float[] row0 = mat[0];
        float m00 = row0[0];
        float[] row1 = mat[1];
        float m10 = row1[0];
        float m11 = row1[1];
        float[] row2 = mat[2];
        float m21 = row2[1];
        float m20 = row2[0];
        float m01 = row0[1];
        float m22 = row2[2];
        float m12 = row1[2];
        float m02 = row0[2];
        float[] row3 = mat[3];
        float m30 = row3[0];
        float m31 = row3[1];
        float m32 = row3[2];
        float tx = m00 * x + m10 * y + m20 * z + m30;
        float ty = m01 * x + m11 * y + m21 * z + m31;
        float tz = m02 * x + m12 * y + z * m22 + m32;
        // With both targets null, the only effect is computing the matrix, which can fill the
        // fixedOrigin cache.
        if (color2 != null) {
            color2.x = tx;
            color2.y = ty;
            color2.z = tz;
        }
        if (result != null) {
            result[0] = tx;
            result[1] = ty;
            result[2] = tz;
        }
    }

    /**
     * Read by computeScale and applyBillboardTransform, so it includes no parent or child scale.
     */
    public float getScale() {
        return this.scale;
    }
}
