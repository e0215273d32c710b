/*
 * Group bean whose only field, groupId, is bound to the alias "id".
 */
package com.videogo.restful.bean.resp;

import com.videogo.restful.annotation.NameAlias;

public class CameraGroup{

	@NameAlias(value = "id")
	private int groupId;

	public final int getGroupId() {
		return this.groupId;
	}

}
