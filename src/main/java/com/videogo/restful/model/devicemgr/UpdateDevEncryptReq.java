/*
 * Builds the form parameters for changing a device's encryption state. After the common parameters
 * it adds the serial, the encryption type as text, the old and new passwords, the feature code and
 * the validate code, all read from an UpdateDevEncrypt.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.UpdateDevEncrypt;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 更新设备加密状态
 * 
 */
public class UpdateDevEncryptReq extends BaseRequest{
	
	/**
	 * Overwritten on every buildParams call with the argument cast to UpdateDevEncrypt.
	 */
	private UpdateDevEncrypt devEncryptInfo;
	
	public final List<NameValuePair> buildParams(BaseInfo baseInfo) {
		addCommonParams(baseInfo);
		
		devEncryptInfo = (UpdateDevEncrypt)baseInfo;
		
		params.add(new BasicNameValuePair("deviceSerialNo", devEncryptInfo.getDeviceSerial()));
		params.add(new BasicNameValuePair("isEncrypt", devEncryptInfo.getEncryptType() + ""));
		params.add(new BasicNameValuePair("oldPassword", devEncryptInfo.getOldPassword()));
		params.add(new BasicNameValuePair("password", devEncryptInfo.getNewPassword()));
		params.add(new BasicNameValuePair("featureCode", devEncryptInfo.getEncryptKey()));
		params.add(new BasicNameValuePair("validateCode", devEncryptInfo.getVerifyCode()));
		return params;
	}

}
