package com.peltetro.util;

/**
 * The units of the drive that the program is built for
 */
public class Unit {

    private static boolean stepper = false;

    public static void setStepper(boolean isStepper) {
        stepper = isStepper;
    }

    /**
     * @return the drive's position units: "counts" on a servo drive, "μSteps"
     * on a stepper
     */
    public static String getPositionUnitsString(boolean unused) {
        // The argument is not read; only setStepper decides the result.
        return stepper ? "\u03bcSteps" : "counts";
    }
}
