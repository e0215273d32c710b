/*
 * Response bean holding a sign type, a sign and a last-modify time; the fields are reachable only
 * through getters, with no setters.
 */
package com.videogo.restful.bean.resp;

import com.videogo.restful.annotation.NameAlias;

/**
 * 设备绑定获取设备签名和签名类型
 * 
 */
public class BindTerminal{

	@NameAlias(value = "signType")
	private String signType;
	@NameAlias(value = "sign")
	private String sign;
	@NameAlias(value = "lastModifytime")
	private String lastModifyTime;

	public final String getSignType() {
		return this.signType;
	}

	public final String getSign() {
		return this.sign;
	}

	public final String getLastModifyTime() {
		return this.lastModifyTime;
	}
}
