package com.peltetro.cvmbeans;

/**
 * The drive that the program is built for. Its type is its number of axes.
 */
public class HardwareInfo {

    public static final String[] AxisLabelArray = {"A_", "B_", "C_", "D_"};
    public static final String[] axisNamesArray = {"Axis A", "Axis B", "Axis C", "Axis D"};

    /**
     * Bits ORed into a parameter number to address it on each axis
     */
    public static final int[] bitMaskArray = {0x0000, 0x2000, 0x4000, 0x6000};

    /**
     * Defaults to a one-axis drive.
     */
    private static int hardwareType = 1;

    public static int getHardwareType() {
        return hardwareType;
    }

    public static void setHardwareType(int type) {
        hardwareType = type;
    }

    /**
     * @return the number of axes of the given drive type, 1 to 4
     */
    public static short getNumberOfAxis(int type) {
        // Out-of-range types are clamped: 0 or less gives 1, above 4 gives 4.
        return (short) Math.max(1, Math.min(type, AxisLabelArray.length));
    }

    /**
     * @return the axis number held in bits 13-15 of a bean configuration word
     */
    public static short getAxisNumber(short configValue) {
        // &7 also drops the sign bits that >> copies in; 0x2001 gives 1 and 0x6001 gives 3,
        // matching bitMaskArray.
        return (short) ((configValue >> 13) & 7);
    }

    public static String pad(int n) {
        return " ".repeat(n);
    }
}
