/*
 * Drives the velocity move panel as a user would and checks the data events it sends and what it
 * shows. bean() sets the static drive type and stepper flag before each bean is built, and it
 * records every event in events. JUnit creates a fresh events list for each test. Widgets are
 * searched among the panel's direct children: labels by their text, text fields through the label
 * set for them, and the first checkbox found by type.
 */
package com.peltetro.cvmbeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.Unit;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import org.junit.Test;

public class VelocityMoveVelocityModeGUITest {

    private final List<CvmDataEvent> events = new ArrayList<>();

    private VelocityMoveVelocityModeBean bean(int axes, boolean stepper) {
        // These static settings stay in force for later tests in the same JVM.
        HardwareInfo.setHardwareType(axes);
        Unit.setStepper(stepper);
        VelocityMoveVelocityModeBean bean = new VelocityMoveVelocityModeBean();
        bean.addDataListener(events::add);
        return bean;
    }

    private static <T extends Component> T find(CvmBean bean, Class<T> type, String text) {
        for (Component c : bean.getGuiComponent().getComponents()) {
            // A text match casts to JLabel, so text must be null for any other type.
            if (type.isInstance(c) && (text == null || text.equals(((JLabel) c).getText()))) {
                return type.cast(c);
            }
        }
        throw new AssertionError("no " + text);
    }

    private static JTextField field(CvmBean bean, String label) {
        // The field is reached only through the label's labelFor link; a label without one would
        // give null.
        return (JTextField) find(bean, JLabel.class, label).getLabelFor();
    }

    private static void leave(JTextField field) {
        // Calls focusLost directly to imitate the user leaving the field, without real focus.
        for (FocusListener l : field.getFocusListeners()) {
            l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
        }
    }

    @Test
    public void axisLabelShowsOnlyOnMultiAxisDrive() {
        assertFalse(find(bean(1, false), JLabel.class, "Axis Selection:").isVisible());
        assertTrue(find(bean(2, false), JLabel.class, "Axis Selection:").isVisible());
    }

    @Test
    public void typedValueSendsEvent0AndRegisterSendsEvent3() {
        VelocityMoveVelocityModeBean bean = bean(1, true);
        JTextField vel = field(bean, "Velocity:");
        vel.setText("100");
        // postActionEvent imitates pressing Enter in the field.
        vel.postActionEvent();
        JTextField decel = field(bean, "Deceleration:");
        decel.setText("250");
        leave(decel);
        // A second focus loss with unchanged text must send no event, which gives two events for
        // two edits.
        leave(decel);
        assertEquals(2, events.size());
        assertEquals(0, events.get(0).getEventType());
        assertEquals(47, events.get(0).getParamData().getId());
        assertEquals("100", events.get(0).getParamData().getUserValue());
        assertEquals(55, events.get(1).getParamData().getId());
        assertEquals("250", events.get(1).getParamData().getUserValue());

        events.clear();
        // Lower-case r is accepted as a register: the field is rewritten as "R5" and the event has
        // type 3 instead of 0.
        vel.setText("r5");
        vel.postActionEvent();
        assertEquals(1, events.size());
        assertEquals(3, events.get(0).getEventType());
        assertEquals(5, events.get(0).getParamData().getRegister());
        assertEquals("R5", vel.getText());
        // The doc prints the register name with the stepper velocity units.
        assertTrue(bean.GenerateDocTxt().get(0).toString().contains("Vel. R5 0.1 \u03bcSteps/s,"));
    }

    @Test
    public void onlyRAndANumberIsARegister() {
        // Both the letter and the digits are required, and nothing may follow them.
        assertEquals(12, CvmBeanUtils.registerNumber("R12"));
        assertEquals(-1, CvmBeanUtils.registerNumber("R"));
        assertEquals(-1, CvmBeanUtils.registerNumber("5"));
        assertEquals(-1, CvmBeanUtils.registerNumber("R5x"));
    }

    @Test
    public void waitForAtVelocitySendsConfigWithAxis() {
        VelocityMoveVelocityModeBean bean = bean(2, false);
        CvmGui gui = (CvmGui) bean.getGuiComponent();
        // 8192 is 0x2000: axis B with the wait bit clear.
        BeanParamData config = new BeanParamData((short) 4114, "8192", "8192", "", (short) 0);
        gui.updateGUI(config);
        // Each click toggles bit 0 and sends the whole config word, axis bits kept, as event 3.
        find(bean, JCheckBox.class, null).doClick();
        assertEquals(1, events.size());
        assertEquals(3, events.get(0).getEventType());
        assertEquals(4114, events.get(0).getParamData().getId());
        assertEquals(0x2001, events.get(0).getParamData().getAmpValueInt());
        find(bean, JCheckBox.class, null).doClick();
        assertEquals(0x2000, events.get(1).getParamData().getAmpValueInt());
    }

    @Test
    public void updateGUIShowsValueUnitsAndAxis() {
        VelocityMoveVelocityModeBean bean = bean(3, false);
        CvmGui gui = (CvmGui) bean.getGuiComponent();
        // 16385 is 0x4001, axis C with the wait bit, so the checkbox shows selected.
        gui.updateGUI(new BeanParamData((short) 4114, "16385", "16385", "", (short) 0));
        gui.updateGUI(new BeanParamData((short) 54, "300", "300", "1000 counts/s\u00b2", (short) 1));
        assertEquals("300", field(bean, "Acceleration:").getText());
        // The acceleration value reaches index 1 of getParamData.
        assertEquals(300, gui.getParamData()[1].getAmpValueInt());
        assertTrue(find(bean, JCheckBox.class, null).isSelected());
        List doc = bean.GenerateDocTxt();
        assertTrue(doc.get(0).toString().startsWith("    Axis C, "));
        assertTrue(doc.get(0).toString().contains("Accel 300 1000 counts/s\u00b2,"));
    }

    @Test
    public void opModeAbove0DisablesFields() {
        VelocityMoveVelocityModeBean bean = bean(1, false);
        CvmGui gui = (CvmGui) bean.getGuiComponent();
        // Op mode 1 disables both the fields and the checkbox; op mode 0 enables them again.
        gui.setCVMOpMode((short) 1);
        assertFalse(field(bean, "Velocity:").isEnabled());
        assertFalse(find(bean, JCheckBox.class, null).isEnabled());
        gui.setCVMOpMode((short) 0);
        assertTrue(field(bean, "Deceleration:").isEnabled());
        assertTrue(find(bean, JCheckBox.class, null).isEnabled());
    }
}
