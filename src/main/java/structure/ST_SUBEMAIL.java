/*
 * Pairs an app name with its label; both stay null under the no-argument constructor.
 */
package structure;

public class ST_SUBEMAIL {
	public String _appName;
	public String _appLabel;

	public ST_SUBEMAIL() {
		_appName = _appLabel = null;
	}

	public ST_SUBEMAIL(String appname, String applabel) {
		_appName = appname;
		_appLabel = applabel;
	}
}
