/*
 * A serializable user profile bean, made mostly of private fields with plain getters and setters.
 * Its string fields start as empty strings rather than null. A few getters compute a value instead
 * of returning a field. getNickName falls back to a localized visitor name, getBalance and
 * getStampBalance read live values from the UserManager singleton, and getAvatarUrl logs before it
 * returns. VIP state, social account ids and update timestamps are stored as given, with no checks
 * between them.
 */
package com.mivelin.multiplayermaster.core.model;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.R;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class UserSimple implements Serializable {
	/**
	 * Changing this value makes earlier serialized instances fail to deserialize with
	 * InvalidClassException; getSerialVersioUID returns the same constant.
	 */
	private static final long serialVersionUID = 2L;
	public static long getSerialVersioUID() {
		return serialVersionUID;
	}




	private  int contributedCount;
	/**
	 * With empty-string defaults the getters return "" rather than null, unless a setter has been
	 * passed null.
	 */
	private  String  userFaceType="";

	private long userId=0;
	private String yyuid="";
	private String nickName="";
	private String onlineNickName="";
	private String avatarUrl="";
	private boolean updateFace;
	private boolean updateNickName;
	private String yy="";
	private String qq="";
	private String qqId="";
	private String signature="";
	private int sex;
	private long birthday;
	private int lastLoginDeviceId;
	private int status;
	private long lastUpdateFaceTime;
	private long lastUpdateNickNameTime;
	private int  thirdType;
	private boolean authed;
	private String userAuth="";

	private int userAuthStatus;
	private String faceTimeTip="";
	private String nickNameTimeTip="";

	/**
	 * Like the other strings, the Facebook and Twitter name and id pairs start empty and are set
	 * independently of each other.
	 */
	private String facebookName = "";

	private String facebookId = "";

	private String twitterName = "";
	private String twitterId = "";

	public int getUserAuthStatus() {
		return userAuthStatus;
	}

	public void setUserAuthStatus(int userAuthStatus) {
		this.userAuthStatus = userAuthStatus;
	}

	public String getFaceTimeTip() {
		return faceTimeTip;
	}

	public void setFaceTimeTip(String faceTimeTip) {
		this.faceTimeTip = faceTimeTip;
	}

	public String getNickNameTimeTip() {
		return nickNameTimeTip;
	}

	public void setNickNameTimeTip(String nickNameTimeTip) {
		this.nickNameTimeTip = nickNameTimeTip;
	}

	public String getAvatarUrl() {
		// Logs the URL at info level through the Logger library on every call, then returns the
		// field unchanged.
		Logger.i("avatarUrl" +avatarUrl);
		return avatarUrl;
	}


	public double getBalance() {
		// Not stored in this object: each call reads getSpeedX from the UserManager singleton, so
		// all instances share the value and it can change between calls.
		return UserManager.getInstance().getSpeedX();
	}
	
	public long getBirthday() {
		return birthday;
	}
	
	
	public  int getContributedCount() {
		return  contributedCount;
	}

	public long getCreateTime() {
		return createTime;
	}
	public int getExpireDay() {
		return expireDay;
	}
	
	public int getLastLoginDeviceId() {
		return lastLoginDeviceId;
	}
	
	// 在线昵称为空时显示游客名
	public String getNickName() {
		// Null counts as empty too. The fallback comes from the app resources through AppContext,
		// so it follows the app's locale. Only onlineNickName is consulted here.
		return StringUtils.isEmpty(onlineNickName) ? AppContext.getString2(R.string.visitor_name) : onlineNickName;
	}

	public String getOnlineNickName(){
		return onlineNickName;
	}
	
	public String getQq() {
		return qq;
	}

	public String getQqId(){
		return qqId;
	}
	
	public int getSex() {
		return sex;
	}
	
	public String getSignature() {
		return signature;
	}
	
	public double getStampBalance() {
		// Like getBalance, this is read on each call from the UserManager singleton, through
		// getSpeedY, rather than from a field.
		return UserManager.getInstance().getSpeedY();
	}
	
	public int getStatus() {
		return status;
	}
	
	public String getUserAuth() {
		return userAuth;
	}
	
	public String getUserFaceType() {
		return userFaceType;
	}
	
	public long getUserId() {
		return userId;
	}

	//VIP相关字属性
	private String vipExpireDate;
	/**
	 * Defaults to true, so a fresh object reads as expired until setVipIsExpire(false) is called.
	 * vipExpireDate, unlike the string fields above, starts as null.
	 */
	private boolean vipIsExpire = true;//VIP是否失效
	private int vipLevel;//VIP等级
	private int vipType;//VIP类型
	/**
	 * Stored independently of vipExpireDate; nothing in this class keeps the two in step.
	 */
	private int expireDay;

	public String getVipExpireDate() {
		return vipExpireDate;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public boolean isVipIsExpire() {
		return vipIsExpire;
	}

	public int getVipType() {
		return vipType;
	}

	public void setVipType(int vipType) {
		this.vipType = vipType;
	}

	public void setVipIsExpire(boolean vipIsExpire) {
		this.vipIsExpire = vipIsExpire;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public void setVipExpireDate(String vipExpireDate) {
		this.vipExpireDate = vipExpireDate;
	}

	public String getYy() {
		return yy;
	}

	public String getYyuid() {
		return yyuid;
	}
	
	@Override
    public int hashCode() {
    	// Keeps Object's identity hash, and equals is not overridden either. Two objects with the
    	// same userId are therefore distinct as map keys and as set members.
    	return super.hashCode();
    }
	
	public boolean isAuthed() {
		return authed;
	}
	public boolean isUpdateFace() {
		return updateFace;
	}

	public boolean isUpdateNickName() {
		return updateNickName;
	}

	public void setAuthed(boolean authed) {
		this.authed = authed;
	}
	
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	
	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}
	
	
	public   void setContributedCount(int contributedCount){
		this.contributedCount=contributedCount;
		
		
	}
	
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setFacebookName(String facebookName) {
		this.facebookName = facebookName;
	}

	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

	public void setTwitterId(String twitterId) {
		this.twitterId = twitterId;
	}

	public void setTwitterName(String twitterName) {
		this.twitterName = twitterName;
	}

	public String getFacebookName() {
		return facebookName;
	}

	public String getFacebookId() {
		return facebookId;
	}

	public String getTwitterId() {
		return twitterId;
	}

	public String getTwitterName() {
		return twitterName;
	}

	public void setExpireDay(int expireDay) {
		this.expireDay = expireDay;
	}
	
	public void setLastLoginDeviceId(int lastLoginDeviceId) {
		this.lastLoginDeviceId = lastLoginDeviceId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOnlineNickName(String onlineNickName){ this.onlineNickName=onlineNickName; }

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setQqId(String qqId) {
		this.qqId = qqId;
	}
	
	public void setSex(int sex) {
		this.sex = sex;
	}
	
	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUpdateFace(boolean updateFace) {
		this.updateFace = updateFace;
	}

	public void setUpdateNickName(boolean updateNickName) {
		this.updateNickName = updateNickName;
	}

	public void setUserAuth(String userAuth) {
		this.userAuth = userAuth;
	}
	
	public void setUserFaceType(String userFaceType) {
		this.userFaceType = userFaceType;
	}
	
	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setYy(String yy) {
		this.yy = yy;
	}

	public void setYyuid(String yyuid) {
		this.yyuid = yyuid;
	}


	public long getLastUpdateFaceTime() {
		return lastUpdateFaceTime;
	}

	public void setLastUpdateFaceTime(long lastUpdateFaceTime) {
		this.lastUpdateFaceTime = lastUpdateFaceTime;
	}

	public long getLastUpdateNickNameTime() {
		return lastUpdateNickNameTime;
	}

	public void setLastUpdateNickNameTime(long lastUpdateNickNameTime) {
		this.lastUpdateNickNameTime = lastUpdateNickNameTime;
	}

	public int getThirdType() {
		return thirdType;
	}

	public void setThirdType(int thirdType) {
		this.thirdType = thirdType;
	}

	/**
	 * Declared after the methods but an ordinary instance field; getCreateTime and setCreateTime
	 * above read and write it.
	 */
	private long createTime;
}
