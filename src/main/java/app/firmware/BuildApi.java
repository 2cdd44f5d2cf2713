package app.firmware;

/**
 * BfBuild 服务器 API URL 拼接类。
 */
public abstract class BuildApi {

	/**
	 * 获取当前选中的 BfBuild 服务器基础 URL（含协议头，不含 /api 后缀）。
	 */
	public static String getBaseUrl() {
		// Never blocks and never probes; until a probe has finished this returns the default
		// server.
		return BuildServerSelector.getInstance().getCachedUrl();
	}

	/**
	 * Host of the release lists and firmware files: the system property "release.server" points it
	 * at another server (the local stand-in, stubs/releaseserver), else the code's own address.
	 */
	public static String getReleaseServer() {
		return System.getProperty("release.server", "https://firmware-cdn.example");
	}

	/** BTFL Options API 完整 URL */
	public static String getOptionsUrl() {
		// The options and builds URLs end with a slash so a path can be appended directly.
		return getBaseUrl() + "/api/options/";
	}

	/** BTFL Builds API 完整 URL */
	public static String getBuildsUrl() {
		return getBaseUrl() + "/api/builds/";
	}

	/** BTFL Targets API 完整 URL */
	public static String getTargetsUrl() {
		return getBaseUrl() + "/api/targets/";
	}

	/** Targets API URL（无尾部斜杠） */
	public static String getTargetsListUrl() {
		return getBaseUrl() + "/api/targets";
	}

	/** Builds API URL（无尾部斜杠） */
	public static String getBuildsListUrl() {
		return getBaseUrl() + "/api/builds";
	}

	/** Builds API URL（带尾部斜杠） */
	public static String getBuildUrl() {
		return getBaseUrl() + "/api/builds/";
	}
}
