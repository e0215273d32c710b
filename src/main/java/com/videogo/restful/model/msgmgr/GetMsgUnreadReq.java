package com.videogo.restful.model.msgmgr;

import com.videogo.restful.model.BaseRequest;

/**获取未读消息
 * 
 */
public class GetMsgUnreadReq extends BaseRequest{

}
