/*
 * Lays out OSD elements as image tiles on a grid of character cells inside a RelativeLayout, and
 * lets the user drag them to new cells. setLayout picks the grid size from the screen type and
 * derives cell pixel sizes from the given canvas size. rebuildElements then turns each element
 * enabled in the current profile into an ImageView whose size and margins come from its width,
 * height and linear position. A ViewDragHelper handles touches: while a view is held the dashed
 * grid shows, and on release the view snaps to the nearest cell, the element's position becomes
 * row times column count plus column, and the element goes to the owning fragment when it is a
 * BTFLOSDFragment. Cell sizes are 0 until setLayout runs, so views built before then have no size.
 */
package view;

import androidx.customview.widget.ViewDragHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.Fragment.btfl.BTFLOSDFragment;

import fc.config.OsdElement;

import java.util.ArrayList;
import java.util.List;

/*
 * 用于显示界面(支持拖动)
 * */

public class OSDBtflViewler extends RelativeLayout {
	public Context context;
	public Paint gridPaint;// 表格画笔
	public int rowCount = 16;// 行数
	public int columnCount = 30;// 列数

	/**
	 * Pixel size of the area the grid is drawn over; replaced by the col and row passed to
	 * setLayout.
	 */
	public int canvasWidth = 720;
	public int canvasHeight = 580;
	public boolean showGrid = false;// 是否显示参考线
	/**
	 * Pixel size of one cell, from integer division of the canvas size by the grid counts; 0 until
	 * setLayout runs.
	 */
	public int cellHeight = 0;
	public int cellWidth = 0;
	/**
	 * The most recently built cover views and logo, kept so tryCaptureView can refuse to drag
	 * them.
	 */
	public ImageView crosshairsView, horizonView, sidebarsView, logoView;
	public Fragment fragment;
	/**
	 * Raw list whose items are cast to OsdElement; set by setElements and read by index when a
	 * drag is released.
	 */
	public List elements = new ArrayList();
	/**
	 * Index into each element's state array that decides which profile controls visibility.
	 */
	public int profileIndex = 0;

	/**
	 * Last top-left in pixels proposed by the drag helper before clamping, so it can be negative
	 * or past the edge; onViewReleased snaps it to a cell.
	 */
	public int dragTop = 0, dragLeft = 0;

	/**
	 * 2 gives a 13 by 30 grid, 3 gives 20 by 53, and any other value gives 16 by 30; 3 also moves
	 * the cover views.
	 */
	public int screenType;

	public ViewDragHelper dragHelper;
	/**
	 * One entry per non-null element, null where nothing was built, so a view's index here is the
	 * index used to read elements on release as long as elements holds no nulls.
	 */
	public List elementViews = new ArrayList();

	public OSDBtflViewler(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// A ViewGroup skips onDraw by default; clearing this flag lets the grid be drawn.
		setWillNotDraw(false);
		gridPaint = new Paint();
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setColor(Color.parseColor("#CCCCCC"));
		gridPaint.setStrokeWidth(1);
		// The drag helper must exist before any touch reaches onInterceptTouchEvent or
		// onTouchEvent.
		initDragHelper();
	}

	@Override
	public void computeScroll() {
		// Drives the settle animation started by settleCapturedViewAt on release; each frame that
		// still moves asks for another redraw, so computeScroll is called again.
		if (dragHelper.continueSettling(true)) {
			invalidate();
		}
	}

