/*
 * Keeps scan records as one JSON array string in private shared preferences. Every call reads that
 * string again, so the list and the delete see the latest saved state. Reading turns each object
 * into a ScanBean and skips entries that are not objects. A delete removes one matching entry and
 * writes the whole array back.
 */
package scandata;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import flc.ast.bean.ScanBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Saved scan records: a JSON array of {imgPath, type, result} in the app's shared preferences.
public class ScanDataManager {
    private static final String PREFS = "scan_data";
    private static final String KEY = "scan_list";
    /**
     * Created eagerly; the manager has no state besides its constants.
     */
    private static final ScanDataManager sInstance = new ScanDataManager();

    public static ScanDataManager getInstance() {
        return sInstance;
    }

    public List<ScanBean> getCollectList() {
        return toList(read());
    }

    // Removes the first saved record equal to bean.
    public void del(ScanBean bean) {
        JSONArray array = read();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null && bean.equals(toBean(o))) {
                array.remove(i);
                // apply writes to disk asynchronously, but later reads of the preferences already
                // see the change.
                prefs().edit().putString(KEY, array.toString()).apply();
                return;
            }
        }
    }

    private JSONArray read() {
        try {
            // A missing key reads as an empty array.
            return new JSONArray(prefs().getString(KEY, "[]"));
        } catch (JSONException e) {
            // Stored text that does not parse counts as no records rather than an error.
            return new JSONArray();
        }
    }

    private static List<ScanBean> toList(JSONArray array) {
        List<ScanBean> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) list.add(toBean(o));
        }
        return list;
    }

    private static ScanBean toBean(JSONObject o) {
        // Missing fields become empty strings or 0 through optString and optInt.
        return new ScanBean(o.optString("imgPath"), o.optInt("type"), o.optString("result"));
    }

    private static SharedPreferences prefs() {
        // Takes the application context from Utils, so callers pass no context.
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
