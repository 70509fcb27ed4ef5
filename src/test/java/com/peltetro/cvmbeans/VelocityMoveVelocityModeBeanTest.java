/*
 * Checks the velocity move bean's assembler, decoding and documentation against fixed images and
 * expected text. Instance counts are static per class, and only instance 1 emits the shared
 * subroutine, so FIRST must hold that number. The drive type in HardwareInfo is also static, so
 * each test sets the type it needs before it generates anything. IMAGE's parameter block starts at
 * word 0, its configuration word is word 9 and its bean ID is word 10.
 */
package com.peltetro.cvmbeans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import org.junit.Test;

public class VelocityMoveVelocityModeBeanTest {

    // Created before any other bean of its class in this test's JVM
    private static final VelocityMoveVelocityModeBean FIRST = new VelocityMoveVelocityModeBean();

    /**
     * The class's simple name, used as the shared subroutine's label and as the prefix of every
     * entry label.
     */
    private static final String LABEL = "VelocityMoveVelocityModeBean";

    // Velocity 1000, acceleration in R5, deceleration 500, wait bit and axis B, bean ID
    private static final short[] IMAGE = {3, (short) 0x8005, 7, 0, 1000, 0, 0, 0, 500, 0x2001, 56};

    private static CvmGui gui(CvmBean bean) {
        return (CvmGui) bean.getGuiComponent();
    }

    @Test
    public void generateAsmWritesBlockAndSharedSubroutineOnce() {
        HardwareInfo.setHardwareType(1);
        CvmGui gui = gui(FIRST);
        // 8193 is 0x2001: the wait bit 0 is set and bits 13-15 give axis B. Width 0 makes it a
        // single word.
        gui.updateGUI(new BeanParamData((short) 4114, "8193", "8193", "", (short) 0));
        gui.updateGUI(new BeanParamData((short) 47, "1000", "1000", "", (short) 1));
        // For a register parameter the pointer is 0x8000 + 5 = 0x8005, yet its slot is still
        // written and holds amplifier value 0.
        BeanParamData accel = new BeanParamData((short) 54, "R5", "0", "", (short) 1);
        accel.setRegister(5);
        gui.updateGUI(accel);
        // -2 as 32 bits is 0xFFFFFFFE, written as the high word 0xFFFF first, then 0xFFFE.
        gui.updateGUI(new BeanParamData((short) 55, "-2", "-2", "", (short) 1));

        List asm = FIRST.GenerateAsm();
        String entry = LABEL + "_1";
        // The sixteen lines after the block label are: three pointers, three labelled two-word
        // slots, the config word, a blank line, the ID comment and the bean ID.
        int block = asm.indexOf(entry + "_Params:");
        assertEquals(List.of("\t.word " + entry + "_Param0", "\t.word 0x8005", "\t.word " + entry + "_Param2",
                entry + "_Param0:", "\t.word 0x0000", "\t.word 0x03E8",
                entry + "_Param1:", "\t.word 0x0000", "\t.word 0x0000",
                entry + "_Param2:", "\t.word 0xFFFF", "\t.word 0xFFFE",
                "\t.word 0x2001", "", "\t# Bean ID code", "\t.word 56"), asm.subList(block + 1, block + 17));
        assertTrue(asm.contains(entry + ":"));
        assertTrue(asm.contains("\tmove " + entry + "_Params, L1"));
        assertTrue(asm.contains(LABEL + ":"));
        // The first instance holds the subroutine itself, so it has no jump to it.
        assertFalse(asm.contains("\tjump " + LABEL));
        // With one axis, no per-axis labels are expected.
        assertFalse(asm.toString().contains("B_" + LABEL));

        // A later bean jumps to the shared subroutine instead of writing it again.
        List second = new VelocityMoveVelocityModeBean().GenerateAsm();
        assertTrue(second.contains("\tjump " + LABEL));
        assertFalse(second.contains(LABEL + ":"));
        assertTrue(second.contains(LABEL + "_2:"));
    }

