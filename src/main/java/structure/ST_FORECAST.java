/*
 * Holds forecast maximum and minimum temperature and a code as strings, all empty by default.
 */
package structure;

public class ST_FORECAST {
	public String	_maxTemp;
	public String _minTemp;
	public String _code;

	public ST_FORECAST() {
		_code = _maxTemp = _minTemp = "";
	}
}
