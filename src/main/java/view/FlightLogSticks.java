/*
 * Draws two stick boxes showing the four rcCommand channels of one blackbox log record. bindModel
 * must run first: it finds the record columns for rcCommand[0..3] and builds the curve used on
 * channels 0 and 1. Each updateFromData call runs updateStickValues, which turns the record into
 * normalised stick positions and text labels using mode and reversed, and then requests a redraw.
 * onDraw reads only values, labels, mode and the text metrics from the constructor, so drawing
 * never touches the record itself.
 */
package view;

import app.audio.BlackboxLog;
import app.audio.CurveTable;
import app.audio.FieldNameTable;
import app.model.Config;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.util.ByteUtil;
import app.util.StringUtils;

public class FlightLogSticks extends View {

	public Context context;
	public Paint paint;
	public int textWidth;
	public int textHeight;
	public int mode = 2;
	public boolean reversed = false;
	public boolean showFlightModes = false;
	
	public BlackboxLog model;
	public Config config;
	/**
	 * Record column of each rcCommand channel, filled by bindModel; a field missing from the log
	 * leaves its slot at 0, so that channel reads column 0.
	 */
	public int[] rcCommandIndexes;
	// stick positions, normalized to -1..1
	public double[] values = new double[] { 0.0, 0.0, 0.0, 0.0 };
	/**
	 * Text for each axis, in the same slot order as values: slots 0 and 1 belong to the left stick
	 * (drawn below it and beside it), slots 2 and 3 to the right stick.
	 */
	public String[] labels = new String[]{ "0", "0", "0", "0" };
	
	/**
	 * Null until bindModel builds it, and updateStickValues calls it for every mode, so updates
	 * must not come before binding.
	 */
	public CurveTable filter;
	
	public FlightLogSticks(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
		
		context = mContext;
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float textSize = context.getResources().getDimension(2131166408);
		paint.setStrokeWidth(2);
		paint.setTextSize(textSize);
		paint.setColor(Color.parseColor("#FFFFFF"));
		
		Rect bounds = new Rect();
	    // Measured once, this sample label sets textWidth, the gutter that onDraw keeps free
	    // beside each box for the side labels.
	    paint.getTextBounds("1000 us", 0, "1000 us".length(), bounds);

	    textWidth = bounds.width();
	    textHeight = bounds.height();
	}
	
	/**
	 * These setters redraw only on a real change; reversed and the channel mapping of mode reach
	 * values only at the next updateStickValues, while the Mode caption follows mode at once.
	 */
	public void setReversed(boolean newReversed) {
		if (reversed != newReversed) {
			reversed = newReversed;
			invalidate();
		}
	}
	
	public void setMode(int newMode) {
		if (mode != newMode) {
			mode = newMode;
			invalidate();
		}
	}
	
	public void setShowFlightModes(boolean newFlightMode) {
		if (showFlightModes != newFlightMode) {
			showFlightModes = newFlightMode;
			invalidate();
		}
	}
	
