/*
 * Shows the dialog that follows a successful identity check and, on confirm, revalidates the login
 * token and reports the full account to the login listener. onCreateView reads uid and token from
 * the arguments and immediately runs one token validation to learn the age and reveal the
 * under-age notice. It then wires the confirm button, whose click runs a second validation. Both
 * requests show and hide the host activity's loading dialog, so the host must be an
 * HDMainDialogFragmentActivity.
 */
package cn.alleria.gameplatfrom.core.presentation.view.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.alleria.gameplatfrom.core.module.http.HDHttpRequest;
import cn.alleria.gameplatfrom.core.presentation.model.LoginInfoDto;
import cn.alleria.gameplatfrom.core.presentation.presenter.HDOfficialMobile;
import cn.alleria.gameplatfrom.core.presentation.view.base.BaseDialogFragment;
import cn.alleria.gameplatfrom.core.utils.HDLog;
import cn.alleria.gameplatfrom.core.utils.ResourcesUtil;

/**
 *@Description 认证成功弹窗
 **/
public class HDCertificationSuccessFragment extends BaseDialogFragment implements View.OnClickListener {

    private Button          mEnter;             // 确定按钮
    /**
     * Set in onAttach; it serves as the request context and is cast to the host activity type
     * inside the callbacks.
     */
    private Activity        mActivity;
	/**
	 * Static: written by newInewInstance; initData reads the instance's own arguments, which also
	 * survive a restore.
	 */
	private static Bundle mBundle;
	/**
	 * This field and the account fields below it are filled only by a successful confirm-click
	 * validation, then passed straight to the login listener.
	 */
	private String mUsername;
	private String mUid;
	private String mToken;
	private String   mNickname;
	private String  mPhone;
	private String  mAge;
	private String  mName;
	private int  mType;
	private int  mAttestation;
	private LinearLayout     mUnderAgeNotice;

	private LoginInfoDto info;

	/**
	 * Age threshold; a reported age below 18 shows the under-age notice.
	 */
	private int  mAdultAge = 18;

    @Override
    protected void initView(View view) {
        mEnter = (Button) view.findViewById(ResourcesUtil
                .getId("hd_sdk_authentication_identity_succee_Button"));

   	 mUnderAgeNotice=(LinearLayout) view.findViewById(ResourcesUtil
				.getId("hd_sdk_authentication_identity_linear"));
    }

    @Override
    protected void initData() {
    	// The arguments must hold a LoginInfoDto under "sp_user_info". The uid and token for both
    	// requests come from it.
    	info = (LoginInfoDto) getArguments().getSerializable("sp_user_info");
    	mUid=info.getUid();
		mToken=info.getToken();
    }

    @Override
    protected void initEvent() {

        mEnter.setOnClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(ResourcesUtil
                .getLayout("sdk_hd_dialog_identity_succeed_main"), container, false);
		// Must run first, because tokenValidateAge needs mUid and mToken.
		initData();
		// The success handler writes to mUnderAgeNotice, which initView assigns only below, so
		// this relies on the reply arriving after onCreateView has returned.
		tokenValidateAge(mUid,mToken);
        initView(view);
        initEvent();
        return view;
    }

    
    @Override
    public void onClick(View v) {
    	// Each click starts a new validation; nothing here stops repeated taps from sending
    	// several.
    	tokenValidate(mUid,mToken);
		
    }
    
	
    
	/**
	 * 获取认证成功弹窗实例
	 */
	public static HDCertificationSuccessFragment newInewInstance(final Bundle bundle) {
		HDCertificationSuccessFragment hdCertificationFragment = new HDCertificationSuccessFragment();
		hdCertificationFragment.setArguments(bundle);
		mBundle = bundle;
		hdCertificationFragment.setStyle(0,
				ResourcesUtil.getStyle("hd_sdk_mian_dialog"));
		return hdCertificationFragment;
	}
	/**
	 * token验证
	 */
	private void tokenValidate(String uid,String token) {
		HDHttpRequest.tokenValidate(mActivity, uid, token,
				new HDHttpRequest.OnRequestListener<LoginInfoDto>() {

					@Override
					public void onStart() {
						HDLog.d("=====strt====");
						((HDMainDialogFragmentActivity) mActivity)
								.showLoadingDialogFragment("",
										new HDLoadingDialogFragment.TimeOutListener() {
											@Override
											public void dismiss() {

											}
										});
					}

					@Override
					public void onSuccess(int statCode, LoginInfoDto info) {
						HDLog.d("=====suc====" + statCode);
						((HDMainDialogFragmentActivity) mActivity)
								.hideLoadingDialogFragment();
						 // Values come from the fresh response, not from the arguments, so the
						 // listener receives what the server returns at confirm time.
						 mUid=info.getUid();
						 mToken=info.getToken();
						 mUsername=info.getUsername();
						 mNickname=info.getNickname();
						 mPhone=info.getPhone();
						 mAge=info.getAge();
						 mName=info.getName();
						 mType=info.getType();
						 mAttestation=info.getAttestation();
						// HDOfficialMobile.getInstance().mHDLoginListener must be non-null by the
						// time the user confirms.
						HDOfficialMobile.getInstance().mHDLoginListener.onSuccess(mActivity, mUsername, mUid, mToken,mNickname, mPhone, mType, mAttestation, mAge, mName);

					}

					@Override
					public void onFailed(int statCode, String content) {
						HDLog.d("=====fail====" + statCode);
						((HDMainDialogFragmentActivity) mActivity)
								.hideLoadingDialogFragment();
						// Only status -1 shows the server's message; any other failure just closes
						// the loading dialog without telling the user.
						if (statCode == -1) {
							HDLog.d("=====HDProtocolContants.fail====" + statCode);
							Toast.makeText(mActivity,
									content, Toast.LENGTH_SHORT).show();

						}

					}
				});

	}

	/**
	 * token验证
	 */
	private void tokenValidateAge(String uid,String token) {
		HDHttpRequest.tokenValidate(mActivity, uid, token,
				new HDHttpRequest.OnRequestListener<LoginInfoDto>() {

					@Override
					public void onStart() {
						HDLog.d("=====strt====");
						((HDMainDialogFragmentActivity) mActivity)
								.showLoadingDialogFragment("",
										new HDLoadingDialogFragment.TimeOutListener() {
											@Override
											public void dismiss() {

											}
										});
					}

					@Override
					public void onSuccess(int statCode, LoginInfoDto info) {
						HDLog.d("=====suc====" + statCode);
						((HDMainDialogFragmentActivity) mActivity)
								.hideLoadingDialogFragment();
						 // Only the age is used from this reply; every other field is ignored.
						 mAge=info.getAge();
						 // An empty age leaves the notice in its layout state. For example, "16"
						 // parses to 16 and 18 > 16, so the notice is shown, while "18" or "30"
						 // leave it as it was. Integer.parseInt accepts only a plain decimal
						 // string.
						 if(!mAge.equals("")){
							 int num = Integer.parseInt(mAge);
							 if(mAdultAge>num){
								 mUnderAgeNotice.setVisibility(View.VISIBLE);
							 }

						 }

					}

					@Override
					public void onFailed(int statCode, String content) {
						HDLog.d("=====fail====" + statCode);
						((HDMainDialogFragmentActivity) mActivity)
								.hideLoadingDialogFragment();
						// As in tokenValidate, only status -1 produces a toast.
						if (statCode == -1) {
							HDLog.d("=====HDProtocolContants.fail====" + statCode);
							Toast.makeText(mActivity,
									content, Toast.LENGTH_SHORT).show();

						}

					}
				});

	}
}
