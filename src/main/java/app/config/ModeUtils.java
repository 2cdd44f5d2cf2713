/*
 * Answers mode questions from values MspProtocol holds: whether a state value equals the shared
 * armed constant, and whether a numbered box bit is set in a packed array of 32-bit words. It also
 * supplies fixed label sets for axes and modes.
 */
package app.config;

import app.msp.MspProtocol;
import fc.config.OsdCustomElements;

import java.util.ArrayList;
import java.util.List;

public abstract class ModeUtils {
	public static OsdCustomElements sharedHelper = new OsdCustomElements();

	public static boolean isArmed(){
		// True only when gyroRate exactly equals ArmingConstants.armedValue, which is 1 unless
		// some code changes it.
		return MspProtocol.gyroRate == ArmingConstants.armedValue;
	}

	public static boolean isBoxEnabled(int i){
		// Box i lives in word i/32 at bit i%32; for i=37 that is word 1, bit 5. The index must
		// fall within the array getChannelValues returns.
		int v = MspProtocol.getChannelValues()[i/32];
		return BitUtils.isBitSet(v, i%32);
	}

	public static char[] getAxisLetters(){
		// A new array is built on each call, so a caller changing it does not affect later calls.
		char[] axisLetters = new char[]{'A', 'E', 'R', 'T'};
		return axisLetters;
	}

	public static String[] getModeNames(){
		List modeNameList = new ArrayList();
		modeNameList.add("Stabilised Roll");
		modeNameList.add("Stabilized Pitch");
		modeNameList.add("Stabilized Yaw");
		modeNameList.add("Stabilized Throttle");
		modeNameList.add("RC Roll");
		modeNameList.add("RC Pitch");
		modeNameList.add("RC Yaw");
		modeNameList.add("RC Throttle");
		modeNameList.add("RC Channel 5");
		modeNameList.add("RC Channel 6");
		modeNameList.add("RC Channel 7");
		modeNameList.add("RC Channel 8");
		modeNameList.add("Gimbal Pitch");
		modeNameList.add("Gimbal Roll");
		modeNameList.add("Flaperon Mode");
		modeNameList.add("RC Channel 9");
		modeNameList.add("RC Channel 10");
		modeNameList.add("RC Channel 11");
		modeNameList.add("RC Channel 12");
		modeNameList.add("RC Channel 13");
		modeNameList.add("RC Channel 14");
		modeNameList.add("RC Channel 15");
		modeNameList.add("RC Channel 16");
	    modeNameList.add("Stabilized Roll+");
		modeNameList.add("Stabilized Roll-");
		modeNameList.add("Stabilized Pitch+");
		modeNameList.add("Stabilized Pitch-");
		modeNameList.add("Stabilized Yaw+");
		modeNameList.add("Stabilized Yaw-");
	    modeNameList.add("MAX");
	    modeNameList.add("GVAR 0");
	    modeNameList.add("GVAR 1");
	    modeNameList.add("GVAR 2");
	    modeNameList.add("GVAR 3");
	    modeNameList.add("GVAR 4");
	    modeNameList.add("GVAR 5");
	    modeNameList.add("GVAR 6");
	    modeNameList.add("GVAR 7");
		// Positions in the returned array follow the add order above, so inserting a name shifts
		// the index of every later one.
		return (String[])modeNameList.toArray(new String[modeNameList.size()]);
	}
}
