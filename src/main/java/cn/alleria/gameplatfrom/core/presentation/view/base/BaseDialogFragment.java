/*
 * Base for SDK dialogs that makes each subclass split its setup into view lookup, data loading and
 * listener wiring.
 */
package cn.alleria.gameplatfrom.core.presentation.view.base;

import android.app.DialogFragment;
import android.view.View;

/**
 *@Description SDK 弹窗基类
 **/
public abstract class BaseDialogFragment extends DialogFragment {

	protected abstract void initView(View view);

	protected abstract void initData();

	protected abstract void initEvent();
}
