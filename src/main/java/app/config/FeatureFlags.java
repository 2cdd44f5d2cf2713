/*
 * Keeps one shared int of flag bits, read and replaced through getFlags and setFlags and tested
 * per bit index, beside fixed counts.
 */
package app.config;

public abstract class FeatureFlags {
	public static int flags = 0;

	public static int getSensorCount(){
		return 4;
	}

	public static int getAxisCount(){
	   return 7;
	}

	public static int getFeatureCount(){
	    return 11;
	}

	public static boolean isFlagSet(int i){
	    return BitUtils.isBitSet(getFlags(), i);
	}

	public static int getFlags(){
	    return flags;
	}
	public static void setFlags(int f){
	    flags = f;
	}


}
