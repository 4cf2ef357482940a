/*
 * Sends requests to the account server and turns each JSON reply into a call on an
 * OnRequestListener. Each public method builds a form map and posts it to the HD_SERVER_URL
 * meta-data value plus a path. It hands AsyncHttpUtils a ResponseHandler whose parse method builds
 * the typed result. ResponseHandler passes onStart through, checks the reply's code and calls
 * parse only for code 0. In tokenValidate, parse also writes the login to SPUserInfoUtil, so the
 * session is stored before the listener's onSuccess runs.
 */
package cn.alleria.gameplatfrom.core.module.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cn.alleria.gameplatfrom.core.presentation.model.LoginInfoDto;
import cn.alleria.gameplatfrom.core.utils.AppInfoUtils;
import cn.alleria.gameplatfrom.core.utils.HDLog;
import cn.alleria.gameplatfrom.core.utils.SPUserInfoUtil;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *@Description 账号服务器接口
 **/
public class HDHttpRequest {

	public interface OnRequestListener<T> {
		void onStart();

		void onSuccess(int statCode, T result);

		void onFailed(int statCode, String content);
	}

	/**
	 * token验证, 成功时保存会话
	 */
	public static void tokenValidate(final Context context, String uid, String token,
			OnRequestListener<LoginInfoDto> listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("token", token);
		AsyncHttpUtils.post(context, AppInfoUtils.getServerUrl(context) + "token/validate", params,
				new ResponseHandler<LoginInfoDto>(listener) {
					@Override
					LoginInfoDto parse(JSONObject response) throws JSONException {
						// getJSONObject throws JSONException when "data" is absent; onSuccess
						// catches it and reports onFailed(-1, the exception's message), and
						// nothing is saved.
						LoginInfoDto info = new LoginInfoDto(response.getJSONObject("data"));
						SPUserInfoUtil.saveUserInfo(context, info);
						return info;
					}
				});
	}

	/**
	 * 发送短信验证码
	 */
	public static void phoneSendSMSNEW(Context context, String uid, String token, String phone,
			String type, OnRequestListener<String> listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("token", token);
		params.put("phone", phone);
		params.put("type", type);
		AsyncHttpUtils.post(context, AppInfoUtils.getServerUrl(context) + "phone/sendSmsNew", params,
				new ResponseHandler<String>(listener) {
					@Override
					String parse(JSONObject response) {
						// Gives "" when "msg" is absent, and that empty but non-null string still
						// counts as a success.
						return response.optString("msg");
					}
				});
	}

	// code 0 → onSuccess; another code → onFailed(-1, msg); an HTTP failure → onFailed(status, text).
	private abstract static class ResponseHandler<T> extends AsyncHttpResponseHandler {

		private final OnRequestListener<T> mListener;

		ResponseHandler(OnRequestListener<T> listener) {
			mListener = listener;
		}

		abstract T parse(JSONObject response) throws JSONException;

		@Override
		public void onStart() {
			mListener.onStart();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			T result = null;
			String msg;
			try {
				JSONObject response = new JSONObject(new String(responseBody, "UTF-8"));
				msg = response.optString("msg");
				// A reply without "code" reads as -1 and so fails, carrying its "msg".
				if (response.optInt("code", -1) == 0) {
					result = parse(response);
				}
			} catch (Exception e) {
				HDLog.e(e);
				// String.valueOf turns a null exception message into the text "null" rather than
				// passing null on.
				msg = String.valueOf(e.getMessage());
			}
			// A null result covers both a non-zero code and a throwing parse; msg then holds
			// either the server's text or the exception's text.
			if (result != null) {
				mListener.onSuccess(statusCode, result);
			} else {
				mListener.onFailed(-1, msg);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// When the error has no body, the throwable's own text is reported instead.
			mListener.onFailed(statusCode, responseBody == null ? String.valueOf(error) : new String(responseBody));
		}
	}
}
