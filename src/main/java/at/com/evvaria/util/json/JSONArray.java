package at.com.evvaria.util.json;

import org.json.JSONException;

/**
 * A JSON array. Android's own org.json.JSONArray does the work.
 */
public class JSONArray extends org.json.JSONArray {
    public JSONArray() {
    }

    public JSONArray(String source) throws JSONException {
        super(source);
    }
}