	/**
	 * Reads the four channels from the record, builds one label per channel, then places each
	 * channel in a display slot by mode and clamps every slot to -1..1; the fields must be set by
	 * bindModel before this runs.
	 */
	public void updateStickValues(double[] record) {
		double[] rVals = new double[] { 0, 0, 0, 0};
		String[] rComments = new String[4];
		int i = 0;
		for (i=0; i<4; i++) {
			if (StringUtils.isEmpty(rcCommandIndexes[i]+"")) return;
			rVals[i] = record[rcCommandIndexes[i]];
			if (labels != null) {
				// The label is the channel as a whole number, with channel 2 negated: a raw -300
				// on channel 2 shows as "300".
				rComments[i] = ByteUtil.toInt(rVals[i] * (i != 2 ? 1 : -1))+"";
				if (showFlightModes) {
					// With flight modes on and a flightModeFlags field present, the plain number
					// is replaced by FieldNameTable's formatted text, which also gets the current
					// flag value.
					Integer flightModesIndex = model.getFieldIndex("flightModeFlags");
					if (flightModesIndex != null) {
						int status = ByteUtil.toInt(record[flightModesIndex]);
						rComments[i] = FieldNameTable.formatFieldValue(model, model.getFieldNames().get(rcCommandIndexes[i]), record[rcCommandIndexes[i]], status);
					}
				}
			}
			
		}
		
		// Throttle is negated unless reversed, then scaled by 500 below: raw 250 with reversed off
		// gives -250 / 500 = -0.5.
		double throttle = (reversed ? 1 : -1) * rVals[2];
		
		// Slots 0 and 1 are the left stick's horizontal and vertical positions and slots 2 and 3
		// the right stick's; mode only chooses which channel lands in which slot, and the label
		// slots follow the same choice.
		switch(mode) {
		
			case 1:
			    values[0] = (throttle / 500);
				values[1] = filter.evaluate(-rVals[1]);
				values[2] = filter.evaluate(rVals[0]);
				// Channel 3 is centred on 1500 and flipped: 2000 gives -1, 1000 gives 1 and 1500
				// gives 0.
				values[3] = (1500 - rVals[3]) / 500;
				if (labels != null) {
					labels[0] = rComments[2];
					labels[1] = rComments[1];
					labels[2] = rComments[0];
					labels[3] = rComments[3];
				}
				break;
			
			case 3:
				values[0] = filter.evaluate(rVals[0]);
				values[1] = filter.evaluate(-rVals[1]);
				values[2] = throttle / 500;
				values[3] = (1500 - rVals[3]) / 500;
				if (labels != null) {
					labels[0] = rComments[0];
					labels[1] = rComments[1];
					labels[2] = rComments[2];
					labels[3] = rComments[3];
				}
				break;
				
			case 4:
				values[0] = filter.evaluate(rVals[0]);
				values[1] = (1500 - rVals[3]) / 500;
				values[2] = throttle / 500;
				values[3] = filter.evaluate(-rVals[1]);
				if (labels != null) {
					labels[0] = rComments[0];
					labels[1] = rComments[3];
					labels[2] = rComments[2];
					labels[3] = rComments[1];
				}
				break;
	
			default:
				values[0] = (throttle / 500);
				values[1] = (1500 - rVals[3]) / 500;
				values[2] = filter.evaluate(rVals[0]);
				values[3] = filter.evaluate(-rVals[1]);
				if (labels != null) {
					labels[0] = rComments[2];
					labels[1] = rComments[3];
					labels[2] = rComments[0];
					labels[3] = rComments[1];
				}
				break;
		}
		
		// clamp values to the range -1..1
		for (int x = 0; x < 4; x++) {
			// A result such as -600 / 500 = -1.2 becomes -1, so the dot never leaves its box.
			if (values[x] > 1) values[x] = 1;
			else if (values[x] < -1) values[x] = -1;
		}
	}
	
	public void bindModel(BlackboxLog model) {
		this.model = model;
		
		config = model.getConfig();

		rcCommandIndexes = new int[4];
		// Missing fields are skipped here, leaving that index at 0 instead of failing on the
		// lookup.
		if (model.getFieldIndexes().containsKey("rcCommand[0]")) rcCommandIndexes[0] = model.getFieldIndexes().get("rcCommand[0]");
		if (model.getFieldIndexes().containsKey("rcCommand[1]")) rcCommandIndexes[1] = model.getFieldIndexes().get("rcCommand[1]");
		if (model.getFieldIndexes().containsKey("rcCommand[2]")) rcCommandIndexes[2] = model.getFieldIndexes().get("rcCommand[2]");
		if (model.getFieldIndexes().containsKey("rcCommand[3]")) rcCommandIndexes[3] = model.getFieldIndexes().get("rcCommand[3]");
		
		// The third curve argument is the pitch limit as a percentage of 500, or 500 when the
		// limit is not numeric; for example a limit of 80 gives 80 * 500 / 100 = 400.
		filter = new CurveTable(0, 0.7f, (StringUtils.isNumeric(config.pitchLimit+"") ? config.pitchLimit : 100) * 500/100, 1.0f, 10);
	}
	
	/**
	 * Does nothing until a model is bound, which also keeps updateStickValues from running before
	 * its indexes and curve exist.
	 */
	public void updateFromData(double[] record) {
		if (model == null) return;
		updateStickValues(record);
		invalidate();
	}
	
	@Override
    public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = canvas.getWidth();
		canvas.getHeight();

		// Layout example for width 1000 and textWidth 100: stickSize = 40 and stickWidth = (1000 -
		// 200 - 120) / 2 = 340, so two boxes fit with a text gutter and spacing on each side.
		float stickSize = (width / 25f);
		float leftSpacing = stickSize / 2;
		
		float stickWidth = (width - 2 * textWidth - 3 * stickSize) / 2;
		
		float stickMarginY = 2.5f;
		float stickMarginX = 2.5f;
		int posStickX = 0;
		
