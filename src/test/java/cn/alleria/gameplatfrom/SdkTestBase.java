/*
 * Shared JUnit setup for the Robolectric SDK tests. Before each test it starts the mock server on
 * a fixed port and initialises the SDK with a listener that records events in mGameEvents. After
 * each test the server shuts down. Helpers drive the main looper until the loading dialog appears
 * and then goes, sort form bodies and build answers.
 */
package cn.alleria.gameplatfrom;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import cn.alleria.gameplatfrom.core.presentation.presenter.HDOfficialMobile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Starts the SDK as a game does, with MockWebServer on 18765 as the account server. */
public abstract class SdkTestBase {

	protected MockWebServer mServer;
	protected Application mApp;
	/** What the game's login listener received. */
	protected final List<String> mGameEvents = new ArrayList<String>();

	@Before
	public void startSdk() throws Exception {
		mApp = RuntimeEnvironment.getApplication();
		mServer = new MockWebServer();
		// The fixed port must match the server URL the SDK is configured with; stopServer frees it
		// so the next test can bind it again.
		mServer.start(18765);
		HDOfficialMobile.getInstance().init(mApp, new HDOfficialMobile.HDLoginListener() {
			@Override
			public void onSuccess(Activity activity, String username, String uid, String token, String nickname,
					String phone, int type, int attestation, String age, String name) {
				// The fields are joined in listener order, for example
				// "hero,42,t2,Nick,138,1,1,16,Li".
				mGameEvents.add(String.join(",", username, uid, token, nickname, phone,
						String.valueOf(type), String.valueOf(attestation), age, name));
			}

			@Override
			public void onLogout() {
				mGameEvents.add("logout");
			}
		});
	}

	@After
	public void stopServer() throws Exception {
		mServer.shutdown();
	}

	/** The request shows the loading dialog; the server answers only then, and the dialog hides. */
	protected void answerRequest(Activity activity, MockResponse response) throws InterruptedException {
		// MockWebServer's default dispatcher holds a request until a response is queued, so the
		// dialog cannot close before this wait sees it.
		await(() -> activity.getFragmentManager().findFragmentByTag("HDLoadingDialogFragment") != null);
		mServer.enqueue(response);
		await(() -> activity.getFragmentManager().findFragmentByTag("HDLoadingDialogFragment") == null);
	}

	/** The form's pairs in key order. */
	protected static String sortedForm(RecordedRequest request) {
		String[] pairs = request.getBody().readUtf8().split("&");
		// Sorting whole pairs removes HashMap ordering: "uid=42&token=t1" becomes
		// "token=t1&uid=42".
		Arrays.sort(pairs);
		return String.join("&", pairs);
	}

	protected static MockResponse answer(String json) {
		return new MockResponse().setBody(json);
	}

	/** Runs the main looper until the condition holds. */
	protected static void await(BooleanSupplier condition) throws InterruptedException {
		// The test fails if the condition does not hold within 10 seconds.
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				fail("timed out");
			}
			// Idling runs the callbacks posted to the main thread, and the sleep gives the network
			// threads time to progress.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
