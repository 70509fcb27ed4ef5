/*
 * Generates CVM assembler for a bean that puts an amplifier axis into programmed velocity mode,
 * loads three move parameters and optionally waits until the commanded velocity reaches its
 * target. It also reads such a bean back from a CVM image. The GUI object is the shared state:
 * GenerateAsm reads the parameter data and options word from it, and DecodeCVM writes them back
 * into it. Each instance emits its own parameter block and entry point. Only the first instance
 * emits the shared subroutine that all instances jump into, with L1 pointing at their own block.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ID, name and GUI passed to the base class in the constructor identify the bean. The
 * remaining methods supply its code, decoding and documentation.
 */
public class VelocityMoveVelocityModeBean extends CvmBean {

    /**
     * ID for this bean
     */
    public static final short ID_VERSION_001 = 56;

    /**
     * The object's GUI
     */
    private VelocityMoveVelocityModeGUI gui;

    /**
     * Construct the object
     */
    public VelocityMoveVelocityModeBean() {
        super(ID_VERSION_001);
        guiName = "Velocity Move Velocity Mode             ";
        category = 1;

        /*
         * Create the GUI
         */
        gui = new VelocityMoveVelocityModeGUI(this);
        // The same GUI object is handed to the base class, so parameters edited there are the ones
        // read by GenerateAsm and filled by DecodeCVM.
        guiComponent = gui;
    }

    /**
     * Get the version of this bean
     *
     * @return version Converted to CVM format. For example, 1 is returned as
     * 100 which is version 1.00 on the CVM
     */
    @Override
    public int getVersion() {
        // The value is the version times 100, so 103 stands for 1.03.
        return 103; // Version 1.03
    }