		float stickCenterX = stickWidth / 2;
		
		Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		for (int x = 0; x < 2; x++) {
			// Draw stick background
			fillPaint.setColor(Color.parseColor("#55FFFFFF"));
			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setStrokeWidth(5);
			
			if (x == 0) {
				// The first box starts after the text gutter and one stickSize, so its
				// right-aligned side label fits to its left.
				canvas.drawRoundRect(textWidth + stickSize + stickMarginX, stickMarginY,
						textWidth + stickSize + stickWidth, stickWidth, 20, 20, fillPaint);
			}
			else {
				canvas.drawRoundRect(posStickX + stickMarginX, stickMarginY, posStickX + stickWidth, stickWidth, 20, 20, fillPaint);
			}
			
			if (x == 0) {
				paint.setColor(Color.parseColor("#44999999"));
				Rect bounds = new Rect();
			    paint.getTextBounds("Mode 2", 0, "Mode 2".length(), bounds);
			    int widthText = bounds.width();
				// The caption is centred using the width of "Mode 2", which is close enough for
				// any single-digit mode.
				canvas.drawText("Mode " + mode, textWidth + stickSize + stickMarginX + stickWidth / 2 - widthText / 2, 
						(3 * stickWidth / 4) + stickMarginY + leftSpacing, paint);
			}
			
			// Draw center lines
			fillPaint.setColor(Color.parseColor("#999999"));
			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setStrokeWidth(2);
			
			if (x == 0) {
				canvas.drawLine(textWidth + stickSize + stickMarginX, stickWidth / 2, textWidth + stickSize + stickWidth, stickWidth / 2, fillPaint);
				canvas.drawLine(textWidth + stickSize + stickMarginX + stickWidth / 2, stickMarginY,
						textWidth + stickSize + stickWidth / 2, stickWidth, fillPaint);
			}
			else {
				canvas.drawLine(posStickX + stickMarginX, stickWidth / 2, posStickX + stickWidth, stickWidth / 2, fillPaint);
				canvas.drawLine(posStickX + stickMarginX + stickWidth / 2, stickMarginY,
						posStickX + stickWidth / 2, stickWidth, fillPaint);
			}

			paint.setColor(Color.parseColor("#FFFFFF"));
			paint.setTextAlign(Paint.Align.CENTER);
			String titleX = labels[2*x];
			Rect bounds = new Rect ();
			paint.getTextBounds(titleX, 0, titleX.length(), bounds);
			// Despite its name this is the label's height, used to push the baseline below the
			// box.
			int widthX = bounds.height();
			if (x == 0) {
				canvas.drawText(titleX, stickCenterX + textWidth + stickSize + stickMarginX, stickWidth + stickMarginX + widthX + leftSpacing, paint);
			}
			else {
				canvas.drawText(titleX, posStickX + stickMarginX + stickCenterX, stickWidth + stickMarginX + widthX + leftSpacing, paint);
			}

			String titleY = labels[2*x+1];
			bounds = new Rect ();
			paint.getTextBounds(titleY, 0, titleY.length(), bounds);
			int heightY = bounds.height();
			paint.setColor(Color.parseColor("#FFFFFF"));
			if (x == 0) {
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(titleY, textWidth + leftSpacing, stickCenterX + (heightY / 2), paint);
			}
			else {
				paint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(titleY, posStickX + stickWidth + leftSpacing, stickCenterX + (heightY / 2), paint);
			}
			
			double posX = values[2*x];
			double posY = values[2*x+1];
			
			fillPaint.setColor(Color.parseColor("#EEDD4F51"));
			fillPaint.setStyle(Paint.Style.FILL);
			
			// Both branches give stickWidth / 2 * (1 + pos): with stickWidth 340, pos 0.5 gives
			// 255 and pos -1 gives 0. Canvas y grows downward, so a positive vertical value moves
			// the dot down.
			double gpsX = posX >= 0 ? stickWidth / 2 + stickWidth / 2 * posX : stickWidth / 2 - Math.abs(stickWidth / 2 * posX);
			double gpsY = posY >= 0 ? stickWidth / 2 + stickWidth / 2 * posY : stickWidth / 2 - Math.abs(stickWidth / 2 * posY);
			
			if (x == 0) {
				canvas.drawCircle(textWidth + stickSize + stickMarginX + new Double(gpsX).floatValue(), stickMarginY + new Double(gpsY).floatValue(), 10, fillPaint);
			}
			else {
				canvas.drawCircle(posStickX + stickMarginX + new Double(gpsX).floatValue(), stickMarginY + new Double(gpsY).floatValue(), 10, fillPaint);
			}
			
			// Moves past the first gutter, spacing and box, so the second box starts at textWidth
			// + 2 * stickSize + stickWidth and its side label goes to its right.
			posStickX += textWidth + 2 * stickSize + stickWidth;
		}
    }
}
