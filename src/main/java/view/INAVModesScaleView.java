/*
 * Draws a horizontal scale for one channel from 900 to 2100 and marks where that channel's current
 * value falls. reloadValues fetches a fresh map of channel values from MspProtocol and redraws,
 * and setCurrentAUX picks the key to read from that map. onDraw places 49 tick positions evenly
 * across scaleWidth, and positionFor turns the value into one of those tick indexes so the cursor
 * can be drawn over the matching tick.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.msp.MspProtocol;

import java.util.HashMap;
import java.util.Map;

import app.util.StringUtils;

public class INAVModesScaleView extends View {

	public Context context;
	/**
	 * Width of the scale in pixels, set in the constructor to the screen width minus a margin
	 * dimension; it is split into 48 equal steps.
	 */
	public int scaleWidth = 800;

	public String currentAux = "CH 5";
	public Map channelValues = new HashMap();
	
	public INAVModesScaleView(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
		
		context = mContext;
		
		int margins = context.getResources().getDimensionPixelSize(2131165692);
		scaleWidth = StringUtils.getScreenWidth(context) - margins;
	}
	
	/**
	 * Maps a channel value (900..2100) to its tick index on the scale.
	 */
	public int positionFor(int value) {
		int min = 900;
		int max = 2100;
		
		double interval = ((max - min) / 48);
		
		return (int) ((value - min) / interval);
	}
	
	/**
	 * Replaces the whole map, so the cursor shows whatever the map held when it was last fetched.
	 */
	public void reloadValues() {
		channelValues = MspProtocol.getPortMap();
		
		invalidate();
	}
	
	@Override
    public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		paintText.setColor(Color.parseColor("#999999"));
		float textSize = context.getResources().getDimension(2131166435);
		paintText.setTextSize(textSize);
		
		Rect bounds = new Rect();
		paintText.getTextBounds("900", 0, "900".length(), bounds);
		int widthXBounds = bounds.width();
		bounds = new Rect();
		paintText.getTextBounds("2100", 0, "2100".length(), bounds);
		int widthMaxBounds = bounds.width();
		int heightMaxBounds = bounds.height();
		
		float scaleDistance = scaleWidth / 48f;
		
		// Shifts the whole scale right by half the width of "900", so the first label is not cut
		// off at the left edge.
		int xCenter = widthXBounds / 2;
		
		for (int x = 0; x < 49; x++) {
			paint.setColor(Color.parseColor("#999999"));
			paint.setStrokeWidth(2);
			
			// Long ticks every 100 units from 1000 to 2000, plus both ends: index 4 is 900 + 4 *
			// 25 = 1000. Middle labels are centred on their tick, while "900" and "2100" are
			// shifted less and more so that they stay inside the view.
			if (x == 0 || x == 4 || x == 12 || x == 20 || x  == 24 || x == 28 ||  x == 36 || x == 44 || x == 48) {
	    		canvas.drawLine(xCenter + (x * scaleDistance), 0, xCenter + (x * scaleDistance), 24, paint);
	    		
	    		if (x == 0)  {
	    			canvas.drawText("900", (xCenter + (x * scaleDistance)) - widthXBounds / 3, 35 + heightMaxBounds, paintText);
	    		}
	    		else if (x == 4)  {
	    			canvas.drawText("1000", (xCenter + (x * scaleDistance)) - widthMaxBounds / 2, 35 + heightMaxBounds, paintText);
	    		}
	    		else if (x == 12)  {
	    			canvas.drawText("1200", (xCenter + (x * scaleDistance)) - widthMaxBounds / 2, 35 + heightMaxBounds, paintText);
	    		}
	    		else if (x == 20)  {
	    			canvas.drawText("1400", (xCenter + (x * scaleDistance)) - widthMaxBounds / 2, 35 + heightMaxBounds, paintText);
	    		}
	    		else if (x == 24)  {
	    			canvas.drawText("1500", (xCenter + (x * scaleDistance)) - widthMaxBounds / 2, 35 + heightMaxBounds, paintText);
	    		}
	    		else if (x == 28)  {
	    			canvas.drawText("1600", (xCenter + (x * scaleDistance)) - widthMaxBounds / 2, 35 + heightMaxBounds, paintText);
	    		}
	    		else if (x == 36)  {
	    			canvas.drawText("1800", (xCenter + (x * scaleDistance)) - widthMaxBounds / 2, 35 + heightMaxBounds, paintText);
	    		}
	    		else if (x == 44)  {
	    			canvas.drawText("2000", (xCenter + (x * scaleDistance)) - widthMaxBounds / 2, 35 + heightMaxBounds, paintText);
	    		}
	    		else if (x == 48)  {
	    			canvas.drawText("2100", (xCenter + (x * scaleDistance)) - widthMaxBounds * 3 / 4, 35 + heightMaxBounds, paintText);
	    		}
	    	}
			else if (x == 2 || x == 6 || x == 8 || x == 10 || x == 14 || x  == 16 || 
				x == 18 || x == 22 || x == 26 || x == 30 || x == 32 || x == 34 || x == 38 || 
				x == 40 || x == 42 || x == 46) {
				// Short ticks fall on the remaining even indexes, every 50 units (index 2 is 950);
				// odd indexes get no tick.
				canvas.drawLine(xCenter + (x * scaleDistance), 0, xCenter + (x * scaleDistance), 12, paint);
			}
			
			// Draw cursor of the current value
			if (channelValues != null && StringUtils.isInteger(""+channelValues.get(currentAux)) && 
				x == positionFor((Integer)channelValues.get(currentAux))) {
				paint.setColor(Color.parseColor("#993DA8D7"));
				paint.setStrokeWidth(12);
				canvas.drawLine(xCenter + (x * scaleDistance), 0, xCenter + (x * scaleDistance), 24, paint);
			}
		}
	}

	/**
	 * Reloads right away, so the cursor jumps to the new channel's current value.
	 */
	public void setCurrentAUX(String theCurrentAUX) {
		currentAux = theCurrentAUX;
		
		reloadValues();
	}
}
