/*
 * Shows a long-lived bottom toast carrying an account name, reusing one Toast and one inflated
 * layout held in static fields. getToast builds both lazily on the first call and then hands the
 * same instances back. showLoginToast posts its work to the main looper, so callers on any thread
 * can use it. That work fills in the account text, sets gravity and duration, and swaps the window
 * animation through reflection before showing.
 */
package cn.alleria.gameplatfrom.core.presentation.view.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.alleria.gameplatfrom.core.utils.ReflectUtils;
import cn.alleria.gameplatfrom.core.utils.ResourcesUtil;

public class HDToast {
  /**
   * Set together with mView and mLinear in getToast; stays null until the first posted show runs.
   */
  private static TextView mAccountTv;
  private static LinearLayout mLinear;
  private static Toast mToast;

  private static View mView;

  private HDToast() {}

  /**
   * Inflates views, so it must run on the main thread; its only caller is the posted Runnable.
   */
  private static void getToast(Context context) {
    if (mToast == null) {
      mToast = new Toast(context);
    }
    if (mView == null) {
      mView = LayoutInflater.from(context)
          .inflate(ResourcesUtil.getLayout("sdk_hd_dialog_toast"), null);
      mAccountTv = (TextView) mView.findViewById(
          ResourcesUtil.getId("hd_sdk_dialog_login_toast_account_TextView"));
      mLinear = (LinearLayout) mView.findViewById(
          ResourcesUtil.getId("hd_sdk_dialog_login_toast_linear"));
      // Makes the inner layout fill its parent.
      mLinear.setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
    // Called on every show, even when both objects were reused.
    mToast.setView(mView);
  }

  public static void showLoginToast(Context context, final String account) {
    try {
      // The try only covers posting; exceptions inside run() are not caught here.
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        public void run() {
          // The application context is used because the views are cached in static fields and
          // would otherwise keep the caller's context alive.
          getToast(context.getApplicationContext());
          // A null or empty account leaves the text from an earlier call in place.
          if (!TextUtils.isEmpty(account)) {
            mAccountTv.setText(account);
          }
          mToast.setGravity(Gravity.BOTTOM, 0, 0);
          mToast.setDuration(Toast.LENGTH_LONG);
          // Applied before show() on every call, since the same Toast is reused.
          updateToastAnim(mToast);
          mToast.show();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Swaps the toast window's animation through its hidden TN window parameters.
  private static void updateToastAnim(Toast toast) {
    if (toast != null) {
      try {
        Object tn = ReflectUtils.getField(toast, "mTN");
        // If the hidden field is missing, the method returns quietly and the default animation
        // stays.
        if (tn == null) {
          return;
        }
        Object params = ReflectUtils.getField(tn, "mParams");
        if (!(params instanceof WindowManager.LayoutParams)) {
          return;
        }
        ((WindowManager.LayoutParams) params).windowAnimations = ResourcesUtil.getStyle("AnimationToast");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
