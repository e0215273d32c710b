/*
 * Maps an upgrade error code reported for a device to the string resource shown to the user.
 * Several codes share one message, code 0 has its own generic failure text, and any unlisted code
 * falls back to R.string.device_upgrade_fail_desc. UpgradeOneDeviceActivity.showUpgradeFailed
 * looks for that fallback resource and appends the raw code to it.
 */
package com.welrivik.xdenvision.deviceupgrade;

import com.welrivik.xdenvision.R;

public class DeviceUpgradeUtils {

    /**
     * For example, 400021 returns R.string.device_login_password_error. 201545 returns
     * R.string.device_ftp_server_error, the same as 400006, 400013 and the 201539–201550 group. An
     * unlisted code such as 12345 returns R.string.device_upgrade_fail_desc.
     */
    public static int getErrorStringRes(int errorCode) {
        int id;
        switch (errorCode) {
            // 330048 and 201379 share the flash-write message.
            case 330048:
            case 201379:
                id = R.string.upgrade_write_flash_error;
                break;
            case 400020:
                id = R.string.camera_not_online;
                break;
            case 400021:
                id = R.string.device_login_password_error;
                break;
            case 400012:
                id = R.string.device_upgrade_no_network;
                break;
            case 400013:
                id = R.string.device_ftp_server_error;
                break;
            case 400023:
                id = R.string.device_upgrade_load_version_fail;
                break;
            case 400022:
                id = R.string.device_network_disconnected;
                break;
            case 400007:
                id = R.string.device_create_file_fail;
                break;
            case 400005:
                id = R.string.device_ftp_io_error;
                break;
            case 400006:
                id = R.string.device_ftp_server_error;
                break;
            case 400004:
                id = R.string.device_upgrade_file_check_fail;
                break;
            case 400014:
                id = R.string.device_upgrade_not_wifi_network;
                break;
            case 400010:
                id = R.string.device_login_network_error;
                break;
            // These five codes all map to the server error text.
            case 201361:
            case 201364:
            case 201365:
            case 201362:
            case 201363:
                id = R.string.device_server_error;
                break;
            case 201546:
            case 201547:
            case 201548:
            case 201549:
            case 201550:
            case 201539:
            case 201540:
            case 201541:
            case 201542:
            case 201543:
                id = R.string.device_ftp_server_error;
                break;
            case 201545:
            case 201544:
                id = R.string.device_ftp_server_error;
                break;
            case 201388:
                id = R.string.device_upgrade_file_check_fail;
                break;
            // Zero maps to device_upgrade_fail rather than the default resource, so the caller
            // shows no code after the message.
            case 0:
                id = R.string.device_upgrade_fail;
                break;
            // Unknown codes land here. The caller compares the result against this exact resource
            // to decide whether to append the numeric code.
            default:
                id = R.string.device_upgrade_fail_desc;
        }
        return id;
    }
}
