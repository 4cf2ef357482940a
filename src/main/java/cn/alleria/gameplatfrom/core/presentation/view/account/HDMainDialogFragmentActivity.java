/*
 * Hosts the account dialogs. On creation it shows HDCertificationSuccessFragment built from the
 * launching intent's extras, and it lets its fragments show and hide the loading dialog.
 */
package cn.alleria.gameplatfrom.core.presentation.view.account;

import android.app.Activity;
import android.os.Bundle;

/**
 *@Description 账号弹窗宿主, extras 中 "sp_user_info" 为 LoginInfoDto
 **/
public class HDMainDialogFragmentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras are passed whole, so "sp_user_info" reaches the fragment as one of its
		// arguments.
		HDCertificationSuccessFragment.newInewInstance(getIntent().getExtras())
				.show(getFragmentManager(), "HDCertificationSuccessFragment");
	}

	public void showLoadingDialogFragment(String message, HDLoadingDialogFragment.TimeOutListener listener) {
		HDLoadingDialogFragment.show(this, message, listener);
	}

	public void hideLoadingDialogFragment() {
		HDLoadingDialogFragment.hide(this);
	}
}
