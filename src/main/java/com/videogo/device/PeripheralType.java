package com.videogo.device;

import com.renririx.R;

/**
 * The kinds of peripheral (detector) a device pairs with: getCode() is the type code the server and
 * the QR code use, getDrawableId() the picture.
 */
public enum PeripheralType {
    PIR("T1", "pir", R.drawable.device_other),
    MAGNETOMETER("T2", "magnetometer", R.drawable.device_door),
    MOVE_MAGNETOMETER("T3", "move_magnetometer", R.drawable.device_door),
    GAS("T4", "gas", R.drawable.device_gas),
    WATERLOGGING("T5", "waterlogging", R.drawable.device_other),
    FIRE("T6", "fire", R.drawable.device_co2),
    CURTAIN("T7", "curtain", R.drawable.device_curtain),
    CALLHELP("T8", "callhelp", R.drawable.device_callhelp),
    TELECONTROL("K2", "telecontrol", R.drawable.device_other),
    ALERTOR("A1", "alertor", R.drawable.device_alertor),
    OTHER("T0", "other", R.drawable.device_other);

    private final String code;
    private final String typeName;
    private final int drawable;

    PeripheralType(String code, String typeName, int drawable) {
        this.code = code;
        this.typeName = typeName;
        this.drawable = drawable;
    }

    /** The type code, e.g. "T1". */
    public String getCode() {
        return code;
    }

    /** The picture of the kind. */
    public int getDrawableId() {
        return drawable;
    }

    /** The kind the server's type names (by name or code); OTHER when unknown. */
    public static PeripheralType fromType(String type) {
        if (type != null) {
            for (PeripheralType t : values()) {
                if (t.typeName.equalsIgnoreCase(type) || t.code.equalsIgnoreCase(type) || t.name().equalsIgnoreCase(type)) {
                    return t;
                }
            }
        }
        return OTHER;
    }

    /** The kind a QR code's probe type names (e.g. "T1"). */
    public static PeripheralType fromProbeType(String probeType) {
        return fromType(probeType == null ? null : probeType.trim());
    }
}
