package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by the beans.
 * <p>
 * A parameter block holds one pointer word per parameter, then each
 * parameter's value slot: two words for a 32-bit value, high word first, one
 * word for a 16-bit one. A constant's pointer is the address of its own slot;
 * a register parameter's pointer is REGISTER_POINTER plus the register
 * number.</p>
 */
public class CvmBeanUtils {

    public static final int REGISTER_POINTER = 0x8000;

    /**
     * @return the register number of text such as "R5", or -1 for any other
     * text
     */
    public static int registerNumber(String text) {
        // The whole text must match, so "R", "5" and "R5x" give -1; more digits than an int holds
        // make parseInt throw.
        if (!text.matches("[Rr]\\d+")) {
            return -1;
        }
        return Integer.parseInt(text.substring(1));
    }

    /**
     * @return the assembler lines of the parameter block that follows the
     * label "&lt;label&gt;_Params:"
     */
    public static List BuildParamBlock(String label, BeanParamData[] params) {
        ArrayList code = new ArrayList();
        for (int i = 0; i < params.length; i++) {
            // All pointer words come before any value slot; R5 gives 0x8005.
            code.add("\t.word " + (params[i].isRegister()
                    ? CvmAsm.toHex(REGISTER_POINTER + params[i].getRegister(), 4) : label + "_Param" + i));
        }
        for (int i = 0; i < params.length; i++) {
            int value = params[i].getAmpValueInt();
            code.add(label + "_Param" + i + ":");
            if (params[i].getWidth() == 1) {
                // High word first: -2 gives 0xFFFF then 0xFFFE.
                code.add("\t.word " + CvmAsm.toHex(value >>> 16, 4));
            }
            code.add("\t.word " + CvmAsm.toHex(value, 4));
        }
        return code;
    }

    /**
     * Set the parameters from the parameter block that starts at offset in a
     * CVM image. Nothing is set when the block is bad.
     */
    public static void DecodeParamBlock(short[] cvm, int offset, BeanParamData[] params) throws CvmBean.DecodeError {
        int[] slots = new int[params.length];
        // Slots start right after the pointer words: three 32-bit parameters at offset 0 get slots
        // 3, 5 and 7, and end becomes 9.
        int end = offset + params.length;
        for (int i = 0; i < params.length; i++) {
            slots[i] = end;
            end += params[i].getWidth() == 1 ? 2 : 1;
        }
        // Checked before any word is read, so a short image gives DecodeError, not an index
        // exception.
        if (offset < 0 || end > cvm.length) {
            throw new CvmBean.DecodeError("Parameter block at " + offset + " runs outside the CVM image of "
                    + cvm.length + " words");
        }
        // Every pointer is checked before any parameter is set, so a bad block leaves all
        // parameters as they were.
        for (int i = 0; i < params.length; i++) {
            // Masked to 0..65535 so 0x8005 compares above REGISTER_POINTER instead of as a
            // negative short.
            int pointer = cvm[offset + i] & 0xffff;
            if (pointer != slots[i] && pointer < REGISTER_POINTER) {
                throw new CvmBean.DecodeError("Parameter " + params[i].getId() + " points to "
                        + CvmAsm.toHex(pointer, 4) + ", neither its value at " + CvmAsm.toHex(slots[i], 4)
                        + " nor a register");
            }
        }
        for (int i = 0; i < params.length; i++) {
            int pointer = cvm[offset + i] & 0xffff;
            if (pointer == slots[i]) {
                int value = cvm[slots[i]];
                if (params[i].getWidth() == 1) {
                    // The low word is masked so its sign does not spill into the high word;
                    // 0xFFFF, 0xFFFE gives -2.
                    value = (value << 16) | (cvm[slots[i] + 1] & 0xffff);
                }
                params[i].setAmplifierValue(value);
                params[i].setRegister(-1);
            } else {
                // Here the pointer is at least 0x8000, so the register number is 0 or more.
                params[i].setRegister(pointer - REGISTER_POINTER);
            }
        }
    }
}
