/*
 * Records whether an app is selected, with its two names and a default icon path; the no-argument
 * constructor leaves all three strings null and the flag false.
 */
package structure;

public class ST_SELECTEDAPP {
	public boolean isAppSet;
	public String appFactoryName;
	public String appRealName;
	public String defaultIconPath; 
	
	public ST_SELECTEDAPP() {
		super();
		isAppSet = false;
		appFactoryName = appRealName = defaultIconPath = null;
	}
	
	public ST_SELECTEDAPP(boolean _isAppSet, String _appFactoryName, String _appRealName, String _defaultIconPath) {
		super();
		isAppSet = _isAppSet;
		appFactoryName = _appFactoryName;
		appRealName = _appRealName;
		defaultIconPath = _defaultIconPath;
	}
	
}
