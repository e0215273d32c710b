package com.welrivik.xdenvision.devicemgt;

final class NonVideoInfoDefenceCallback implements LinkedDeviceAdapter.OnAddClickListener {
    final NonVideoDeviceInfoActivity activity;

    NonVideoInfoDefenceCallback(NonVideoDeviceInfoActivity nonVideoDeviceInfoActivity) {
        this.activity = nonVideoDeviceInfoActivity;
    }

    @Override
    public final void onAdd() {
        // Both modes supported opens the chooser popup; only one goes straight to its dialog;
        // neither falls back to showBothModeDialog.
        if (activity.device.getSupportAlarmMode() == 1 && activity.device.getSupportDisarmMode() == 1) {
            activity.showAssociatePopup();
        } else if (activity.device.getSupportAlarmMode() == 1) {
            NonVideoDeviceInfoActivity.showAlarmModeDialog(activity);
        } else if (activity.device.getSupportDisarmMode() == 1) {
            NonVideoDeviceInfoActivity.showDisarmModeDialog(activity);
        } else {
            NonVideoDeviceInfoActivity.showBothModeDialog(activity);
        }
    }
}
