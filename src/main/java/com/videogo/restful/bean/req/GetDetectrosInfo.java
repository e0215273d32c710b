/*
 * Device-serial request plus a public enabled flag, false by default.
 */
package com.videogo.restful.bean.req;

public class GetDetectrosInfo extends BaseDevInfo {
    public boolean enabled;
}
