package com.peltetro.util;

/**
 * Labels of values in the drive's own units
 */
public class AmplifierConstants {

    /**
     * Velocity is held in tenths of a position unit per second.
     */
    public static final String GUI_STR_DEFAULT_UNIT_VELOCITY = "0.1 counts/s";
    public static final String GUI_STR_DEFAULT_UNIT_VELOCITY_STEPS = "0.1 \u03bcSteps/s";
}
