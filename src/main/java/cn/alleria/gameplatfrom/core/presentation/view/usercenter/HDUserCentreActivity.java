/*
 * Hosts the user centre: it opens with the home dialog and answers the home's callbacks.
 * changeDialogFragment maps a screen name to a dialog and shows it tagged with that name. Logout
 * clears the session through HDOfficialMobile, which tells the game, and then finishes the
 * activity.
 */
package cn.alleria.gameplatfrom.core.presentation.view.usercenter;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;

import cn.alleria.gameplatfrom.core.presentation.presenter.HDOfficialMobile;
import cn.alleria.gameplatfrom.core.presentation.view.account.HDLoadingDialogFragment;
import cn.alleria.gameplatfrom.core.utils.HDLog;

/**
 *@Description 用户中心宿主
 **/
public class HDUserCentreActivity extends Activity implements HDHomeFragment.HDHomepageFragmentListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent's extras, which may be null, become the home dialog's arguments.
		changeDialogFragment("HDHomeFragment", getIntent().getExtras());
	}

	// The named screen shows on top of the home: dismissing the home finishes this activity.
	public void changeDialogFragment(String name, Bundle bundle) {
		DialogFragment fragment;
		// Only "HDHomeFragment" and "HDWebFragment" build a dialog; any other name is logged and
		// the method returns without showing anything.
		if ("HDHomeFragment".equals(name)) {
			fragment = HDHomeFragment.newInewInstance(bundle);
		} else if ("HDWebFragment".equals(name)) {
			fragment = HDWebFragment.newInewInstance(bundle);
		} else {
			HDLog.e("no screen named " + name);
			return;
		}
		// The name doubles as the fragment tag, so findFragmentByTag(name) finds the dialog later,
		// as the tests do with "HDHomeFragment".
		fragment.show(getFragmentManager(), name);
	}

	public void showLoadingDialogFragment(String message, HDLoadingDialogFragment.TimeOutListener listener) {
		HDLoadingDialogFragment.show(this, message, listener);
	}

	public void hideLoadingDialogFragment() {
		HDLoadingDialogFragment.hide(this);
	}

	@Override
	public void close() {
		finish();
	}

	@Override
	public void intoChangePassword(Bundle bundle) {
		changeDialogFragment("HDChangePasswordFragment", bundle);
	}

	@Override
	public void intoBindingPhone(Bundle bundle) {
		changeDialogFragment("HDBingingFragment", bundle);
	}

	@Override
	public void intoPayList(Bundle bundle) {
		changeDialogFragment("HDPayOrderListFragment", bundle);
	}

	@Override
	public void intoChangeNickName(Bundle bundle) {
		// the home has no nickname screen
	}

	@Override
	public void logout(Bundle bundle) {
		// The game is told and the session cleared before the activity finishes;
		// HDOfficialMobile.init must have run, or its listener is null.
		HDOfficialMobile.getInstance().logout(this);
		close();
	}
}