    /**
     * Generate assembler code for this bean
     *
     * @return The assembler code in string form.
     */
    @Override
    public List GenerateAsm() {
        BeanParamData[] param = gui.getParamData();
        // The axis count fixes both the dispatch code and how many per-axis blocks the subroutine
        // contains.
        short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
        // This 16-bit options word has two uses. Bit 0 requests the wait for the move. The
        // generated dispatch masks the word with 0xffffe000, so its top three bits select the
        // axis.
        int config = gui.getConfig();
        String checkError;

        // This label is used only for this instance's parameter block and entry point. The
        // variable is reused for per-axis labels later, after both have been emitted.
        String label = GetObjectEntry();
        // Each element is one line of assembler text, in output order.
        ArrayList code = new ArrayList();

        code.addAll(Arrays.asList(new String[]{"\t#-----------------------------------------------",
            "\t# Velocity move velocity mode.  This starts with a block of move",
            "\t# 32-bit move parameters: velocity, accel, and decel ",
            "\t# The next parameter is a 16-bit options code:",
            "\t#   xxxxxxxxxxxxxxxx",
            "\t#   ...............+ If set, wait for move done",
            "\t#   +++++++++++++++. Reserved for future use",
            "\t#",
            "\t# This is followed by a series of CVM addresses.  Each",
            "\t# of these points to one of the current parameters which may",
            "\t# reside in either data memory (a so-called register parameter)",
            "\t# or in program memory (constant parameters).",
            "\t# Finally, the bean ID value comes just before the", "\t# main entry point.",
            "\t#-----------------------------------------------", label + "_Params:"}));

        // The generated code reads the options word at *L1(9), and DecodeCVM reads it nine words
        // after the block start. The parameter block must therefore fill words 0 through 8.
        code.addAll(CvmBeanUtils.BuildParamBlock(label, param));

        // Four hex digits keep the options word to a single 16-bit CVM word.
        code.addAll(Arrays.asList(new String[]{"\t.word " + CvmAsm.toHex(config, 4)}));

        // The bean ID word sits directly before the entry label. The entry loads L1 with this
        // instance's block address, which is how the shared subroutine finds per-instance data.
        code.addAll(Arrays.asList(new String[]{"", "\t# Bean ID code", "\t.word " + getID(), "",
            DebugMsg("Start of velocity move velocity mode bean"), "\t# Entry point for this object", label + ":",
            "\t# Point L1 to the beginning of the parameter block",
            "\tmove " + label + "_Params, L1"}));

        // Later instances jump rather than call. The shared code ends in ret, so it returns to
        // this instance's caller.
        if (!isFirstInstance()) {
            // The subroutine already exists, so just call it
            code.add("\tjump " + GetClassLabel());
        } else {
            // This is the first instance of the class. Generate the subroutine.
            String classLabel = GetClassLabel();

            code.add(classLabel + ":");
            // Each Get or set in the axis blocks is followed by this line, so an lt condition
            // after any of them leaves through the shared error exit.
            checkError = "\tjump " + classLabel + "_ReturnError, lt";
            // With four or more axes, the masked options word is compared against bitMaskArray
            // entries. An equal match on entry 3 or entry 1 jumps to that axis, and a gt result
            // jumps to axis 2. Anything else falls through to axis 0.
            if (numOFAxis > 3) {
                // Dispatch to the axis selected by the top three bits of the options word
                code.addAll(Arrays.asList(new String[]{"\tmove *L1(9), L2",
                    "\tmove " + CvmAsm.toHex(0xffffe000) + ", H2",
                    "\tand  H2, L2",
                    "\tmove " + HardwareInfo.bitMaskArray[3] + ", H2",
                    "\tcmp H2, L2",
                    "\tjump " + HardwareInfo.AxisLabelArray[3] + classLabel + ", eq",
                    "\tmove " + HardwareInfo.bitMaskArray[1] + ", H2",
                    "\tcmp H2, L2",
                    "\tjump " + HardwareInfo.AxisLabelArray[2] + classLabel + ", gt",
                    "\tjump " + HardwareInfo.AxisLabelArray[1] + classLabel + ", eq"}));
            } else if (numOFAxis > 1) {
                // Dispatch to the axis selected by the top three bits of the options word
                code.addAll(Arrays.asList(new String[]{"\tmove *L1(9), L2",
                    "\tmove " + CvmAsm.toHex(0xffffe000) + ", H2",
                    "\tand  H2, L2",
                    "\tmove " + HardwareInfo.bitMaskArray[1] + ", H2",
                    "\tcmp H2, L2"}));

                // Three axes add the gt branch to axis 2. Two axes need only the eq branch to axis
                // 1, and a single axis gets no dispatch code at all.
                if (numOFAxis > 2) {
                    code.addAll(Arrays.asList(new String[]{"\tjump " + HardwareInfo.AxisLabelArray[2] + classLabel + ", gt",
                        "\tjump " + HardwareInfo.AxisLabelArray[1] + classLabel + ", eq"}));
                } else {
                    code.add("\tjump " + HardwareInfo.AxisLabelArray[1] + classLabel + ", eq");
                }
            }

            // Axis 0 is emitted first, directly after the dispatch, so it is reached by
            // fall-through and gets no label.
            for (int i = 0; i < numOFAxis; i++) {
                // Prefixing the class label with the axis label keeps the local labels unique,
                // such as _StateOK and _MoveWait, across the per-axis blocks.
                label = HardwareInfo.AxisLabelArray[i] + GetClassLabel();

                if (i > 0) {
                    code.add(label + ":");
                }

                // Each axis block follows the same sequence. It checks status against the
                // 0x2044087F mask and sets state 11 only if the state differs. It then writes the
                // three move parameters and checks status again. The three parameters are taken
                // from the values whose addresses are at *L1(1), *L1(2) and *L1, read through H1.
                // Next it tests options bit 0. For example, options 0x0001 ANDed with 1 is
                // nonzero, so the wait loop runs, while 0x0000 gives eq and jumps straight to
                // _Done. R5 starts with one status mask. The loop swaps in a different constant
                // depending on which direction branch is taken, and that mask is what _checkStatus
                // and _Done test.
                code.addAll(Arrays.asList(new String[]{DebugClass("Checking amplifier status mode " + HardwareInfo.AxisLabelArray[i]),

                    "\t#----------------------------------------------------------------",
                    "\t# Make sure the amplifier is enabled and phase initialized.",
                    "\t# And no error bits. If not I'll return failure",
                    "\t#----------------------------------------------------------------",
                    "\tGet " + (HardwareInfo.bitMaskArray[i] | 0xa0) + ", R2",
                    "\tmove 0x2044087F, R3",
                    "\tand R2, R3",
                    "\tjump " + classLabel + "_ReturnError, neq",
                    DebugClass("Setting amplifier operating mode " + HardwareInfo.AxisLabelArray[i]),

                    "\t#----------------------------------------------------------------",
                    "\t# Set the amplifier state to either 11 (programmed velocity mode)",
                    "\t# if it isn't already.  We won't change the state if it's already",
                    "\t# 11.",
                    "\t#----------------------------------------------------------------",
                    "\tGet " + (HardwareInfo.bitMaskArray[i] | 0x24) + ", L2",
                    checkError,
                    "\tmove 11, H2",
                    "\tcmp H2, L2",
                    "\tjump " + label + "_StateOK, eq",
                    label + "_SetState:",
                    "\tset " + (HardwareInfo.bitMaskArray[i] | 0x24) + ", H2",
                    checkError,
                    DebugClass("Setting velocity move parameters " + HardwareInfo.AxisLabelArray[i]),

                    "\t#----------------------------------------------------------------",
                    "\t# OK, the state is set.  Now update the move parameters.  If an ",
                    "\t# error occurs on any of the parameter sets then I'll just quit. ",
                    "\t# Note that on entry to this function the L1 register should point ",
                    "\t# to the move parameter block.",
                    "\t#----------------------------------------------------------------",
                    label + "_StateOK:",
                    "\tmove *L1(1), H1",
                    "\tmove *H1, R2",
                    "\tset " + (HardwareInfo.bitMaskArray[i] | 0x36) + ", R2",
                    checkError,
                    "\tmove *L1(2), H1",
                    "\tmove *H1, R2",
                    "\tset " + (HardwareInfo.bitMaskArray[i] | 0x37) + ", R2",
                    checkError,
                    "\tmove *L1, H1",
                    "\tmove *H1, R2",
                    "\tset " + (HardwareInfo.bitMaskArray[i] | 0x2f) + ", R2",
                    checkError, "",
                    "\t#----------------------------------------------------------------",
                    "\t# Make sure the amplifier is enabled and phase initialized.",
                    "\t# And no error bits. If not I'll return failure",
                    "\t#----------------------------------------------------------------",
                    "\tGet " + (HardwareInfo.bitMaskArray[i] | 0xa0) + ", R2",
                    "\tmove 0x2044087F, R3",
                    "\tand R2, R3",
                    "\tjump " + classLabel + "_ReturnError, neq",
                    "",
                    "\tmove 1, H2",
                    "\tmove *L1(9), L2",
                    "\tmove 0x539E73, R5",
                    "\tand H2, L2",
                    "\tjump " + label + "_Done, eq",
                    DebugClass("Wait for move to reach desired velocity " + HardwareInfo.AxisLabelArray[i]),
                    "\tmove *L1, H1",
                    "\tmove *H1, R4",
                    "\t#----------------------------------------------------------------",
                    "\t# Wait for at velocity.  This is just a loop where we read",
                    "\t# the commanded velocity register and wait for it be greater",
                    "\t# or equal to the programmed velocity",
                    "\t#----------------------------------------------------------------",
                    label + "_MoveWait:",
                    "\tGet " + (HardwareInfo.bitMaskArray[i] | 0x18) + ", R2",
                    "\tmove -1, R1",
                    "\tcmp R1, R4",
                    "\tjump " + label + "_negMove, leq",
                    "\tmove 0x80000000, R1",
                    "\tand R2, R1",
                    "\tjump " + label + "_MoveWait, gt",
                    "\tcmp R4, R2",
                    "\tjump " + label + "_Done, geq",
                    "\tmove 0x539A73, R5",
                    "\tjump " + label + "_checkStatus",
                    label + "_negMove:",
                    "\tcmp R2, R4",
                    "\tjump " + label + "_Done, gt",
                    "\tmove 0x539C73, R5",
                    label + "_checkStatus:",
                    "\t#----------------------------------------------------------------",
                    "\t# If amp is disabled return a failure.",
                    "\t# if bit 15 the PWM disabled bit is set then exit with error",
                    "\t#----------------------------------------------------------------",
                    "\tGet " + (HardwareInfo.bitMaskArray[i] | 0xa0) + ", R2",
                    "\tand R5, R2",
                    "\tjump " + classLabel + "_ReturnError, gt",
                    "\tjump " + label + "_MoveWait",
                    "\t#----------------------------------------------------------------",
                    "\t# Now that move is done, check the status register to see if any of",
                    "\t# the default error bits are set. If so return error",
                    "\t#----------------------------------------------------------------",
                    label + "_Done:",
                    "\tGet " + (HardwareInfo.bitMaskArray[i] | 0xa0) + ", R2",
                    "\tand R5, R2",
                    "\tjump " + classLabel + "_ReturnError, gt",
                    "\tjump " + classLabel + "_ReturnSuccess"}));
            }

            // Emitted once after all axis blocks. Every axis path ends by jumping here, returning
            // FL 0 for success or 2 for an error.
            code.addAll(Arrays.asList(new String[]{
                classLabel + "_ReturnSuccess:",
                DebugClass("Returning success"),
                "\tmove 0x0, FL",
                "\tret",
                classLabel + "_ReturnError:",
                DebugClass("Returning an error"),
                "\tmove 0x2, FL",
                "\tret"}));
        }

        // The blank line separates this bean's output from whatever follows it.
        code.add("");

        return code;
    }

