package com.peltetro.cvmbeans;

/**
 * Helpers for writing CVM assembler
 */
public class CvmAsm {

    /**
     * @return "0x" and the given number of upper-case hex digits of the
     * value's low bits
     */
    public static String toHex(int value, int digits) {
        // %08X pads any int to eight digits; -2 with 4 digits gives 0xFFFE.
        String hex = String.format("%08X", value);
        return "0x" + hex.substring(8 - digits);
    }

    public static String toHex(int value) {
        return toHex(value, 8);
    }
}
