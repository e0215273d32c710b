/*
 * Maps the model string the server reports for a device to a known model, each constant carrying a
 * category, a picture and zero or more name prefixes. getDeviceModel compares the string against
 * every prefix of every constant and keeps the longest case-insensitive match. The category then
 * decides isCameraDevice, and the first prefix gives getDescription.
 */
package com.videogo.device;

import com.renririx.R;

/**
 * The device models the app knows, with their category, picture and the model names the server
 * reports for them (matched by prefix).
 */
public enum DeviceModel {
    C6(DeviceCategory.IP_CAMERA, R.drawable.device_c6, "CS-C6"),
    A1(DeviceCategory.ALARM_BOX, R.drawable.device_a1, "CS-A1"),
    A1C(DeviceCategory.ALARM_BOX, R.drawable.device_a1c, "CS-A1C"),
    C2C(DeviceCategory.IP_CAMERA, R.drawable.device_c2c, "CS-C2C"),
    /**
     * One character longer than C2C's prefix, so a name such as "CS-C2C-xxx" resolves here rather
     * than to C2C.
     */
    C2C_ALL(DeviceCategory.IP_CAMERA, R.drawable.device_c2c, "CS-C2C-"),
    C2_MINI(DeviceCategory.IP_CAMERA, R.drawable.device_c2mini, "CS-C2mini"),
    MINI(DeviceCategory.IP_CAMERA, R.drawable.device_c2mini, "CS-C2-3"),
    F1(DeviceCategory.IP_CAMERA, R.drawable.device_f1, "CS-F1"),
    H2C(DeviceCategory.IP_CAMERA, R.drawable.device_h2c, "CS-H2C"),
    R1(DeviceCategory.VIDEO_BOX, R.drawable.device_r1, "CS-R1"),
    R2(DeviceCategory.VIDEO_BOX, R.drawable.device_r2, "CS-R2"),
    N1(DeviceCategory.NETWORK_VIDEO_RECORDER, R.drawable.device_n1, "CS-N1"),
    D1(DeviceCategory.DIGITAL_VIDEO_RECORDER, R.drawable.device_d1, "CS-D1"),
    X1(DeviceCategory.NETWORK_VIDEO_RECORDER, R.drawable.device_x1, "CS-X1"),
    X2(DeviceCategory.NETWORK_VIDEO_RECORDER, R.drawable.device_x1, "CS-X2"),
    X3(DeviceCategory.NETWORK_VIDEO_RECORDER, R.drawable.device_x3, "CS-X3"),
    X4_108P(DeviceCategory.NETWORK_VIDEO_RECORDER, R.drawable.device_x3, "CS-X4-108P"),
    X4_116P(DeviceCategory.NETWORK_VIDEO_RECORDER, R.drawable.device_x3, "CS-X4-116P"),
    X5_104T(DeviceCategory.NETWORK_VIDEO_RECORDER, R.drawable.device_x3, "CS-X5-104T"),
    X5_108T(DeviceCategory.NETWORK_VIDEO_RECORDER, R.drawable.device_x3, "CS-X5-108T"),
    X5_116T(DeviceCategory.NETWORK_VIDEO_RECORDER, R.drawable.device_x3, "CS-X5-116T"),
    /**
     * Three prefixes; a match on any of them selects DVR.
     */
    DVR(DeviceCategory.DIGITAL_VIDEO_RECORDER, R.drawable.device_dvr, "DS-7", "DS-8", "DS-9"),
    /**
     * Has no prefixes, so no name ever matches it; it is only the fallback result.
     */
    OTHER(DeviceCategory.OTHER, R.drawable.device_other);

    private final DeviceCategory category;
    private final int drawableResId;
    private final String[] modelNames;

    /**
     * With no names passed, the varargs array is empty rather than null, so the loops in
     * getDeviceModel simply skip it.
     */
    DeviceModel(DeviceCategory category, int drawableResId, String... modelNames) {
        this.category = category;
        this.drawableResId = drawableResId;
        this.modelNames = modelNames;
    }

    public DeviceCategory getCategory() {
        return category;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public String[] getModelNames() {
        return modelNames;
    }

    public boolean hasModelNames() {
        return modelNames != null && modelNames.length > 0;
    }

    /** The model name without the vendor prefix, for a screen that has no better text. */
    public String getDescription() {
        // The regex is anchored, so "CS-C2mini" gives "C2mini", while "DS-7" has no "CS-" and
        // stays "DS-7"; OTHER gives null.
        return hasModelNames() ? modelNames[0].replaceFirst("^CS-", "") : null;
    }

    /** A model with camera channels: a camera, a recorder or a video box. */
    public boolean isCameraDevice() {
        // ALARM_BOX and OTHER are the categories that answer false.
        return category == DeviceCategory.IP_CAMERA || category == DeviceCategory.DIGITAL_VIDEO_RECORDER
                || category == DeviceCategory.NETWORK_VIDEO_RECORDER || category == DeviceCategory.VIDEO_BOX;
    }

    /** The model whose name is the longest prefix of the given model name; OTHER when none is. */
    public static DeviceModel getDeviceModel(String model) {
        if (model == null) {
            return OTHER;
        }
        // Starting from length 0 lets any matching prefix replace OTHER.
        DeviceModel best = OTHER;
        int bestLen = 0;
        for (DeviceModel m : values()) {
            for (String name : m.modelNames) {
                // Both sides are upper-cased. For "cs-c2c-1234", C2C matches with length 6, then
                // C2C_ALL with length 7 and wins. The strict > keeps the earlier constant when two
                // prefixes are the same length.
                if (model.toUpperCase().startsWith(name.toUpperCase()) && name.length() > bestLen) {
                    best = m;
                    bestLen = name.length();
                }
            }
        }
        return best;
    }
}
