/*
 * Cloud file deletion request carrying a device serial and the common fields.
 */
package com.videogo.restful.bean.req;

public class DeleteCloudFileInfo extends BaseDevInfo {
}
