package cn.alleria.gameplatfrom.core.presentation.view.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.alleria.gameplatfrom.core.utils.ReflectUtils;
import cn.alleria.gameplatfrom.core.utils.ResourcesUtil;

public class HDToast {
  private static TextView mAccountTv;
  private static LinearLayout mLinear;
  private static Toast mToast;

  private static View mView;

  private HDToast() {}

  /**
   * Caches one Toast and one inflated view in static fields, so every call reuses them and the
   * first context passed builds both.
   */
  private static void getToast(Context context) {
    if (mToast == null) {
      mToast = new Toast(context);
    }
    if (mView == null) {
      View v = LayoutInflater.from(context)
          .inflate(ResourcesUtil.getLayout("sdk_hd_dialog_toast"), null);
      mView = v;
      mAccountTv = ((TextView) v.findViewById(
          ResourcesUtil.getId("hd_sdk_dialog_login_toast_account_TextView")));
      mLinear = ((LinearLayout) mView.findViewById(
          ResourcesUtil.getId("hd_sdk_dialog_login_toast_linear")));
      // Both -1 values are MATCH_PARENT, so the content fills the toast's width and height.
      mLinear.setLayoutParams(new LinearLayout.LayoutParams(-1,- 1));
    }
    mToast.setView(mView);
  }

  public static void showLoginToast(Context Ctx, final String account) {
    try {
      // Posting to the main looper lets callers on any thread show the toast.
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        public void run() {
          HDToast.getToast(Ctx.getApplicationContext());
          // The TextView is shared, so an empty account leaves the previous text showing.
          if (!TextUtils.isEmpty(account)) {
            HDToast.mAccountTv.setText(account);
          }
          // 80 is Gravity.BOTTOM and 1 is Toast.LENGTH_LONG.
          HDToast.mToast.setGravity(80, 0, 0);
          HDToast.mToast.setDuration(1);
          HDToast.updateToastAnim(HDToast.mToast);
          HDToast.mToast.show();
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
        // If a field is absent or of another type, the toast keeps its default animation.
        Object tn = ReflectUtils.getField(toast, "mTN");
        if (tn == null) {
          return;
        }
        Object params = ReflectUtils.getField(tn, "mParams");
        if ((params == null) || (!(params instanceof WindowManager.LayoutParams))) {
          return;
        }
        ((WindowManager.LayoutParams) params).windowAnimations = ResourcesUtil.getStyle("AnimationToast");
        return;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
