/*
 * A dialog that shows one server page in a WebView. onCreateView inflates a layout looked up by
 * name, then runs initView, initEvent and initData in that order. The page URL is the
 * HD_SERVER_URL meta-data followed by the "key_url_code" argument.
 */
package cn.alleria.gameplatfrom.core.presentation.view.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.alleria.gameplatfrom.core.presentation.view.base.BaseDialogFragment;
import cn.alleria.gameplatfrom.core.utils.AppInfoUtils;
import cn.alleria.gameplatfrom.core.utils.ResourcesUtil;

/**
 *@Description 网页弹窗, 打开 HD_SERVER_URL + key_url_code
 **/
public class HDWebFragment extends BaseDialogFragment {

	private WebView mWebView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResourcesUtil.getLayout("sdk_hd_dialog_web"), container, false);
		// initView must run first, because the other two steps use mWebView.
		initView(view);
		// The client is set before loadUrl, so the first load and every later link already go
		// through it.
		initEvent();
		initData();
		return view;
	}

	@Override
	protected void initView(View view) {
		mWebView = (WebView) view.findViewById(ResourcesUtil.getId("hd_sdk_web_WebView"));
	}

	@Override
	protected void initData() {
		mWebView.loadUrl(AppInfoUtils.getServerUrl(getActivity()) + getArguments().getString("key_url_code"));
	}

	@Override
	protected void initEvent() {
		// links open in this page, not in a browser
		mWebView.setWebViewClient(new WebViewClient());
	}

	/**
	 * 获取网页弹窗实例
	 */
	public static HDWebFragment newInewInstance(final Bundle bundle) {
		HDWebFragment hdWebFragment = new HDWebFragment();
		hdWebFragment.setArguments(bundle);
		// 0 is DialogFragment.STYLE_NORMAL; the theme is resolved by name through ResourcesUtil,
		// so ResourcesUtil.init must already have run.
		hdWebFragment.setStyle(0, ResourcesUtil.getStyle("hd_sdk_mian_dialog"));
		return hdWebFragment;
	}
}
