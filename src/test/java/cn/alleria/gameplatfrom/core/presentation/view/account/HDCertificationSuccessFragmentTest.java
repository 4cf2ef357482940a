/*
 * Tests the certification dialog inside HDMainDialogFragmentActivity against the mock server.
 * open() launches the activity for uid 42 with token t1, and the dialog then sends its first
 * validation request. Each answerRequest answers one request. LOGIN takes the age as its format
 * argument, and that age decides whether the under-18 notice shows.
 */
package cn.alleria.gameplatfrom.core.presentation.view.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.alleria.gameplatfrom.R;
import cn.alleria.gameplatfrom.SdkTestBase;
import cn.alleria.gameplatfrom.core.presentation.model.LoginInfoDto;
import cn.alleria.gameplatfrom.core.utils.SPUserInfoUtil;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HDCertificationSuccessFragmentTest extends SdkTestBase {

	private static final String LOGIN = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"uid\":\"42\",\"token\":\"t2\","
			+ "\"username\":\"hero\",\"nickname\":\"Nick\",\"phone\":\"138\",\"age\":\"%s\",\"name\":\"Li\","
			+ "\"type\":1,\"attestation\":1}}";

	private HDMainDialogFragmentActivity mActivity;

	private void open() throws Exception {
		Intent intent = new Intent(mApp, HDMainDialogFragmentActivity.class);
		intent.putExtra("sp_user_info", new LoginInfoDto(new JSONObject("{\"uid\":\"42\",\"token\":\"t1\"}")));
		mActivity = Robolectric.buildActivity(HDMainDialogFragmentActivity.class, intent).setup().get();
	}

	private View view(int id) {
		return mActivity.getFragmentManager().findFragmentByTag("HDCertificationSuccessFragment").getView()
				.findViewById(id);
	}

	@Test
	public void confirmHandsTheServersLoginToTheGame() throws Exception {
		open();
		answerRequest(mActivity, answer(String.format(LOGIN, "16")));
		// The first request carried the intent's uid and token.
		assertEquals("token=t1&uid=42", sortedForm(mServer.takeRequest()));
		assertEquals(View.VISIBLE, view(R.id.hd_sdk_authentication_identity_linear).getVisibility());

		view(R.id.hd_sdk_authentication_identity_succee_Button).performClick();
		// Confirming sends a second request; its success reaches the game listener and stores the
		// server's token t2.
		answerRequest(mActivity, answer(String.format(LOGIN, "16")));
		assertEquals("[hero,42,t2,Nick,138,1,1,16,Li]", mGameEvents.toString());
		assertEquals("t2", SPUserInfoUtil.getToken(mApp));

		// A dialog validates its own user, even when another dialog was made after it.
		Bundle user7 = new Bundle();
		user7.putSerializable("sp_user_info", new LoginInfoDto(new JSONObject("{\"uid\":\"7\",\"token\":\"t7\"}")));
		HDCertificationSuccessFragment dialog = HDCertificationSuccessFragment.newInewInstance(user7);
		// Built and dropped only to check that a later instance does not overwrite user7's
		// arguments.
		HDCertificationSuccessFragment.newInewInstance(mActivity.getIntent().getExtras());
		dialog.show(mActivity.getFragmentManager(), "user7");
		answerRequest(mActivity, answer(String.format(LOGIN, "18")));
		// Takes the confirm request still left from above, so the next one taken is user7's.
		mServer.takeRequest();
		assertEquals("token=t7&uid=7", sortedForm(mServer.takeRequest()));
	}

	@Test
	public void failuresToastOnlyTheServersMessage() throws Exception {
		open();
		answerRequest(mActivity, answer(String.format(LOGIN, "18")));
		// With age 18 the notice stays hidden.
		assertEquals(View.GONE, view(R.id.hd_sdk_authentication_identity_linear).getVisibility());

		view(R.id.hd_sdk_authentication_identity_succee_Button).performClick();
		// Code 1 fails, and the toast shows only the server's msg.
		answerRequest(mActivity, answer("{\"code\":1,\"msg\":\"token expired\"}"));
		assertEquals("token expired", ShadowToast.getTextOfLatestToast());

		view(R.id.hd_sdk_authentication_identity_succee_Button).performClick();
		answerRequest(mActivity, new MockResponse().setResponseCode(500).setBody("down"));
		// Still one toast, so the 500 answer added none, and neither failure reached the game.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(0, mGameEvents.size());
	}
}
