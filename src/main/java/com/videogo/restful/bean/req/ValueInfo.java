/*
 * Immutable wrapper around one string value, which only the constructor sets.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public final class ValueInfo extends BaseInfo {
	private String value;

	public ValueInfo(String value) {
		this.value = value;
	}

	public final String getValue() {
		return value;
	}
}
