/*
 * Checks what AsyncHttpUtils puts on the wire, with the mock server recording each request. It
 * covers a HashMap form post with its signature and device headers and a JSON post. It also covers
 * a GET with and without params and a RequestParams form post. Each request is answered with "{}".
 */
package cn.alleria.gameplatfrom.core.module.http;

import static org.junit.Assert.assertEquals;

import android.os.Build;
import android.provider.Settings;

import cn.alleria.gameplatfrom.SdkTestBase;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.ut.device.UTDevice;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncHttpUtilsTest extends SdkTestBase {

	private static final String URL = "http://127.0.0.1:18765/";

	/**
	 * A plain JSON handler; the tests never inspect its results.
	 */
	private final JsonHttpResponseHandler mHandler = new JsonHttpResponseHandler();

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		// BigInteger(1, …) reads the digest as a positive number and %032x pads the leading zeros
		// back, giving the same 32-character lowercase form as SignUtils.
		return String.format("%032x", new BigInteger(1, digest));
	}

	private RecordedRequest next() throws InterruptedException {
		// The answer is queued first so the request can complete; takeRequest returns null if
		// nothing arrives within 10 seconds.
		mServer.enqueue(answer("{}"));
		return mServer.takeRequest(10, TimeUnit.SECONDS);
	}

	@Test
	public void hashMapPostArrivesAsSignedForm() throws Exception {
		// A fixed value, so the androidid header can be compared exactly.
		Settings.Secure.putString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", "42");
		params.put("token", "t1");
		AsyncHttpUtils.post(mApp, URL + "token/validate", params, mHandler);
		RecordedRequest request = next();

		assertEquals("POST", request.getMethod());
		assertEquals("/token/validate", request.getPath());
		// The body's order follows the HashMap, so it is compared in sorted form.
		assertEquals("token=t1&uid=42", sortedForm(request));
		// The signature covers the sorted pairs plus "hd_app_key", the app key the test
		// configuration provides.
		assertEquals(md5("token=t1&uid=42hd_app_key"), request.getHeader("sign"));
		assertEquals("1001", request.getHeader("gameid"));
		assertEquals("2", request.getHeader("channelid"));
		assertEquals("1.0", request.getHeader("gameversion"));
		assertEquals("3.05.006", request.getHeader("sdkversion"));
		assertEquals(Build.VERSION.RELEASE, request.getHeader("os"));
		assertEquals(Build.MODEL, request.getHeader("device"));
		// deviceid must equal whatever UTDevice reports for this app.
		assertEquals(UTDevice.getUtdid(mApp), request.getHeader("deviceid"));
		assertEquals("a1b2", request.getHeader("androidid"));
	}

	@Test
	public void jsonPostAndGetsCarryTheirParams() throws Exception {
		JSONObject json = new JSONObject().put("uid", "42");
		AsyncHttpUtils.post(mApp, URL + "json", json, mHandler);
		RecordedRequest request = next();
		assertEquals("{\"uid\":\"42\"}", request.getBody().readUtf8());
		assertEquals("application/json;charset=UTF-8", request.getHeader("Content-Type"));
		// A JSON body is signed as its raw text followed by the key.
		assertEquals(md5("{\"uid\":\"42\"}hd_app_key"), request.getHeader("sign"));

		RequestParams params = new RequestParams("uid", "42");
		AsyncHttpUtils.get(mApp, URL + "query", params, mHandler);
		request = next();
		assertEquals("/query?uid=42", request.getPath());
		// For a GET the signature covers the query text "uid=42".
		assertEquals(md5("uid=42hd_app_key"), request.getHeader("sign"));

		AsyncHttpUtils.post(mApp, URL + "form", params, mHandler);
		request = next();
		assertEquals("uid=42", request.getBody().readUtf8());

		AsyncHttpUtils.get(mApp, URL + "plain", mHandler);
		// A GET without params keeps the bare path.
		assertEquals("/plain", next().getPath());
	}
}
