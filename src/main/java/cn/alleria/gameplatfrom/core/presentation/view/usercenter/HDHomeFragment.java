/*
 * Shows the user centre home dialog. It fills the account fields from saved user data, adapts the
 * password and phone buttons to the account type, and routes each button to a screen or action.
 * Navigation goes through the host activity, which is cast to HDUserCentreActivity to swap in a
 * named dialog fragment and to HDHomepageFragmentListener to close, so the host must be both. The
 * password, binding and payment screens get this fragment's own arguments, while the help, service
 * and invite buttons each get a fresh bundle naming a page. Dismissing the dialog finishes the
 * host activity.
 */
package cn.alleria.gameplatfrom.core.presentation.view.usercenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.alleria.gameplatfrom.core.module.http.HDHttpRequest;
import cn.alleria.gameplatfrom.core.presentation.presenter.HDOfficialMobile;
import cn.alleria.gameplatfrom.core.presentation.view.account.HDLoadingDialogFragment;
import cn.alleria.gameplatfrom.core.presentation.view.base.BaseDialogFragment;
import cn.alleria.gameplatfrom.core.utils.AppInfoUtils;
import cn.alleria.gameplatfrom.core.utils.HDLog;
import cn.alleria.gameplatfrom.core.utils.ResourcesUtil;
import cn.alleria.gameplatfrom.core.utils.SPUserInfoUtil;

/**
 *@Description sdk SDK 主页控制类
 **/
