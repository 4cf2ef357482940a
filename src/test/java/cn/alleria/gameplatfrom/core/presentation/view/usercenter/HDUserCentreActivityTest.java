/*
 * Drives the user-centre activity under Robolectric and checks its home dialog. Each test first
 * saves a login session with a chosen account type, then builds the activity, which reads that
 * session during setup. The helpers then find fragments by tag, click views in the
 * "HDHomeFragment" dialog and read their text. A click runs only after open has set mActivity, and
 * every click drains the main looper before any assertion.
 */
package cn.alleria.gameplatfrom.core.presentation.view.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.alleria.gameplatfrom.R.id.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.alleria.gameplatfrom.R;
import cn.alleria.gameplatfrom.SdkTestBase;
import cn.alleria.gameplatfrom.core.presentation.model.LoginInfoDto;
import cn.alleria.gameplatfrom.core.utils.SPUserInfoUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HDUserCentreActivityTest extends SdkTestBase {

	private HDUserCentreActivity mActivity;

	/**
	 * Saves the session before building, so the new activity sees uid 42, token t1, phone 138 and
	 * the given type; each call replaces mActivity.
	 */
	private void open(int type) throws Exception {
		SPUserInfoUtil.saveUserInfo(mApp, new LoginInfoDto(new JSONObject().put("uid", "42").put("token", "t1")
				.put("phone", "138").put("username", "hero").put("type", type)));
		mActivity = Robolectric.buildActivity(HDUserCentreActivity.class).setup().get();
	}

	private DialogFragment screen(String name) {
		return (DialogFragment) mActivity.getFragmentManager().findFragmentByTag(name);
	}

	private View home(int id) {
		return screen("HDHomeFragment").getView().findViewById(id);
	}

	private void click(int id) {
		home(id).performClick();
		// Lets fragment transactions and posted callbacks run, so the screen a click opens exists
		// when the test looks it up.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) home(id)).getText().toString();
	}

	@Test
	public void homeShowsTheSavedSessionByAccountType() throws Exception {
		open(1);
		assertEquals("42", text(hd_sdk_user_home_uid_TextView));
		assertEquals("138", text(hd_sdk_user_centre_phone_TextView));
		assertEquals("hero", text(hd_sdk_user_centre_home_state_TextView));
		assertEquals(View.VISIBLE, home(hd_sdk_user_centre_home_change_password_btn).getVisibility());
		assertEquals(mApp.getString(R.string.sdk_hd_usercenter_main_8),
				text(hd_sdk_user_centre_home_change_binging_btn));

		// Sets the HD_UID_DISPLAY manifest value before open(0); with it, the type-0 home hides
		// the uid and the change-password button and labels the binding button with
		// sdk_hd_usercenter_main_25.
		shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName())
				.applicationInfo.metaData.putString("HD_UID_DISPLAY", "1");
		open(0);
		assertEquals(View.GONE, home(hd_sdk_user_home_uid_TextView).getVisibility());
		assertEquals(View.GONE, home(hd_sdk_user_centre_home_change_password_btn).getVisibility());
		assertEquals(mApp.getString(R.string.sdk_hd_usercenter_main_25),
				text(hd_sdk_user_centre_home_change_binging_btn));
	}

	@Test
	public void buttonsOpenTheirScreensOnTopOfTheHome() throws Exception {
		open(0);
		int[] buttons = {hd_sdk_user_centre_home_help_btn, hd_sdk_user_centre_home_service_btn,
				hd_sdk_user_centre_home_binging_btn};
		String[] pages = {"n_faq.html", "n_service.html", "n_invite.html"};
		// Each button, in order, must leave the tagged web screen showing its own page on the
		// local test server.
		for (int i = 0; i < buttons.length; i++) {
			click(buttons[i]);
			WebView web = (WebView) screen("HDWebFragment").getView().findViewById(hd_sdk_web_WebView);
			assertEquals("http://127.0.0.1:18765/" + pages[i], shadowOf(web).getLastLoadedUrl());
		}
		// Counts the fragments after the three web screens, so the next three clicks must add none
		// on a type-0 account and must neither remove the home nor finish the activity.
		int shown = mActivity.getFragmentManager().getFragments().size();
		click(hd_sdk_user_centre_home_change_password_btn);
		click(hd_sdk_user_centre_home_pay_list_btn);
		click(hd_sdk_user_centre_home_change_binging_btn);
		assertEquals(shown, mActivity.getFragmentManager().getFragments().size());
		assertTrue(screen("HDHomeFragment").isAdded());
		assertFalse(mActivity.isFinishing());
	}

	@Test
	public void boundPhoneBindingSendsSms() throws Exception {
		open(1);
		click(hd_sdk_user_centre_home_change_binging_btn);
		// Code 1 is an error reply, so its msg, "too often", becomes the latest toast.
		answerRequest(mActivity, answer("{\"code\":1,\"msg\":\"too often\"}"));
		// With the fields sorted, the request carries the saved phone, token and uid, plus type=2.
		assertEquals("phone=138&token=t1&type=2&uid=42", sortedForm(mServer.takeRequest()));
		assertEquals("too often", ShadowToast.getTextOfLatestToast());

		click(hd_sdk_user_centre_home_change_binging_btn);
		answerRequest(mActivity, answer("{\"code\":0,\"msg\":\"sent\"}"));
		// The count stays at 1, so the code 0 reply shows no toast.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void switchLogoutCloseAndBackFinish() throws Exception {
		int[] buttons = {hd_sdk_user_centre_home_change_acc_btn, hd_sdk_user_centre_home_Logout_btn};
		// Both switching account and logging out clear the saved uid and finish the activity, and
		// each one records a "logout" game event.
		for (int button : buttons) {
			open(1);
			click(button);
			assertEquals("", SPUserInfoUtil.getUid(mApp));
			assertTrue(mActivity.isFinishing());
		}
		assertEquals("[logout, logout]", mGameEvents.toString());

		// Closing through the back button or the dialog's back press finishes the activity but
		// keeps the saved uid.
		open(1);
		click(hd_sdk_user_centre_home_back_btn);
		assertTrue(mActivity.isFinishing());
		open(1);
		screen("HDHomeFragment").getDialog().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(mActivity.isFinishing());
		assertEquals("42", SPUserInfoUtil.getUid(mApp));
	}
}
