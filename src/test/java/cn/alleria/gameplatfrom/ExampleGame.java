/*
 * Runs the game's side of a login from start to end against the mock server and prints what the
 * game sees. It registers its own login listener and opens the certification dialog for uid 42,
 * answering both of its requests. It then opens the user centre and finally shows a login toast.
 */
package cn.alleria.gameplatfrom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.alleria.gameplatfrom.core.presentation.model.LoginInfoDto;
import cn.alleria.gameplatfrom.core.presentation.presenter.HDOfficialMobile;
import cn.alleria.gameplatfrom.core.presentation.view.account.HDMainDialogFragmentActivity;
import cn.alleria.gameplatfrom.core.presentation.view.account.HDToast;
import cn.alleria.gameplatfrom.core.presentation.view.usercenter.HDUserCentreActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The README's example: the game's part, MockWebServer as the account server. Prints, asserts nothing. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame extends SdkTestBase {

	/**
	 * The age "16" is under 18, so the certification dialog shows its notice; this reply carries
	 * no token.
	 */
	private static final String LOGIN = "{\"code\":0,\"data\":{\"uid\":\"42\",\"username\":\"hero\",\"age\":\"16\"}}";

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void play() throws Exception {
		// This replaces the listener SdkTestBase registered, so mGameEvents stays empty here and
		// the events go to stdout.
		HDOfficialMobile.getInstance().init(mApp, new HDOfficialMobile.HDLoginListener() {
			@Override
			public void onSuccess(Activity activity, String username, String uid, String token, String nickname,
					String phone, int type, int attestation, String age, String name) {
				System.out.println("game: logged in as " + username + ", uid " + uid + ", age " + age);
			}

			@Override
			public void onLogout() {
				System.out.println("game: logged out");
			}
		});

		Intent intent = new Intent(mApp, HDMainDialogFragmentActivity.class)
				.putExtra("sp_user_info", new LoginInfoDto(new JSONObject("{\"uid\":\"42\",\"token\":\"t1\"}")));
		Activity dialog = Robolectric.buildActivity(HDMainDialogFragmentActivity.class, intent).setup().get();
		// The first answer goes to the request the dialog makes as it opens.
		answerRequest(dialog, answer(LOGIN));
		View view = dialog.getFragmentManager().findFragmentByTag("HDCertificationSuccessFragment").getView();
		System.out.println("certification dialog: under-18 notice shown: "
				+ (view.findViewById(R.id.hd_sdk_authentication_identity_linear).getVisibility() == View.VISIBLE));
		view.findViewById(R.id.hd_sdk_authentication_identity_succee_Button).performClick();
		// Clicking confirm sends a second request, which gets the same answer.
		answerRequest(dialog, answer(LOGIN));

		// Built without an intent of its own; the home dialog is then found by the tag
		// changeDialogFragment gave it.
		Activity centre = Robolectric.buildActivity(HDUserCentreActivity.class).setup().get();
		View home = centre.getFragmentManager().findFragmentByTag("HDHomeFragment").getView();
		System.out.println("user centre: uid " + text(home, R.id.hd_sdk_user_home_uid_TextView) + ", user "
				+ text(home, R.id.hd_sdk_user_centre_home_state_TextView));

		HDToast.showLoginToast(mApp, "hero");
		// Idling the main looper runs the queued work, so the toast exists before getLatestToast
		// reads it.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("login toast: " + text(ShadowToast.getLatestToast().getView(),
				R.id.hd_sdk_dialog_login_toast_account_TextView));
	}
}
