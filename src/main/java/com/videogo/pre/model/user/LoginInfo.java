/*
 * Holds the values returned for one login as plain fields, each with a getter and a setter and no
 * checks, conversions or other logic. String fields and the two object references start as null
 * and the int fields start at 0 until a setter runs, so an unset value reads the same as a stored
 * null or 0. The object getters return the very instance that was set, so a change made through it
 * is seen by every holder of this LoginInfo.
 */
package com.videogo.pre.model.user;

import com.videogo.restful.bean.resp.UserDto;

public class LoginInfo {
	
	private String userId;	//用户Id
	private String sessionId;
	/**
	 * minute and second are two separate ints; nothing here combines them or limits their range.
	 */
	private int minute;
	private int second;
	private String phone;
	private String userCode;
	private String authType;
	/**
	 * The int fields from here on take any int a setter is given; nothing here restricts them to 0
	 * and 1.
	 */
	private int userBindType;
	private int enableUserCloud;
	private int isOpenTerminal;
	private int isBindTerminal;
	private int SSP;
	
	private int enableP2P;
	private int https;
	private int cloudserviceShield;
	
	/**
	 * Both references are stored and returned as given, and setting null simply clears them.
	 */
	private TerminalObject terminalObject;
	private UserDto userDto;
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public TerminalObject getTerminalObject() {
		return terminalObject;
	}
	public void setTerminalObject(TerminalObject terminalObject) {
		this.terminalObject = terminalObject;
	}
	public UserDto getUserDto() {
		return userDto;
	}
	public void setUserDto(UserDto userDto) {
		this.userDto = userDto;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public int getMinute() {
		return minute;
	}
	public void setMinute(int minute) {
		this.minute = minute;
	}
	public int getSecond() {
		return second;
	}
	public void setSecond(int second) {
		this.second = second;
	}
	public int getEnableP2P() {
		return enableP2P;
	}
	public void setEnableP2P(int enableP2P) {
		this.enableP2P = enableP2P;
	}
	
	public int getHttps() {
		return https;
	}
	public void setHttps(int https) {
		this.https = https;
	}
	
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public int getUserBindType() {
		return userBindType;
	}
	public void setUserBindType(int userBindType) {
		this.userBindType = userBindType;
	}
	public int getCloudserviceShield() {
		return cloudserviceShield;
	}
	public void setCloudserviceShield(int cloudserviceShield) {
		this.cloudserviceShield = cloudserviceShield;
	}
	public int getEnableUserCloud() {
		return enableUserCloud;
	}
	public void setEnableUserCloud(int enableUserCloud) {
		this.enableUserCloud = enableUserCloud;
	}
	public String getAuthType() {
		return authType;
	}
	public void setAuthType(String authType) {
		this.authType = authType;
	}
	public int getIsBindTerminal() {
		return isBindTerminal;
	}
	public void setIsBindTerminal(int isBindTerminal) {
		this.isBindTerminal = isBindTerminal;
	}
	public int getIsOpenTerminal() {
		return isOpenTerminal;
	}
	public void setIsOpenTerminal(int isOpenTerminal) {
		this.isOpenTerminal = isOpenTerminal;
	}
	public int getSSP() {
		return SSP;
	}
	/**
	 * The parameter is spelled sSP, so the assignment needs no this. prefix to reach the field
	 * SSP.
	 */
	public void setSSP(int sSP) {
		SSP = sSP;
	}
	
	
}
