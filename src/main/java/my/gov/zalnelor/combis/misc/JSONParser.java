package my.gov.zalnelor.combis.misc;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.util.List;

/** This class is to send a request and read the JSON answer**/

public class JSONParser {

	/**
	 * "POST" sends the params form-encoded, "GET" appends them as a query string. Returns null
	 * when the request or the parse fails.
	 */
	@SuppressWarnings("deprecation")
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse;
			// Only the exact string "POST" posts. Any other method, "post" included, is sent as
			// GET.
			if (method.equals("POST")) {
				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				httpResponse = httpClient.execute(httpPost);
			} else {
				httpResponse = httpClient.execute(new HttpGet(url + "?" + URLEncodedUtils.format(params, "UTF-8")));
			}
			// The status code is not checked: any body that parses as a JSON object is returned,
			// and anything else gives null.
			return new JSONObject(EntityUtils.toString(httpResponse.getEntity(), "UTF-8"));
		} catch (Exception e) {
			Log.e("JSON Parser", e.toString());
			return null;
		}
	}
}
