/*
 * Checks the login toast's placement, duration and account text.
 */
package cn.alleria.gameplatfrom.core.presentation.view.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import cn.alleria.gameplatfrom.R;
import cn.alleria.gameplatfrom.SdkTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HDToastTest extends SdkTestBase {

	@Test
	public void loginToastShowsTheAccountAtTheBottom() {
		HDToast.showLoginToast(mApp, "hero");
		// Runs the queued main-thread work, so the toast is shown before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Toast toast = ShadowToast.getLatestToast();
		assertEquals(Gravity.BOTTOM, toast.getGravity());
		assertEquals(Toast.LENGTH_LONG, toast.getDuration());
		assertEquals("hero", ((TextView) toast.getView()
				.findViewById(R.id.hd_sdk_dialog_login_toast_account_TextView)).getText().toString());
	}
}
