/*
 * Mutable three-field form: notifyType as text, and notifyLevel and switchStatus as ints, each
 * with a getter and a setter that stores the value unchecked.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The fields of one request form.
 */
public class NotifySwitch extends BaseInfo {

    private int notifyLevel;
    private String notifyType;
    /**
     * No range is enforced, so any int passed to setSwitchStatus is kept as is.
     */
    private int switchStatus;

    public int getNotifyLevel() {
        return notifyLevel;
    }

    public void setNotifyLevel(int notifyLevel) {
        this.notifyLevel = notifyLevel;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }
}