    /**
     * Parse bean CVM image in order to update bean parameter data.
     *
     * <p>
     * @param cvm an array of CVM words for this trajectory config.</p>
     * <p>
     * @param offset The offset to start of bean in the CVM image. This is
     * backed up to point to the start of the parameter block.</p>
     * <p>
     * @throws CvmBean.DecodeError For format and parsing error.</p>
     */
    @Override
    public void DecodeCVM(short[] cvm, int offset) throws DecodeError {
        short config;

        /*
         * Back up to the start of the parameter block
         */
        offset -= 10;

        // Decoding fills the same parameter objects the GUI holds, so the GUI shows the decoded
        // values.
        BeanParamData[] param = gui.getParamData();
        // Offset now points at the parameter block start, which is the address that L1 is given in
        // the generated code.
        CvmBeanUtils.DecodeParamBlock(cvm, offset, param);

        // Word 9 of the block is the options word, the same slot the generated code reads as
        // *L1(9).
        config = cvm[offset + 9];
        gui.setConfig(config);
        // The whole options word is passed on, because the axis selection is carried in its top
        // three bits.
        gui.setAxisNumber(config);
    }

    /**
     * Generate documentation for the bean in string form
     * <p>
     * @return The documentation for the bean in the form of a list of strings.
     */
    @Override
    public ArrayList GenerateDocTxt() {
        // The documentation text comes entirely from the GUI, so it reflects the GUI's current
        // parameters.
        return gui.getDocText();
    }
}
