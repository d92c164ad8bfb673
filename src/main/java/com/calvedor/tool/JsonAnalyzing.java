/*
 * Builds a VersionUpdate from the NeedUpdate and AppUrl strings of a JSON object; if NeedUpdate is
 * missing, AppUrl is never read and a partly filled object is still returned.
 */
package com.calvedor.tool;

import com.calvedor.bean.VersionUpdate;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonAnalyzing {

	public static VersionUpdate checkVersionUpdate(JSONObject object){
		VersionUpdate data = new VersionUpdate();
		try {
				data.setNeedUpdate(object.getString("NeedUpdate"));
				data.setAppUrl(object.getString("AppUrl"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
}
