package com.welrivik.xdenvision.devicemgt;

final class NonVideoInfoDefenceCallback implements DeviceListAdapter.OnAddClickListener {
    final NonVideoDeviceInfoActivity activity;

    NonVideoInfoDefenceCallback(NonVideoDeviceInfoActivity nonVideoDeviceInfoActivity) {
        this.activity = nonVideoDeviceInfoActivity;
    }

    @Override
    public final void onAdd() {
        // Both kinds supported opens the chooser popup; only one goes straight to its add page;
        // neither shows the not-supported notice.
        if (activity.device.getSupportAlarmMode() == 1 && activity.device.getSupportDisarmMode() == 1) {
            activity.showAssociatePopup();
        } else if (activity.device.getSupportAlarmMode() == 1) {
            activity.startAddIpcActivity();
        } else if (activity.device.getSupportDisarmMode() == 1) {
            activity.startAddDetectorActivity();
        } else {
            activity.showProbeNotSupported();
        }
    }
}