	/**
	 * Rebuilds every child from elements; called from setElements, setLayout and
	 * setCurrentOsdProfile.
	 */
	public void rebuildElements() {
		removeAllViews();

		// Dropping the drawables of old views before clearing the list lets their images be
		// released.
		if (elementViews.size() > 0) {
			for (Object item : elementViews) {
				if (item != null) {
					((ImageView) item).setImageDrawable(null);
				}
			}
		}
		elementViews.clear();
		// The logo is added first, right after removeAllViews, so cover views later inserted at
		// index 0 sit beneath it and ordinary elements stack above it.
		addLogo();
		for (Object obj : elements) {
			if (obj != null) {
				ImageView imgView = null;
				OsdElement element = (OsdElement) obj;
				Boolean[] states = element.getStates();
				// An element shows only if its state array reaches the current profile and that
				// flag is true; otherwise imgView stays null and a null entry is still added
				// below.
				if (states.length > profileIndex && states[profileIndex]) {
					int position = element.getPosition();
					String elementName = element.getName();
					boolean small = false;// 未定义元素拉伸显示
					int eleWidth = element.getWidth();
					int eleHeight = element.getHeight();
					// 覆盖在底层的视图(地平线、侧边栏、准星)
					boolean coverView = false;
					// These three names get fixed positions below instead of their stored one, and
					// they cannot be dragged.
					if (elementName.equals("CROSSHAIRS")
							|| elementName.equals("ARTIFICIAL_HORIZON")
							|| elementName.equals("HORIZON_SIDEBARS")) {
						coverView = true;
					}
					if (coverView) {
						switch (elementName) {
							case "ARTIFICIAL_HORIZON":
								horizonView = new ImageView(context);
								horizonView.setImageResource(2131689920);
								imgView = horizonView;
								// Positions are linear cell indices: with 30 columns, 10 + 30 * 6
								// = 190 is column 10, row 6; with 53 columns, 22 + 53 * 9 = 499 is
								// column 22, row 9.
								if (screenType == 3) {
									position = 22 + columnCount * 9;
								} else {
									position = 10 + columnCount * 6;
								}
								break;
							case "HORIZON_SIDEBARS":
								sidebarsView = new ImageView(context);
								sidebarsView.setImageResource(2131689966);
								imgView = sidebarsView;
								if (screenType == 3) {
									position = 19 + columnCount * 6;
								} else {
									position = 7 + columnCount * 3;
								}
								break;
							case "CROSSHAIRS":
								crosshairsView = new ImageView(context);
								crosshairsView.setImageResource(2131689928);
								imgView = crosshairsView;
								if (screenType == 3) {
									position = 25 + columnCount * 9;
								} else {
									position = 13 + columnCount * 6;
								}
								break;
						}
					} else {
						// Each known name maps to its own image; eleWidth stays the element's
						// stored width unless a variant below overrides it.
						switch (elementName) {
							case "RSSI_VALUE":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690010);
								break;
							case "MAIN_BATT_VOLTAGE":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689980);
								break;
							case "MAH_DRAWN":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689977);
								break;
							case "GPS_SPEED":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689962);
								break;
							case "GPS_SATS":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689961);
								break;
							case "ALTITUDE":
								imgView = new ImageView(context);
								// Variant 1 is honoured only when extras are present; its image is
								// 5 cells wide.
								if (element.getExtras() != null && element.getVariant() == 1) {
									imgView.setImageResource(2131689918);
									eleWidth = 5;
								} else {
									imgView.setImageResource(2131689917);
								}
								// Writing the width back keeps the release clamp, which reads
								// element.getWidth(), in step with the image drawn.
								element.setWidth(eleWidth);
								break;
							case "ESC_TEMPERATURE":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689944);
								break;
							case "LINK_QUALITY":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689972);
								break;
							case "FLYTIME":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690020);
								break;
							case "ONTIME":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690019);
								break;
							case "FLYMODE":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689606);
								break;
							case "ESC_RPM":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689943);
								break;
							case "CORE_TEMPERATURE":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689926);
								break;
							case "CRAFT_NAME":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689927);
								break;
							case "VTX_CHANNEL":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690025);
								break;
							case "CURRENT_DRAW":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689932);
								break;
							case "SYS_LQ":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689951);
								break;
							case "ROLL_ANGLE":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690007);
								break;
							case "CAMERA_FRAME":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689604);
								break;
							case "SYS_BITRATE":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690024);
								break;
							case "RSNR_VALUE":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690008);
								break;
							case "OSD_EFFICIENCY":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689605);
								break;
							case "PITCH_ANGLE":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690001);
								break;
							case "RSSI_DBM_VALUE":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690009);
								break;
							case "AUX_VALUE":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689921);
								break;
							case "PILOT_NAME":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690000);
								break;
							case "GPS_LON":
								imgView = new ImageView(context);
								// Variants 1, 2 and 3 give widths 10, 14 and 13; without extras
								// the default image and the stored width are kept.
								if (element.getExtras() != null && element.getVariant() == 1) {
									imgView.setImageResource(2131689958);
									eleWidth = 10;
								} else if (element.getExtras() != null && element.getVariant() == 2) {
									imgView.setImageResource(2131689959);
									eleWidth = 14;
								} else if (element.getExtras() != null && element.getVariant() == 3) {
									imgView.setImageResource(2131689963);
									eleWidth = 13;
								} else {
									imgView.setImageResource(2131689957);
								}
								element.setWidth(eleWidth);
								break;
							case "GPS_LAP_TIME_BEST3":
							case "GPS_LAP_TIME_CURRENT":
							case "GPS_LAP_TIME_PREVIOUS":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689970);
								break;
							case "POWER":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690002);
								break;
							case "SYS_WARNINGS":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689952);
								break;
							case "G_FORCE":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689948);
								break;
							case "CUSTOM_MSG0":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689933);
								break;
							case "CUSTOM_MSG1":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689934);
								break;
							case "CUSTOM_MSG2":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689935);
								break;
							case "CUSTOM_MSG3":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689936);
								break;
							case "RTC_DATE_TIME":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690011);
								break;
							case "HOME_DISTANCE":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689965);
								break;
							case "HOME_DIRECTION":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689964);
								break;
							case "SYS_DELAY":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690026);
								break;
							case "DEBUG":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689937);
								break;
							case "COMPASS_BAR":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689925);
								break;
							case "THROTTLE_POSITION":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690018);
								break;
							case "OSD_UP_DOWN_REFERENCE":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690023);
								break;
							case "ADJUSTMENT_RANGE":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689916);
								break;
							case "SYS_GOGGLE_VOLTAGE":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689953);
								break;
							case "MAIN_BATT_USAGE":
								imgView = new ImageView(context);
								// Variants 2 and 3 both narrow the tile to 4 cells; any other case
								// keeps the default image and stored width.
								if (element.getExtras() != null && element.getVariant() == 2) {
									imgView.setImageResource(2131689989);
									eleWidth = 4;
								} else if (element.getExtras() != null && element.getVariant() == 3) {
									imgView.setImageResource(2131689990);
									eleWidth = 4;
								} else {
									imgView.setImageResource(2131689979);
								}
								element.setWidth(eleWidth);
								break;
							case "ESC_RPM_FREQ":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689943);
								break;
							case "PID_PITCH":
								imgView = new ImageView(context);
								// A stored width of exactly 19 selects the alternate image; the
								// width itself is left unchanged.
								if (element.getWidth() == 19) {
									imgView.setImageResource(2131689992);
								} else {
									imgView.setImageResource(2131689991);
								}
								break;
							case "PID_ROLL":
								imgView = new ImageView(context);
								if (element.getWidth() == 19) {
									imgView.setImageResource(2131689996);
								} else {
									imgView.setImageResource(2131689995);
								}
								break;
							case "PID_YAW":
								imgView = new ImageView(context);
								if (element.getWidth() == 19) {
									imgView.setImageResource(2131689998);
								} else {
									imgView.setImageResource(2131689997);
								}
								break;
							case "LOG_STATUS":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689973);
								break;
							case "SYS_DISTANCE":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690027);
								break;
							case "FLIGHT_DISTANCE":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689945);
								break;
							case "SYS_VTX_VOLTAGE":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690030);
								break;
							case "SYS_FAN_SPEED":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689950);
								break;
							case "DISARMED":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689940);
								break;
							case "SYS_VTX_DVR":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690028);
								break;
							case "DISPLAY_NAME":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689941);
								break;
							case "SYS_VTX_TEMP":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690029);
								break;
							case "RC_CHANNELS":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689607);
								break;
							case "MOTOR_DIAGNOSTICS":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689981);
								break;
							case "OSD_PROFILE_NAME":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690003);
								break;
							case "PID_PROFILE_NAME":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689993);
								break;
							case "RATE_PROFILE_NAME":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690004);
								break;
							case "NUMERICAL_HEADING":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689984);
								break;
							case "NUMERICAL_VARIO":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689985);
								break;
							case "DEBUG2":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689938);
								break;
							case "FLIP_ARROW":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689946);
								break;
							case "WARNINGS":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690031);
								break;
							case "SYS_GOGGLE_DVR":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689949);
								break;
							case "BATTERY_WARNING":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690031);
								break;
							case "OSD_TOTAL_FLIGHTS":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690021);
								break;
							case "ANTI_GRAVITY":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689919);
								break;
							case "STICK_OVERLAY_LEFT":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690016);
								break;
							case "STICK_OVERLAY_RIGHT":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690017);
								break;
							case "GPS_LAT":
								imgView = new ImageView(context);
								// Same variant rule and widths as GPS_LON: 10, 14 and 13.
								if (element.getExtras() != null && element.getVariant() == 1) {
									imgView.setImageResource(2131689955);
									eleWidth = 10;
								} else if (element.getExtras() != null && element.getVariant() == 2) {
									imgView.setImageResource(2131689956);
									eleWidth = 14;
								} else if (element.getExtras() != null && element.getVariant() == 3) {
									imgView.setImageResource(2131689963);
									eleWidth = 13;
								} else {
									imgView.setImageResource(2131689954);
								}
								element.setWidth(eleWidth);
								break;
							case "TIMER_1":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690019);
								break;
							case "TIMER_2":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690020);
								break;
							case "WH_DRAWN":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689923);
								break;
							case "AVG_CELL_VOLTAGE":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689922);
								break;
							case "READY_MODE": {
								imgView = new ImageView(context);
								imgView.setImageResource(2131690005);
							}
							break;
							case "REMAINING_TIME_ESTIMATE":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690006);
								break;
							case "OSD_LIDAR_DIST":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689971);
								break;
							case "OSD_TX_UPLINK_POWER":
								imgView = new ImageView(context);
								imgView.setImageResource(2131690022);
								break;
							case "PID_RATE_PROFILE":
								imgView = new ImageView(context);
								imgView.setImageResource(2131689994);
								break;
							// Names without an image of their own get a generic one, flagged small
							// so it is stretched to fill the element's full cell area.
							default:
								imgView = new ImageView(context);
								imgView.setImageResource(2131689939);
								small = true;
								break;
						}
					}
					if (imgView != null) {
						// Tile size is the cell size times the element's size in cells; for
						// example, 24 by 36 pixel cells and a 5 by 1 element give 120 by 36
						// pixels.
						RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(cellWidth * eleWidth, cellHeight * eleHeight);
						// Column is position mod column count and row is position divided by it; a
						// negative position places the tile at column 10, row 7.
						if (position >= 0) {
							imgParam.leftMargin = cellWidth * (position % columnCount);
							imgParam.topMargin = cellHeight * (position / columnCount);
						} else {
							imgParam.leftMargin = cellWidth * 10;
							imgParam.topMargin = cellHeight * 7;
						}
						imgView.setLayoutParams(imgParam);
						if (coverView) {
							// 覆盖视图放在最底层
							addView(imgView, 0);
						} else {
							// FIT_START keeps the image's aspect ratio and pins it to the tile's
							// top-left, while FIT_XY stretches the placeholder over the whole
							// tile.
							if (small) {
								imgView.setScaleType(ImageView.ScaleType.FIT_XY);
							} else {
								imgView.setScaleType(ImageView.ScaleType.FIT_START);
							}
							addView(imgView);
						}
					}
				}
				// Added for hidden elements too, as null, so each element keeps its slot.
				elementViews.add(imgView);
			}
		}
	}

	/**
	 * Shows the logo unless the OSDLOGO flag in the osdConfig preferences is false; a missing flag
	 * counts as true.
	 */
	public void addLogo() {
		SharedPreferences preferences = context.getSharedPreferences("osdConfig", Context.MODE_PRIVATE);
		boolean osdLogo = preferences.getBoolean("OSDLOGO", true);
		if (osdLogo) {
			logoView = new ImageView(context);
			logoView.setImageResource(2131689974);
			// The logo spans 24 cells across and 5.3 cells down, truncated to whole pixels,
			// starting at column 3, row 1.
			RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(cellWidth * 24, (int) (cellHeight * 5.3));
			imgParam.leftMargin = cellWidth * 3;
			imgParam.topMargin = cellHeight;
			logoView.setLayoutParams(imgParam);
			logoView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Index -1 appends the view as the last child.
			addView(logoView, -1);
		}
	}

	/**
	 * Matches by identity, so only the exact view instance stored in elementViews is found;
	 * returns -1 for the logo or any other child.
	 */
	public final int indexOfView(View view) {
		for (int i = 0; i < elementViews.size(); i++) {
			ImageView imgView = (ImageView) elementViews.get(i);
			if (imgView != null && view == imgView) {
				return i;
			}
		}
		return -1;
	}

	public final void initDragHelper() {
		// A sensitivity of 1 keeps the helper's standard touch slop.
		dragHelper = ViewDragHelper.create(this, 1F, new ViewDragHelper.Callback() {
			//控制view在水平方向上的移动
			@Override
			public int clampViewPositionHorizontal(View child, int left, int dx) {
				// The raw left is saved before clamping; the returned value keeps the child
				// between the left padding and the width minus the child width minus that same
				// padding.
				dragLeft = left;
				final int leftBound = getPaddingLeft();
				final int rightBound = getWidth() - child.getWidth() - leftBound;
				return Math.min(Math.max(left, leftBound), rightBound);
			}

			//控制view在垂直方向上的移动
			@Override
			public int clampViewPositionVertical(View child, int top, int dy) {
				// As in the horizontal case, the raw top is saved, and the returned value is
				// clamped between the top padding and the height minus the child height minus that
				// padding.
				dragTop = top;
				final int topBound = getPaddingTop();
				final int bottomBound = getHeight() - child.getHeight() - topBound;
				return Math.min(Math.max(top, topBound), bottomBound);
			}

			@Override
			public void onViewCaptured(View capturedChild, int activePointerId) {
				super.onViewCaptured(capturedChild, activePointerId);
				// Starting from the child's current corner means a release without movement still
				// snaps from where the view sits.
				dragLeft = capturedChild.getLeft();
				dragTop = capturedChild.getTop();
				setShowLine(true);
			}

			@Override
			public void onViewReleased(View releasedChild, float xvel, float yvel) {
				super.onViewReleased(releasedChild, xvel, yvel);
				setShowLine(false);

				// 如果view的左上角坐标小于0，修改为0
				if (dragTop < 0) {
					dragTop = 0;
				}
				if (dragLeft < 0) {
					dragLeft = 0;
				}
				// 计算 左上角超出屏幕多少个小格
				int left = dragLeft / cellWidth;
				// Rounds to the nearest cell, and an exact half rounds down: with 24-pixel cells,
				// 250 gives 10 rem 10, which is not over 12, so column 10; 262 gives rem 22, so
				// column 11.
				int rem = dragLeft % cellWidth;
				int decimal = cellWidth / 2;
				if (rem > decimal) {
					left = left + 1;
				}
				int top = dragTop / cellHeight;
				int cellRem = dragTop % cellHeight;
				int cellDecimal = cellHeight / 2;
				if (cellRem > cellDecimal) {
					top = top + 1;
				}
				// Top is capped at the last row index.
				if (top > getRowCount(OSDBtflViewler.this) - 1) {
					top = getRowCount(OSDBtflViewler.this) - 1;
				}
				int index = elementIndexOf(OSDBtflViewler.this, releasedChild);
				if (index != -1) {
					OsdElement element = (OsdElement) elements.get(index);
					// A known element may start no further right than column count minus its
					// width, for example 30 - 5 = 25; any other view is capped at the last column.
					int cell = getColumnCount(OSDBtflViewler.this) - element.getWidth();
					if (left > cell) {
						left = cell;
					}
				} else {
					if (left > getColumnCount(OSDBtflViewler.this) - 1) {
						left = getColumnCount(OSDBtflViewler.this) - 1;
					}
				}
				// Starts the snap animation, which computeScroll advances frame by frame.
				getDragHelper(OSDBtflViewler.this).settleCapturedViewAt(Math.round(cellWidth * left), Math.round(cellHeight * top));
				OSDBtflViewler.this.invalidate();
				// Same linear encoding as in rebuildElements: row 6, column 10 with 30 columns
				// gives 190.
				int position = top * getColumnCount(OSDBtflViewler.this) + left;
				if (index != -1) {
					OsdElement element = (OsdElement) elements.get(index);
					element.setPosition(position);
					// The moved element is sent on only when the owning fragment is a
					// BTFLOSDFragment.
					if (fragment instanceof BTFLOSDFragment) {
						((BTFLOSDFragment) fragment).sendElementData(element);
					}
				}
			}

			//尝试捕获子view
			@Override
			public boolean tryCaptureView(View child, int pointerId) {
				// Cover views and the logo stay put; every other child can be picked up.
				if (child == crosshairsView || child == horizonView || child == sidebarsView || child == logoView) {
					return false;
				}
				return true;
			}
		});
	}

	/**
	 * Keeps a reference to the given list and rebuilds at once.
	 */
	public void setElements(Fragment fragment, List elements) {
		this.elements = elements;
		this.fragment = fragment;
		rebuildElements();
	}

	/**
	 * col and row are the canvas size in pixels; the grid counts come from screenType, not from
	 * these.
	 */
	public void setLayout(int col, int row, int screenType) {
		this.screenType = screenType;
		if (screenType == 2) {
			rowCount = 13;
			columnCount = 30;
		} else if (screenType == 3) {
			rowCount = 20;
			columnCount = 53;
		} else {
			rowCount = 16;
			columnCount = 30;
		}
		canvasWidth = col;
		canvasHeight = row;
		// Integer division drops the remainder: 580 / 16 gives 36-pixel rows and 720 / 30 gives
		// 24-pixel columns, leaving 4 pixels unused at the bottom.
		cellHeight = row / rowCount;
		cellWidth = col / columnCount;
		showGrid = false;
		postInvalidate();
		// Rebuilding here recomputes every tile from the new cell sizes.
		rebuildElements();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Dashes of 5 on and 5 off with phase 1; the effect applies only to this draw and is
		// cleared at the end, so the paint is left plain.
		float[] dics = {5, 5, 5, 5};
		DashPathEffect mapDash = new DashPathEffect(dics, 1);
		gridPaint.setPathEffect(mapDash);
		if (showGrid) {
			Path path = new Path();
			// rowCount + 1 lines bound rowCount rows; lines run to canvasWidth and canvasHeight,
			// not to the last cell edge.
			for (int i = 0; i < rowCount + 1; i++) {
				path.moveTo(0, cellHeight * i);
				path.lineTo(canvasWidth, cellHeight * i);
			}
			for (int i = 0; i < columnCount + 1; i++) {
				path.moveTo(cellWidth * i, 0);
				path.lineTo(cellWidth * i, canvasHeight);
			}
			canvas.drawPath(path, gridPaint);
		}
		gridPaint.setPathEffect(null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Lets the helper take the gesture away from children once a drag starts.
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true keeps the rest of the gesture coming here, so the helper sees the whole
		// drag.
		dragHelper.processTouchEvent(event);
		return true;
	}

	/**
	 * A new profile changes which elements pass the state check, so all views are rebuilt.
	 */
	public void setCurrentOsdProfile(int index) {
		this.profileIndex = index;
		rebuildElements();
	}

	/**
	 * Toggles the dashed grid, which shows while a view is held.
	 */
	public void setShowLine(boolean isVisible) {
		showGrid = isVisible;
		postInvalidate();
	}

	/**
	 * Static accessors the drag callback uses to read this view's state.
	 */
	public static int getColumnCount(OSDBtflViewler osDBtflViewler) {
		return osDBtflViewler.columnCount;
	}

	public static int getRowCount(OSDBtflViewler osDBtflViewler) {
		return osDBtflViewler.rowCount;
	}

	public static ViewDragHelper getDragHelper(OSDBtflViewler osDBtflViewler) {
		return osDBtflViewler.dragHelper;
	}

	public static int elementIndexOf(OSDBtflViewler osDBtflViewler, View view) {
		return osDBtflViewler.indexOfView(view);
	}

}
