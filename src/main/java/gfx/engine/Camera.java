/*
 * Holds the camera position, size and projection extents, and builds an orientation matrix whose
 * columns act as movement axes. setViewport derives half extents and pixel-per-unit scales from
 * the viewport size and RenderSettings. lookAt writes side, up and view-direction columns into
 * viewStack and sets modelStack to them, and move reads those axes from modelStack.
 * restoreViewport swaps the global pixel scales with savedH/savedI when called with false, and
 * puts them back when called with true.
 */
package gfx.engine;

import java.io.Serializable;

public class Camera implements Serializable {

	public float baseScale;
	public float shrinkFactor=0.0f;
	public float growFactor=0.0f;
	public float savedH=-1.0f;
	public float savedI=-1.0f;
	public float posX;
	public float posY;
	public float posZ;
	public float size;
	public float limit;

	public Matrix4 modelStack = new Matrix4();
	public Matrix4 viewStack = null;
	public int mode = 0;
	public float[] matrixBuffer = new float[16];
	public Matrix4 projectionMatrix = new Matrix4();
	public Matrix4 viewMatrix = new Matrix4();
	public float scaleX;
	public float scaleY;
	public float halfWidth;
	public float halfHeight;
	public float nearPlane;
	public float farPlane;
	public float backupH;
	public float backupI;

	public float minLimit;

	/**
	 * Backs up the current global pixel scales and takes the initial size from
	 * RenderSettings.baseSize. A limit of -1 means no vertical limit is set.
	 */
	public Camera()
	{
		backupH=RenderSettings.pixelScaleX;
		backupI=RenderSettings.pixelScaleY;
		size=RenderSettings.baseSize;
		baseScale=size;

		scaleX=1;
		scaleY=1;

		limit = -1;
		minLimit = -1;

		halfWidth=1;
		halfHeight=1;

		nearPlane=0.5f;
		farPlane=1.5f;
	}
	
	/**
	 * Shrinks the value by shrinkFactor times its magnitude, so negative values move further from
	 * zero: shrinkFactor 0.1 turns 10 into 9 and -10 into -11, and the default of 0 changes
	 * nothing.
	 */
	public float get(float value)
	{
		value-=shrinkFactor*Math.abs(value);
		return value;
	} 
	
	/**
	 * Mirror of get using growFactor: 0.1 turns 10 into 11 and -10 into -9.
	 */
	public float set(float value)
	{
		value+=growFactor*Math.abs(value);
		return value;
	}
	
	public void setViewport(int width,int height)
	{
		float cameraSize=size/2;
	
		// Example: size 1.25 at 800×600 gives halfWidth 0.625 and halfHeight 0.625×0.75 = 0.46875,
		// so scaleX = 800/1.25 = 640 and scaleY = 600/0.9375 = 640, giving equal scales on both
		// axes.
		if(RenderSettings.fixedAspect&&limit==-1)
		{
			halfWidth=cameraSize; 
			halfHeight=cameraSize*((float)(height)/ (float)width);		 
		}
		else
		{
			halfWidth=cameraSize;
			halfHeight=cameraSize;

			// A set limit overrides the vertical extent whatever the aspect; for example, limit 2
			// gives halfHeight 1.
			if(limit!=-1)
				halfHeight=(limit/2);  
		}
		
		// The scales are computed before the division at 121, so they use the undivided extents.
		scaleX=(width )/(halfWidth*2);
		
		scaleY=(height )/(halfHeight*2);
		
		
		if(!RenderSettings.scaleByPixel)
		{
			halfWidth/=RenderSettings.pixelScaleX;
			halfHeight/=RenderSettings.pixelScaleX;
		}
		
	}
 
	public Matrix4 getModelStack() {
		return modelStack;
	}

	public float getSize() {
		return size;
	}

	public float getLimit() {
		return limit;
	}

