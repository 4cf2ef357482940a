/*
 * Shows a single progress dialog under the tag TAG and closes it on request or after TIME_OUT.
 * show first removes any dialog with that tag, so only one is kept, and hide finds it by tag, so
 * callers need no reference to it. A main-looper timer closes the dialog after 10 seconds and
 * calls the TimeOutListener, but only if that same instance is still attached.
 */
package cn.alleria.gameplatfrom.core.presentation.view.account;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 *@Description 加载弹窗, 请求期间显示
 **/
public class HDLoadingDialogFragment extends DialogFragment {

	private static final String TAG = "HDLoadingDialogFragment";
	// the same 10 s as the request timeout of AsyncHttpUtils
	private static final long TIME_OUT = 10000;

	/**
	 * The arguments carry "key_message", which onCreateDialog reads.
	 */
	public static HDLoadingDialogFragment newInewInstance(final Bundle bundle) {
		HDLoadingDialogFragment hdLoadingDialogFragment = new HDLoadingDialogFragment();
		hdLoadingDialogFragment.setArguments(bundle);
		return hdLoadingDialogFragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		// show puts the text under "key_message", and it becomes the dialog's message.
		dialog.setMessage(getArguments().getString("key_message"));
		return dialog;
	}

	// If it still shows after the timeout, it closes and the listener is told.
	public static void show(Activity activity, String message, final TimeOutListener listener) {
		// Removing the old dialog first means a second show replaces it instead of stacking, and
		// the old timer then finds its fragment detached.
		hide(activity);
		Bundle bundle = new Bundle();
		bundle.putString("key_message", message);
		final HDLoadingDialogFragment fragment = newInewInstance(bundle);
		fragment.show(activity.getFragmentManager(), TAG);
		// A fast answer must find the dialog to hide it.
		activity.getFragmentManager().executePendingTransactions();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// This is false once hide or a newer show has dismissed this instance, so a dialog
				// closed in time never fires the listener.
				if (fragment.isAdded()) {
					// The state-loss variant still closes the dialog after the activity has saved
					// its state.
					fragment.dismissAllowingStateLoss();
					listener.dismiss();
				}
			}
		}, TIME_OUT);
	}

	public static void hide(Activity activity) {
		// Null when no loading dialog is showing; nothing is done then.
		DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(TAG);
		if (fragment != null) {
			fragment.dismissAllowingStateLoss();
		}
	}

	public interface TimeOutListener {
		void dismiss();
	}
}