public class HDHomeFragment extends BaseDialogFragment implements
		View.OnClickListener, DialogInterface.OnDismissListener {

	private ImageButton mCloseImgBtn; // 关闭
	private Button mCPassWord; // 修改密码
	private Button mCBindingPhone; // 绑定手机
	private Button mPayList; // 支付记录
	private Button mLogout; // 注销
	private TextView mUidTxt,mPhone; // 用户ID 手机号码
	private Button mChName;


	/**
	 * Host activity from onAttach; it is the context for saved-data reads and is cast for every
	 * navigation step.
	 */
	private Activity mContext;
	

	/**
	 * This fragment's arguments, captured in initData and passed unchanged to the password,
	 * binding, payment and change-binding screens.
	 */
	private Bundle mBundle;
	private TextView mServiceBtn;
	private TextView  mHelpBtn;

	/**
	 * Account type read from saved data. 0 selects the variant without password change; any other
	 * value shows that button and makes the phone button send an SMS first.
	 */
	private int  mType;
	private Button mBingingBtn;

	private TextView mStateTxt;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResourcesUtil
				.getLayout("sdk_hd_dialog_usercenter_main"), container, false);
		HDLog.e("===onCreateView===");
		// initView must run before initData, which writes into the views it finds; listeners are
		// attached last.
		initView(view);
		initData();
		initEvent();
		return view;
	}

	@Override
	protected void initView(View view) {

		// Must be non-null, since equals is called on it below.
		String uidDis = AppInfoUtils.getUidDisplay(mContext);


		mCloseImgBtn = (ImageButton) view.findViewById(ResourcesUtil
				.getId("hd_sdk_user_centre_home_back_btn"));
		mCPassWord = (Button) view.findViewById(ResourcesUtil
				.getId("hd_sdk_user_centre_home_change_password_btn"));
		mCBindingPhone = (Button) view.findViewById(ResourcesUtil
				.getId("hd_sdk_user_centre_home_change_binging_btn"));
		mPayList = (Button) view.findViewById(ResourcesUtil
				.getId("hd_sdk_user_centre_home_pay_list_btn"));
		mUidTxt = (TextView) view.findViewById(ResourcesUtil
				.getId("hd_sdk_user_home_uid_TextView"));
		// Only the exact value "1" hides the uid; any other value keeps it visible.
		if (uidDis.equals("1")){
			mUidTxt.setVisibility(View.GONE);
		}
		mPhone=(TextView) view.findViewById(ResourcesUtil
				.getId("hd_sdk_user_centre_phone_TextView"));
		mChName = (Button) view.findViewById(ResourcesUtil
				.getId("hd_sdk_user_centre_home_change_acc_btn"));
		mLogout = (Button) view.findViewById(ResourcesUtil
				.getId("hd_sdk_user_centre_home_Logout_btn"));
		mHelpBtn = (TextView) view.findViewById(ResourcesUtil
				.getId("hd_sdk_user_centre_home_help_btn"));
		mServiceBtn = (TextView) view.findViewById(ResourcesUtil
				.getId("hd_sdk_user_centre_home_service_btn"));
		mBingingBtn = (Button) view.findViewById(ResourcesUtil
				.getId("hd_sdk_user_centre_home_binging_btn"));
		mStateTxt = (TextView) view.findViewById(ResourcesUtil
				.getId("hd_sdk_user_centre_home_state_TextView"));


	}

	@Override
	public void onResume() {
		super.onResume();
		HDLog.e("===onResume===");
	}
	@Override
	protected void initData() {

		mBundle = getArguments();
		// A null or empty saved uid or phone leaves that text view with its layout default.
		String uid=SPUserInfoUtil.getUid(mContext);
		if(uid!=null && !"".equals(uid)){
			mUidTxt.setText(uid);
		}

		String phone=SPUserInfoUtil.getPhone(mContext);
		if(phone!=null && !"".equals(phone)){
			mPhone.setText(phone);
		}

		String name=SPUserInfoUtil.getUsername(mContext);
		mType=SPUserInfoUtil.getAccountType(mContext);
		mStateTxt.setText(name);
		// Example: type 0 hides the password button and labels the phone button with string 25;
		// type 1, or any other non-zero value, shows it and uses string 8.
		if(mType!=0){
			mCPassWord.setVisibility(View.VISIBLE);
			mCBindingPhone.setText(ResourcesUtil.getString("sdk_hd_usercenter_main_8"));
		}else {
			mCPassWord.setVisibility(View.GONE);
			mCBindingPhone.setText(ResourcesUtil.getString("sdk_hd_usercenter_main_25"));
		}


	}

	@Override
	protected void initEvent() {
		mCloseImgBtn.setOnClickListener(this);
		mCPassWord.setOnClickListener(this);
		mCBindingPhone.setOnClickListener(this);
		mPayList.setOnClickListener(this);
		mLogout.setOnClickListener(this);
		mChName.setOnClickListener(this);
		mHelpBtn.setOnClickListener(this);
		mServiceBtn.setOnClickListener(this);
		mBingingBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Each branch compares the clicked view's id with an id looked up by name at click time,
		// and the first match wins.
		if (v.getId() == ResourcesUtil
				.getId("hd_sdk_user_centre_home_back_btn")) {
			((HDHomepageFragmentListener) mContext).close();

		} else if (v.getId() == ResourcesUtil
				.getId("hd_sdk_user_centre_home_change_password_btn")) {
			((HDUserCentreActivity) mContext).changeDialogFragment(
					"HDChangePasswordFragment", mBundle);
		} else if (v.getId() == ResourcesUtil
				.getId("hd_sdk_user_centre_home_change_binging_btn")) {
			// For a non-zero type, the SMS request runs first and the change-binding screen opens
			// only if it succeeds; type 0 opens the binding screen directly.
			if(mType!=0){
				phoneRegister();
			}else {
				((HDUserCentreActivity) mContext).changeDialogFragment(
						"HDBingingFragment", mBundle);
			}

		} else if (v.getId() == ResourcesUtil
				.getId("hd_sdk_user_centre_home_pay_list_btn")) {
			((HDUserCentreActivity) mContext).changeDialogFragment(
					"HDPayOrderListFragment", mBundle);
		} else if (v.getId() == ResourcesUtil
				.getId("hd_sdk_user_centre_home_change_acc_btn")) {

			// The switch, like logout below, is requested from HDOfficialMobile with the host
			// activity before the dialog is closed.
			HDOfficialMobile.getInstance().switchName(mContext);
			((HDHomepageFragmentListener) mContext).close();

		} else if (v.getId() == ResourcesUtil
				.getId("hd_sdk_user_centre_home_Logout_btn")) {
					HDOfficialMobile.getInstance().logout(mContext);
				    ((HDHomepageFragmentListener) mContext).close();

		}else if (v.getId() == ResourcesUtil
				.getId("hd_sdk_user_centre_home_help_btn")) {
			// A fresh bundle replaces mBundle here, so HDWebFragment receives only the page name
			// under key_url_code; the next two branches work the same way.
			Bundle bundle = new Bundle();
			bundle.putString("key_url_code", "n_faq.html");
			((HDUserCentreActivity) mContext).changeDialogFragment(
					"HDWebFragment", bundle);
		}else if (v.getId() == ResourcesUtil
				.getId("hd_sdk_user_centre_home_service_btn")) {
			Bundle bundle = new Bundle();
			bundle.putString("key_url_code", "n_service.html");
			((HDUserCentreActivity) mContext).changeDialogFragment(
					"HDWebFragment", bundle);
		}else if (v.getId() == ResourcesUtil
				.getId("hd_sdk_user_centre_home_binging_btn")) {
			Bundle bundle = new Bundle();
			bundle.putString("key_url_code", "n_invite.html");
			((HDUserCentreActivity) mContext).changeDialogFragment(
					"HDWebFragment", bundle);
		}

	}

	/**
	 * 获取用户中心弹窗实例
	 */
	public static HDHomeFragment newInewInstance(final Bundle bundle) {
		HDHomeFragment hdHomeFragment = new HDHomeFragment();
		// These arguments are what initData later reads back as mBundle.
		hdHomeFragment.setArguments(bundle);
		hdHomeFragment.setStyle(0,
				ResourcesUtil.getStyle("hd_sdk_mian_dialog"));
		return hdHomeFragment;
	}

	/**
	 * 主页接口监听
	 */
	public interface HDHomepageFragmentListener {
		/**
		 * The only method of this interface that this fragment calls, from the back,
		 * switch-account and logout buttons.
		 */
		public void close();

		public void intoChangePassword(Bundle bundle);

		public void intoBindingPhone(Bundle bundle);

		public void intoPayList(Bundle bundle);

		public void intoChangeNickName(Bundle bundle);

		public void logout(Bundle bundle);

	}
	/**
	 * 请求发送短信
	 */
	private void phoneRegister() {
		// All three values come from saved user data rather than from mBundle; the type literal is
		// passed on as given.
		final String uid=SPUserInfoUtil.getUid(mContext);
		final String token=SPUserInfoUtil.getToken(mContext);
		final String phone=SPUserInfoUtil.getPhone(mContext);
		String type="2";
		HDHttpRequest.phoneSendSMSNEW(mContext, uid, token,phone, type,
				new HDHttpRequest.OnRequestListener<String>() {

					@Override
					public void onStart() {
						((HDUserCentreActivity) mContext)
								.showLoadingDialogFragment(
										"",
										new HDLoadingDialogFragment.TimeOutListener() {
											@Override
											public void dismiss() {

											}
										});
					}

					// Only after the server accepts the SMS request does the dialog move to the
					// change-binding screen, carrying mBundle.
					@Override
					public void onSuccess(int statCode,  String info) {
						((HDUserCentreActivity) mContext)
						.hideLoadingDialogFragment();
						((HDUserCentreActivity) mContext).changeDialogFragment(
								"HDChangeBingingPhoneFragment", mBundle);

					}

					@Override
					public void onFailed(int statCode, String content) {
						((HDUserCentreActivity) mContext)
								.hideLoadingDialogFragment();
						// Unlike the certification dialog's handlers, any failure code here shows
						// the server's message.
						Toast.makeText(mContext,
								content, Toast.LENGTH_SHORT).show();

					}
				});
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Any dismissal of this dialog also finishes the host activity.
		mContext.finish();
		
	}
}
