/*
 * Represents a width × height drawable that owns a NativeRenderer and tracks the VisibilityList
 * objects it belongs to. The constructor assigns a sequential id and initialises the renderer.
 * setColor and render forward to the renderer, and render also counts updates. Visibility lists
 * are registered without duplicates, and lists flagged disposed are pruned before registration, on
 * dispose and on finalisation. dispose detaches the object from its lists and releases pending
 * handles, then disposes the renderer and sets it to null, which draw and render dereference.
 */
package gfx.engine;

import java.io.Serializable;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class RenderObject implements Serializable {
	
	/**
	 * Each constructor takes the current value as its id and then increments it.
	 */
	public static long nextId = 0l;
	public static int activeCount = 0;

	public transient NativeRenderer nativeRenderer = null;
	public transient boolean destroyed = false;

	public Long id = null;
	public int textureId = -1;
	public int shaderId = -1;

	public int vertexCount;
	public int state = 0;
	public boolean visible = false;

	public transient Texture texture = null;
	public transient long updateCount = 0l;
	/**
	 * These fields are transient, so they are null after deserialisation; pruneHidden recreates
	 * visibilityLists and releaseHandles recreates pendingRemovals.
	 */
	public transient ArrayList visibilityLists = new ArrayList(2);
	public transient ArrayList pendingRemovals = new ArrayList(1);
	public Properties properties = new Properties();

	public int width;
	public int height;

	public float centerX;
	public float centerY;

	public RenderObject(GL10 gl, int width, int height) {
		id = Long.valueOf(nextId ++);
		visible = true;

		this.vertexCount = (width*height);

		this.width = width;
		this.height = height;
		
		this.centerX = this.width/2.0f;
		this.centerY = this.height/2.0f;
		
		// Renderer failures are logged, not thrown, so construction still finishes and state is
		// set below.
		try
		{
			activeCount = 0;
			state = 0;
			nativeRenderer = new NativeRenderer();
			nativeRenderer.init(gl, this.width, this.height);
		}
		catch (Exception e)
		{
			Log2.logException(e, 0);
		}
		
		// state 1: created with a GL context, 2: created without one
		if (gl != null)
		{
			state = 1;
			activeCount = 1;
		}
		else
		{
			state = 2;
			activeCount = 2;
		}
	}

	public void setColor(int color)
	{
		// Unpacks an ARGB int into (r, g, b, a); for example, 0x80FF0000 gives 255, 0, 0, 128.
		properties.setColor(color>>16 & 0xFF, color>>8 & 0xFF, color & 0xFF,color>>24 & 0xFF);
		
		draw(properties);
		
	}
	
	public final void markUpdated() {
		if (!destroyed) {
			updateCount ++;
		}
	}

	public final void pruneHidden() {
		if (visibilityLists == null) {
			visibilityLists = new ArrayList(2);
		}

		// Disposed lists are collected first and removed in a second pass, so the index loop never
		// walks a list that is shrinking.
		ArrayList hiddenLists = null;
		{
			VisibilityList visibilityList;
			for (int i = 0; i < visibilityLists.size(); i ++) {
				visibilityList = (VisibilityList) visibilityLists.get(i);
				if (visibilityList.disposed) {
					if (hiddenLists == null) {
						hiddenLists = new ArrayList();
					}
					hiddenLists.add(visibilityList);
				}
			}
		}
		if (hiddenLists != null){
			for (int i = 0; i < hiddenLists.size(); i ++) {
				visibilityLists.remove(hiddenLists.get(i));
			}
		}
	}

	public final void registerVisibility(VisibilityList visibilityList) {
		// Pruning first means the contains check sees only live lists.
		pruneHidden();
		if (!visibilityLists.contains(visibilityList)) {
			visibilityLists.add(visibilityList);
		}
	}

	public void draw(Properties appearance) {
		nativeRenderer.applyProperties(appearance);
	}

	/**
	 * Renders the element.
	 */
	public void render() {						// Renders the element
		markUpdated();
		nativeRenderer.render();
		
	}

	/**
	 * Removes the element from its visibility lists, releases pending handles
	 * and disposes the native renderer.
	 */
	public void dispose() {
		pruneHidden();
		unregisterVisibility();
		releaseHandles();

		if (nativeRenderer != null) {
			nativeRenderer.dispose();
			nativeRenderer= null;
		}
	}

	public void releaseHandles() {
		if (pendingRemovals == null) {
			pendingRemovals = new ArrayList(1);
		}
		for (int i = 0; i < pendingRemovals.size(); i ++) {
			android.support.v4.media.session.HandleHelper.dispose(pendingRemovals.get(i));
			removeHandle(null);
		}
	}

	public void removeHandle(Disposable handle) {
		pendingRemovals.remove(handle);
		nativeRenderer.removeHandle(handle);
	}

	public final void unregisterVisibility() {
		// An exception stops the loop; it is logged at level 1 and not rethrown.
		try {
			for (int i = 0; i < visibilityLists.size(); i ++) {
				((VisibilityList) visibilityLists.get(i)).remove(this);
			}
		} catch (final Exception e) {
			Log2.log("Couldn't unregister visibility list!",1);
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public void finalize() {
		pruneHidden();
		unregisterVisibility();
	}

	public Long getId() {
		return id;
	}

}