	public void lookAt(Color2 target) {
	
		// Created on the first lookAt and reused by later calls.
		if ( viewStack == null )
			viewStack = new Matrix4();
	
		float	upx = 0.0f, upy = 1.0f, upz = 0.0f;	
	
		float directionX = target.r - posX;
		float directionY = target.g - posY;
		float directionZ = target.b - posZ;	
		
		// If the target were straight above or below, direction would be parallel to up (0,1,0)
		// and their cross product would be zero; the tiny x offset keeps the side axis defined.
		if ( directionX == 0.0f && directionZ == 0.0f )
			directionX += 1e-20f; 
	
		//normalise direction
		float DOT = ( float ) Math.sqrt ( directionX*directionX + directionY*directionY + directionZ*directionZ );
		if ( DOT != 0.0f ) {
			directionX /= DOT;
			directionY /= DOT;
			directionZ /= DOT;
		}
		
		
		Matrix4 v = viewStack;
		
		v.setIdentity();
		float[][] values = v.values;
	
		// up axis in column 1
		values[0][1] = upx;
		values[1][1] = upy;
		values[2][1] = upz;
	
		// view direction in column 2
		values[0][2] = directionX;
		values[1][2] = directionY;
		values[2][2] = directionZ;
	
		// Side axis = up × direction. It is normalised below unless its length is zero.
		float a = ( upy * directionZ ) - ( upz * directionY );
		float b = ( upz * directionX ) - ( upx * directionZ );
		float c = ( upx * directionY ) - ( upy * directionX );
	
		float sqrt = ( float ) Math.sqrt ( a*a + b*b + c*c );
	
		if ( sqrt != 0.0f  ) {
			a /= sqrt;
			b /= sqrt;
			c /= sqrt;			
		}
	
		// Up is recomputed as direction × side, so all three columns are mutually perpendicular.
		float newUpX = ( directionY * c ) - ( directionZ * b );
		float newUpY = ( directionZ * a ) - ( directionX * c );
		float newUpZ = ( directionX * b ) - ( directionY * a );
	
		sqrt = ( float ) Math.sqrt ( newUpX*newUpX + newUpY*newUpY + newUpZ*newUpZ );
		
		if ( sqrt != 0.0f ) {
			newUpX /= sqrt;
			newUpY /= sqrt;
			newUpZ /= sqrt;
		}		
	
		// side axis in column 0
		values[0][0] = a;
		values[1][0] = b;
		values[2][0] = c;
	
		// recomputed up axis in column 1
		values[0][1] = newUpX;
		values[1][1] = newUpY;
		values[2][1] = newUpZ;
	
		v.orthonormalize();
		// modelStack is set to these axes, which move reads.
		modelStack.setTo(v);
	}

	/**
	 * Odd i moves along the positive axis and even i along the negative one. i 1/2 selects column
	 * 2 (view direction), i 3/4 selects column 1 (up), and i 5/6 selects column 0 (side). Trace
	 * for i=5: (5+1)/2-1 = 2, then 2-2 = 0.
	 */
	public void move(int i, float amount) {

        float cos = 1;
		if ((i & 1)!=1) {
			cos=-1;
            
		}
        cos *= amount;
 		
 		i=(i+1)/2-1;
 		
 		i=2-i;
     
          this.posX += modelStack.values[0][i]*cos;
          this.posY += modelStack.values[1][i]*cos;
          this.posZ += modelStack.values[2][i]*cos;
		
	}

    public void restoreViewport(boolean restore)
    {
    	// Does nothing while savedH keeps its -1 default.
    	if(savedH!=-1)
    	{
    		if(!restore)
    		{
        		// The current scales are backed up before the saved ones are installed, so a later
        		// call with true returns them.
        		backupH=RenderSettings.pixelScaleX;
        		backupI=RenderSettings.pixelScaleY;
        		
    			RenderSettings.pixelScaleX=savedH;
    			RenderSettings.pixelScaleY=savedI;
    			
    		}
    		else //return back
    		{
    			RenderSettings.pixelScaleX=backupH;
    			RenderSettings.pixelScaleY=backupI;
        		
    		}
    	}
    	
    }

}
