/*
 * Holds one login as read from the "data" object of a server reply, fixed at construction and read
 * through getters; being Serializable lets it travel in Intent extras and Bundles under
 * "sp_user_info".
 */
package cn.alleria.gameplatfrom.core.presentation.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 *@Description 登录信息, 取自服务器应答的 data
 **/
public class LoginInfoDto implements Serializable {

	private final String mUid;
	private final String mToken;
	private final String mUsername;
	private final String mNickname;
	private final String mPhone;
	private final String mAge;
	private final String mName;
	private final int mType;
	private final int mAttestation;

	/**
	 * The opt calls never throw: a missing string becomes "" and a missing int 0, so
	 * {"uid":"42","token":"t1"} leaves username "" and type 0.
	 */
	public LoginInfoDto(JSONObject data) {
		mUid = data.optString("uid");
		mToken = data.optString("token");
		mUsername = data.optString("username");
		mNickname = data.optString("nickname");
		mPhone = data.optString("phone");
		mAge = data.optString("age");
		mName = data.optString("name");
		mType = data.optInt("type");
		mAttestation = data.optInt("attestation");
	}

	public String getUid() {
		return mUid;
	}

	public String getToken() {
		return mToken;
	}

	public String getUsername() {
		return mUsername;
	}

	public String getNickname() {
		return mNickname;
	}

	public String getPhone() {
		return mPhone;
	}

	public String getAge() {
		return mAge;
	}

	public String getName() {
		return mName;
	}

	public int getType() {
		return mType;
	}

	public int getAttestation() {
		return mAttestation;
	}
}
