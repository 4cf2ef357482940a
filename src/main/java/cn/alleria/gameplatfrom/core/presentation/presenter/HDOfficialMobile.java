/*
 * Keeps process-wide SDK state in one lazily built instance. init prepares ResourcesUtil and
 * stores the game's HDLoginListener, and a later init replaces that listener. logout clears the
 * saved session and then tells the listener; switchName does the same.
 */
package cn.alleria.gameplatfrom.core.presentation.presenter;

import android.app.Activity;
import android.content.Context;

import cn.alleria.gameplatfrom.core.utils.ResourcesUtil;
import cn.alleria.gameplatfrom.core.utils.SPUserInfoUtil;

/**
 *@Description SDK 入口, 游戏在打开任何界面前调用 init
 **/
public class HDOfficialMobile {

	private static HDOfficialMobile mInstance;

	public HDLoginListener mHDLoginListener;

	private HDOfficialMobile() {}

	/**
	 * synchronized so two threads cannot each create an instance.
	 */
	public static synchronized HDOfficialMobile getInstance() {
		if (mInstance == null) {
			mInstance = new HDOfficialMobile();
		}
		return mInstance;
	}

	/**
	 * Must run before logout or any ResourcesUtil lookup, since both use what is stored here.
	 */
	public void init(Context context, HDLoginListener listener) {
		ResourcesUtil.init(context);
		mHDLoginListener = listener;
	}

	/**
	 * 注销: 清除会话并通知游戏
	 */
	public void logout(Context context) {
		SPUserInfoUtil.clear(context);
		// Runs after the clear, so the game is told only once the session is already empty.
		mHDLoginListener.onLogout();
	}

	/**
	 * 切换账号: 结束当前会话, 游戏随后重新登录
	 */
	public void switchName(Context context) {
		logout(context);
	}

	/**
	 * 登录监听, 由游戏实现
	 */
	public interface HDLoginListener {
		void onSuccess(Activity activity, String username, String uid, String token, String nickname,
				String phone, int type, int attestation, String age, String name);

		void onLogout();
	}
}
