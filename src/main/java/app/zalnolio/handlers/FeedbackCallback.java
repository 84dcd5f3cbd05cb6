/*
 * Handles the response to a feedback submission. A result of "success" closes the feedback screen,
 * and the server's msg is shown as a toast for any result, as long as the body parses. Parse
 * errors and request failures are dropped silently.
 */
package app.zalnolio.handlers;

import app.util.DisplayUtil;
import app.model.HttpCallback;

import com.mimezo.zalnolio.YjfkActivity;

import org.json.JSONObject;

public class FeedbackCallback implements HttpCallback {
	public final YjfkActivity activity;
	public FeedbackCallback(YjfkActivity a){
		activity=a;
	}
    @Override
	public void onSuccess(String result) {
		try {
			JSONObject json=new JSONObject(result);
			if("success".equals(json.getString("result"))){
				activity.finish();
			}
			DisplayUtil.showToast(json.getString("msg"),
					activity);
		} catch (Exception e) {

		}
	
	}
	

	@Override
	public void onFailure() {
		
	}

}
