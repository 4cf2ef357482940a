/*
 * Sends HTTP GET and POST requests through one static AsyncHttpClient that every caller shares.
 * The signing overloads compute a signature for the parameters and write it, along with game, app,
 * OS and device identifiers, as default headers on that shared client. Those headers therefore
 * travel with this request and with any later one until they are set again. Each sending method
 * then cancels the client's requests for the given context and passes the request to the client,
 * whose handler receives the result asynchronously. Headers must be set before the send call,
 * because the client attaches them when it builds the request.
 */
package cn.alleria.gameplatfrom.core.module.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import cn.alleria.gameplatfrom.core.utils.AppInfoUtils;
import cn.alleria.gameplatfrom.core.utils.HDLog;
import cn.alleria.gameplatfrom.core.utils.SignUtils;
import cn.alleria.gameplatfrom.core.utils.SystemUtils;

import com.ut.device.UTDevice;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 *@Description HTTP 请求 封装工具类
 **/
public class AsyncHttpUtils {
	
	 /**
	  * Single instance: a timeout or header set by one caller stays in effect for all others.
	  */
	 private static AsyncHttpClient client = new AsyncHttpClient();   //实例话对象
	 /**
	  * Computes no signature of its own, so the request carries whatever headers an earlier signed
	  * call left on the shared client, or none if there was no such call.
	  */
	 public static void get(Context context,String url,AsyncHttpResponseHandler res){
		 client.setTimeout(10000);
		 // Passing true lets requests for this context that are already running be interrupted,
		 // not only queued ones.
		 client.cancelRequests(context, true);
		 client.get(url, res);

	 }
	 public static void get(Context context,String url,RequestParams params,AsyncHttpResponseHandler res){
		 HDLog.d("url:"+url);

		 HDLog.d("params:"+params.toString());
		 HDLog.e("====="+"get"+"==="+url);
		 // Signs the text of params.toString(); the headers must be in place before get() builds
		 // the request below.
		 signParams(context,params.toString());
		 client.cancelRequests(context, true);
		 client.get(url, params, res);

	 }
	 public static void post(Context context,String url,RequestParams params,AsyncHttpResponseHandler res){
		 HDLog.e("url:"+url);

		 HDLog.d("params:"+params.toString());
		 HDLog.e("====="+"post=params"+"=="+url);
		 signParams(context,params.toString());
		 client.cancelRequests(context, true);
		 client.post(url, params, res);
	 }
	 public static void post(Context context,String url,HashMap<String, String> params,AsyncHttpResponseHandler res){
		 HDLog.d("url:"+url);

		 HDLog.d("params:"+params.toString());
		 HDLog.e("====="+"post=HashMap"+"=="+url);
		 // Uses the map overload of SignUtils, so the signature is taken from the map itself
		 // rather than from its string form.
		 signParams(context,params);
		 client.cancelRequests(context, true);
		 client.setTimeout(10000);

		 // Entries are copied one by one into form fields. HashMap iteration order is unspecified,
		 // so field order in the body need not match insertion order.
		 RequestParams param=new RequestParams();
		 Set<Map.Entry<String, String>> entrySet = params.entrySet();
		 Iterator<Map.Entry<String, String>> iter = entrySet.iterator();
		 while (iter.hasNext()) {
			 Map.Entry<String, String> entry = iter.next();
			 String key = entry.getKey();
			 String value = entry.getValue();
			 param.put(key, value);
		 }
		 client.post(url, param, res);
	 }
	 public static void post(Context context,String url,JSONObject params,AsyncHttpResponseHandler res){
		 HDLog.d("url:"+url);

		 HDLog.d("params:"+params.toString());
		 // Signs exactly the string that becomes the request body below, so the signature matches
		 // the body text.
		 signParams(context,params.toString());
		 client.cancelRequests(context, true);
		 StringEntity se=null;
		try {
			// Every Java platform must support UTF-8, so the catch branch is not expected to run;
			// if it did, se would stay null.
			se = new StringEntity(params.toString(),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			HDLog.e(e);
		}
		 // Only this send passes the context along with the request, and the body goes out as JSON
		 // rather than as form fields.
		 client.post(context, url, se, "application/json;charset=UTF-8", res);
	 }
	public static AsyncHttpClient getClient(){
		return client;

	}

	/**
	 * 签名
	 * 
	 * @param context
	 * @param params
	 */
	private static void signParams(Context context, String params) {
		// If getSignature throws, the error is logged, sign stays null, and the header is still
		// added with that value.
		String sign = null;
		try {
			sign = SignUtils.getSignature(context, params);
		} catch (Exception e) {
			HDLog.e(e);
		}
		
		client.setTimeout(10000);
		client.addHeader("sign", sign);
		String gameId = AppInfoUtils.getGameId(context);
		HDLog.e("==id=ee=====" + gameId);
		client.addHeader("gameid", gameId);
		// channelid and sdkversion are fixed literals, while the other headers are read from the
		// app and the device on each call.
		client.addHeader("channelid", "2");
		client.addHeader("gameversion",SystemUtils.getAppVersionName(context));
		client.addHeader("sdkversion", "3.05.006");
		client.addHeader("os", SystemUtils.getSystemVersion());
		client.addHeader("device", SystemUtils.getModel());
		client.addHeader("deviceid", UTDevice.getUtdid(context));
		client.addHeader("androidid", SystemUtils.getAndroidID(context));
		HDLog.e("========"+client.getHttpClient().getParams().toString());
		HDLog.e("========"+params);
		HDLog.d("====d====" + params);

	}
	/**
	 * Sets the same headers in the same way as the String overload; only the source of the
	 * signature differs.
	 */
	private static void signParams(Context context, HashMap<String, String> params) {
		String sign = null;
		try {
			sign = SignUtils.getSignature(context, params);
		} catch (Exception e) {
			HDLog.e(e);
		}
		
		client.setTimeout(10000);
		client.addHeader("sign", sign);
		String gameId = AppInfoUtils.getGameId(context);
		client.addHeader("gameid", gameId);
		HDLog.e("==id======" + gameId);
		client.addHeader("channelid", "2");
		client.addHeader("gameversion",SystemUtils.getAppVersionName(context));
		client.addHeader("sdkversion", "3.05.006");
		client.addHeader("os", SystemUtils.getSystemVersion());
		client.addHeader("device", SystemUtils.getModel());
		client.addHeader("deviceid", UTDevice.getUtdid(context));
		client.addHeader("androidid", SystemUtils.getAndroidID(context));
		HDLog.e("=====HashMap===" + params);

	}
}
