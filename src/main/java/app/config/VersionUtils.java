/*
 * Compares dotted numeric version strings and wraps that comparison in checks against either the
 * caller's string or one of two values from MspProtocol, picked by para: "FCV" reads getModelName,
 * "API" reads getLastMessage, and anything else counts as unknown, making the check false. Many
 * short names forward to these checks, and formatVersion turns an integer like 143 into "1.4.3".
 */
package app.config;

import app.msp.MspProtocol;
import app.util.StringUtils;

public abstract class VersionUtils {
	public static int compareVersions(String versionA, String versionB) {
	    // Holds whether the first differing part of versionA was the larger one; it is only read
	    // when parts differed.
	    boolean retorno = true;
	    // Identical strings return 0 before any parsing, so even non-numeric equal strings compare
	    // equal.
	    if (versionA.equals(versionB))
	      return 0;
	    else {
	      // split takes a regex, hence the escaped dot. Parts must parse as int: a non-numeric
	      // part reached below throws NumberFormatException.
	      String[] aParts = versionA.split("\\.");
	      String[] bParts = versionB.split("\\.");

	      int length = Math.min(aParts.length, bParts.length);
	      int diff = 0;
	      for (int i = 0; i < length; i++) {
	        diff = Integer.parseInt(aParts[i]) - Integer.parseInt(bParts[i]);
	        if (diff != 0) {
	          break;
	        }
	      }

	      // All shared parts are equal; a longer string is greater only if an extra part is
	      // nonzero, so "1.2" against "1.2.0" gives 0 and "1.2.1" against "1.2" gives 1.
	      if (diff == 0) {
	        for (int i = length; i < aParts.length; i++) {
	          if (Integer.parseInt(aParts[i]) > 0) {
	            return 1;
	          }
	        }

	        for (int i = length; i < bParts.length; i++) {
	          if (Integer.parseInt(bParts[i]) > 0) {
	            return -1;
	          }
	        }

	        return 0;
	      } else {
	          // Only the sign of diff matters: "1.10.0" against "1.9.0" stops at 10-9=1 and
	          // returns 1.
	          if(diff >0 ){
	              retorno = true;
	          }else{
	              retorno = false;
	          }
	      }

	      if(retorno)
	        return 1;

	      return -1;
	    }
	}

	public static boolean isVersionAtLeast(String para, String versionB){
		String versionA = null;

		if(para.equals("FCV")){
			versionA = MspProtocol.getModelName();
		}else if(para.equals("API")){
			versionA = MspProtocol.getLastMessage();
		}else{
			versionA = "";
		}

		// A minimum that is not all digits once dots are removed is replaced with "1.0.0", so
		// isVersionAtLeast("API", "x") tests against 1.0.0. With no known version, the result is
		// false whatever the minimum.
		if((StringUtils.isNotEmpty(versionA)) && (!StringUtils.isNumeric(versionB.replace(".","")))){
			versionB = "1.0.0";
		}

		return (((StringUtils.isNotEmpty(versionA)) && ((compareVersions(versionA,versionB)==0) || (compareVersions(versionA,versionB)==1))));
	}

	public static boolean isValidVersionAtLeast(String versionA, String versionB){
		if((StringUtils.isNotEmpty(versionA)) && (!StringUtils.isNumeric(versionB.replace(".","")))){
			versionB = "1.0.0";
		}

		return (((StringUtils.isNotEmpty(versionA)) && ((compareVersions(versionA,versionB)==0) || (compareVersions(versionA,versionB)==1))));
	}

	public static boolean isVersionEqual(String para, String versionB){
		String versionA = null;

		if(para.equals("FCV")){
			versionA = MspProtocol.getModelName();
		}else if(para.equals("API")){
			versionA = MspProtocol.getLastMessage() ;
		}else{
			versionA = "";
		}

		// No minimum substitution happens here, unlike in the at-least checks.
		return ((StringUtils.isNotEmpty(versionA)) && (compareVersions(versionA, versionB)==0));
	}

	public static boolean isVersionBelow(String para, String versionB){
		String versionA = null;

		if(para.equals("FCV")){
			versionA = MspProtocol.getModelName();
		}else if(para.equals("API")){
			versionA = MspProtocol.getLastMessage();
		}else{
			versionA ="";
		}

		return ((StringUtils.isNotEmpty(versionA)) && (compareVersions(versionA,versionB)==-1));
	}

	public static boolean isVersionAbove(String versionA, String versionB){
		// True when versionA is greater than versionB; the emptiness check is on versionB, not
		// versionA.
		return ((StringUtils.isNotEmpty(versionB)) && (compareVersions(versionB,versionA)==-1));
	}