    @Test
    public void generateAsmDispatchesOnAxis() {
        HardwareInfo.setHardwareType(2);
        List asm = FIRST.GenerateAsm();
        // With two axes the expected code dispatches to B_ on an equal compare. 8239 is velocity
        // parameter 47 ORed with axis B's 0x2000.
        assertTrue(asm.contains("\tmove 0xFFFFE000, H2"));
        assertTrue(asm.contains("\tjump B_" + LABEL + ", eq"));
        assertTrue(asm.contains("B_" + LABEL + ":"));
        assertTrue(asm.contains("\tset 8239, R2"));
        assertFalse(asm.toString().contains("C_" + LABEL));

        HardwareInfo.setHardwareType(3);
        asm = FIRST.GenerateAsm();
        // With three axes, C is reached on a greater-than compare and no D code is written.
        assertTrue(asm.contains("\tjump C_" + LABEL + ", gt"));
        assertFalse(asm.toString().contains("D_" + LABEL));

        HardwareInfo.setHardwareType(4);
        asm = FIRST.GenerateAsm();
        // 24576 is 0x6000, axis D's bit mask.
        assertTrue(asm.contains("\tmove 24576, H2"));
        assertTrue(asm.contains("\tjump D_" + LABEL + ", eq"));
        assertTrue(asm.contains("D_" + LABEL + ":"));
    }

    @Test
    public void decodeCvmSetsParametersWaitAndAxis() throws CvmBean.DecodeError {
        HardwareInfo.setHardwareType(2);
        VelocityMoveVelocityModeBean bean = new VelocityMoveVelocityModeBean();
        // Index 10 is the bean ID, 56. Pointers 3, 0x8005 and 7 give velocity (0<<16)|1000 = 1000,
        // register 5, and deceleration 500. Config 0x2001 gives axis 1 and the wait flag.
        bean.DecodeCVM(IMAGE, 10);
        BeanParamData[] param = gui(bean).getParamData();
        assertEquals(1000, param[0].getAmpValueInt());
        assertEquals(-1, param[0].getRegister());
        assertEquals(5, param[1].getRegister());
        assertEquals(500, param[2].getAmpValueInt());
        assertEquals(1, param[0].getAxisNum());
        assertEquals(0x2001, gui(bean).getOptionalData()[0].getAmpValueInt());
        assertEquals("    Wait for at Vel.\r", bean.GenerateDocTxt().get(1));
    }

    @Test
    public void badImageGivesDecodeErrorAndKeepsParameters() {
        VelocityMoveVelocityModeBean bean = new VelocityMoveVelocityModeBean();
        short[] badPointer = IMAGE.clone();
        // Deceleration's pointer 6 is neither its slot 7 nor at least 0x8000.
        badPointer[2] = 6;
        // The four-word image is too short to hold the parameter block ahead of its ID word.
        for (short[] image : new short[][]{badPointer, {3, 4, 5, 56}}) {
            try {
                bean.DecodeCVM(image, image.length - 1);
                fail("no DecodeError");
            } catch (CvmBean.DecodeError e) {
                assertFalse(e.getMessage().isEmpty());
            }
        }
        BeanParamData[] param = gui(bean).getParamData();
        // These are a new bean's defaults, which shows that neither bad image set anything.
        assertArrayEquals(new int[]{0, 0, -1}, new int[]{param[0].getAmpValueInt(), param[1].getAmpValueInt(),
            param[1].getRegister()});
    }

    @Test
    public void generateDocTxtDescribesTheMove() {
        HardwareInfo.setHardwareType(2);
        VelocityMoveVelocityModeBean bean = new VelocityMoveVelocityModeBean();
        CvmGui gui = gui(bean);
        // 24577 is 0x6001, axis D plus the wait bit. The doc therefore names Axis D even though
        // the drive type is 2, and it adds a wait line.
        gui.updateGUI(new BeanParamData((short) 4114, "24577", "24577", "", (short) 0));
        gui.updateGUI(new BeanParamData((short) 47, "100", "100", "0.1 counts/s", (short) 1));
        gui.updateGUI(new BeanParamData((short) 54, "20", "20", "1000 counts/s\u00b2", (short) 1));
        gui.updateGUI(new BeanParamData((short) 55, "30", "30", "1000 counts/s\u00b2", (short) 1));
        assertEquals(List.of("    Axis D, Vel. 100 0.1 counts/s, Accel 20 1000 counts/s\u00b2, Decel 30 1000 counts/s\u00b2\r",
                "    Wait for at Vel.\r"), bean.GenerateDocTxt());

        HardwareInfo.setHardwareType(1);
        // With one axis and a new bean's config, the doc is a single line with no axis name.
        List doc = new VelocityMoveVelocityModeBean().GenerateDocTxt();
        assertEquals(1, doc.size());
        assertTrue(doc.get(0).toString().startsWith("    Vel. "));
    }
}
