/*
 * Static bit helpers over int values, plus a sensor check that reads a number from
 * MspProtocol.getFirmwareVersion2 and tests one bit per sensor name; the remaining methods only
 * forward to these.
 */
package app.config;

import app.msp.MspProtocol;
import app.util.ByteUtil;
import app.util.StringUtils;

public abstract class BitUtils{
	public static boolean isBitSet(int var, int b) {
			// A set bit leaves 1, or -1 when var is negative, so both pass; for var=6, b=1:
			// 6>>1=3, 3%2=1, true.
			return ((var >> b) % 2 != 0);
	}

	public static int clearBit(int n, int k) { // Clear bit k
	    return (n &  ~(1 << k));
	}

	public static int setBit(int n, int k) { // Set bit k
	    return (n | (1 << k));
	}

	public static boolean hasSensor(String sensor){

		boolean r = false;

		// An empty or non-numeric string skips the switch and gives false, as does any name
		// outside the six cases.
		String sRaw = MspProtocol.getFirmwareVersion2();
		if(StringUtils.isNumeric(sRaw)){
	        int v = ByteUtil.hexToInt(sRaw);
	        switch(sensor){
		        case "acc": r = isBitSet(v, 0); break;
		        case "baro": r = isBitSet(v, 1); break;
		        case "mag": r = isBitSet(v, 2); break;
		        case "gps": r  = isBitSet(v, 3); break;
		        case "sonar": r = isBitSet(v, 4); break;
		        case "gyro":
		        		// Below API 1.36.0, or with no API version known, gyro is reported present
		        		// without reading bit 5.
		        		if(VersionUtils.isVersionAtLeast("API","1.36.0")){
							r = isBitSet(v, 5);
						 }else{
						 	r = true;
						 }
		        	break;
	        }
		}
		return r;
	}

	public static int getByte(int n, int p) {
	    // Example: n=0x1234, p=1 gives 0x12.
	    return (n >> (p * 8)) & 0xff;
	}

	// Other names the screens use for the tests above; the second argument is a bit index.
	public static boolean isSet(int var, int b) { return isBitSet(var, b); }
	public static boolean hasBit(int var, int b) { return isBitSet(var, b); }
	public static boolean isFlagSet(int var, int b) { return isBitSet(var, b); }
	public static boolean contains(int var, int b) { return isBitSet(var, b); }
	public static boolean a(int var, int b) { return isBitSet(var, b); }
	public static boolean hasFlag(int var, int b) { return isBitSet(var, b); }
	public static int set(int n, int k) { return setBit(n, k); }
	public static int clear(int n, int k) { return clearBit(n, k); }
	public static int byteAt(int n, int p) { return getByte(n, p); }
	public static boolean hasFeature(String sensor) { return hasSensor(sensor); }

}