	public static boolean isVersionAtMost(String para, String versionB, String versionA){
		// para is not used; versionA is the version tested and versionB is the maximum, after the
		// same non-numeric substitution.
		if((StringUtils.isNotEmpty(versionA)) && (!StringUtils.isNumeric(versionB.replace(".","")))){
			versionB = "1.0.0";
		}

		return ((StringUtils.isNotEmpty(versionA)) && ((compareVersions(versionA,versionB)==0) || (compareVersions(versionA,versionB)==-1)));
	}

	public static String formatVersion(int version){
		String versionString = "";
		String apiString = version + "";
		if(apiString.length() == 2){
			apiString = "0" + apiString;
		}
		int i=0;
		while(i < apiString.toCharArray().length){
			if(i == apiString.toCharArray().length - 1){
				versionString = versionString + apiString.toCharArray()[i];
			}else{
				versionString = versionString + apiString.toCharArray()[i] + ".";
			}
			i++;
		}
		return versionString;
	}

	// Short names the screens use for the checks above; para is "API" or "FCV".
	public static boolean isAtLeast(String para, String version){ return isVersionAtLeast(para, version); }
	public static boolean atLeast(String para, String version){ return isVersionAtLeast(para, version); }
	public static boolean gte(String para, String version){ return isVersionAtLeast(para, version); }
	public static boolean d(String para, String version){ return isVersionAtLeast(para, version); }
	public static boolean checkVersion(String para, String version){ return isVersionAtLeast(para, version); }
	public static boolean isApiAtLeast(String para, String version){ return isVersionAtLeast(para, version); }
	public static boolean isFcvAtLeast(String para, String version){ return isVersionAtLeast(para, version); }
	public static boolean apiAtLeast(String para, String version){ return isVersionAtLeast(para, version); }
	public static boolean isVersionSupported(String para, String version){ return isVersionAtLeast(para, version); }
	public static boolean isBelow(String para, String version){ return isVersionBelow(para, version); }
	/** True when the version para names is at most version (below or equal). */
	public static boolean isAtMost(String para, String version){ return isVersionBelow(para, version) || isVersionEqual(para, version); }
	public static boolean apiAtMost(String para, String version){ return isAtMost(para, version); }
	public static boolean isLessThan(String para, String version){ return isVersionBelow(para, version); }
	public static boolean lessThan(String para, String version){ return isVersionBelow(para, version); }
	public static boolean lt(String para, String version){ return isVersionBelow(para, version); }
	public static boolean isOlderThan(String para, String version){ return isVersionBelow(para, version); }
	public static boolean isLowerThan(String para, String version){ return isVersionBelow(para, version); }
	public static boolean isBefore(String para, String version){ return isVersionBelow(para, version); }

	/** True when the version para names is strictly above version. */
	public static boolean isAbove(String para, String version){
		// Equal versions fail the second test, and an unknown version fails the first.
		return isVersionAtLeast(para, version) && !isVersionEqual(para, version);
	}
	public static boolean isNewerThan(String para, String version){ return isAbove(para, version); }
	public static boolean isApiAbove(String para, String version){ return isAbove(para, version); }

	/** Three-argument forms test a version the caller holds (such as a shared config's) instead of para's. */
	public static boolean isAtLeast(String para, String version, String actual){ return isValidVersionAtLeast(actual, version); }
	/**
	 * para is ignored, and version is used as given, without the non-numeric substitution that the
	 * three-argument isAtLeast applies.
	 */
	public static boolean isBelow(String para, String version, String actual){
		return StringUtils.isNotEmpty(actual) && compareVersions(actual, version) == -1;
	}

	public static int compareVersion(String versionA, String versionB){ return compareVersions(versionA, versionB); }

	/**
	 * Firmware variants the app has screens for, each from the lowest version it speaks:
	 * BTFL 3.2.0, INAV 2.0.0, EMUF 0.1.0; BTTR and CLFL at any version.
	 */
	public static boolean isBoardSupported(String variant, String version){
		// A null variant or an empty version gives false before the switch, so the switch never
		// sees null.
		if (variant == null || !StringUtils.isNotEmpty(version)) return false;
		switch (variant) {
			case "BTFL": return isValidVersionAtLeast(version, "3.2.0");
			case "INAV": return isValidVersionAtLeast(version, "2.0.0");
			case "EMUF": return isValidVersionAtLeast(version, "0.1.0");
			case "BTTR":
			case "CLFL": return true;
			default: return false;
		}
	}
}
