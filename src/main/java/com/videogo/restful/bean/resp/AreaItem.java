/*
 * Serializable area bean holding a code, a name and an int id; its setters store values unchanged,
 * with no validation.
 */
package com.videogo.restful.bean.resp;

import java.io.Serializable;

public class AreaItem implements Serializable{

	private String areaCode;
	private String areaName;
	private int areaId;

	public final String getAreaCode() {
		return this.areaCode;
	}

	public final void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public final int getAreaId() {
		return this.areaId;
	}

	public final void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public final String getAreaName() {
		return this.areaName;
	}

	public final void setAreaName(String areaName) {
		this.areaName = areaName;
	}

}
