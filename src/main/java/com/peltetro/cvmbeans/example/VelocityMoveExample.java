/*
 * Runs one velocity move bean outside the program editor. main sets the static drive type and unit
 * flag, adds a listener to the bean, and can decode a CVM image into it. It then gives the panel
 * its configuration word and three move values, sets the op mode and shows the window. The
 * listener is where typed values become amplifier values here: it parses event-0 text and returns
 * the result through updateGUI. Closing the window prints the generated assembler and
 * documentation, then ends the JVM.
 */
package com.peltetro.cvmbeans.example;

import com.peltetro.cvmbeans.BeanParamData;
import com.peltetro.cvmbeans.CvmBean;
import com.peltetro.cvmbeans.CvmGui;
import com.peltetro.cvmbeans.HardwareInfo;
import com.peltetro.cvmbeans.VelocityMoveVelocityModeBean;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Unit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import javax.swing.JFrame;

/**
 * Does the program editor's part for one velocity move bean: shows its panel,
 * reports its data events and, when the window is closed, prints its
 * assembler and documentation.
 * <p>
 * Arguments: axes (1 to 4), servo|stepper, [op mode, [CVM image file, index
 * of the bean's ID word]]</p>
 */
public class VelocityMoveExample {

    public static void main(String[] args) throws IOException {
        // Set before the bean is created, like the stepper flag, because both are static fields
        // shared by every bean in the JVM.
        HardwareInfo.setHardwareType(Integer.parseInt(args[0]));
        // Any word other than "stepper" selects a servo drive.
        boolean stepper = args[1].equals("stepper");
        Unit.setStepper(stepper);
        // The op mode is 0 when no third argument is given.
        short opMode = args.length > 2 ? Short.parseShort(args[2]) : 0;

        VelocityMoveVelocityModeBean bean = new VelocityMoveVelocityModeBean();
        System.out.println(bean.getGuiName().trim() + ", version " + bean.getVersion());
        // The bean's GUI component is also its CvmGui, the interface that the editor calls.
        CvmGui gui = (CvmGui) bean.getGuiComponent();
        bean.addDataListener(evt -> {
            BeanParamData d = evt.getParamData();
            System.out.println("Event " + evt.getEventType() + ": parameter " + d.getId() + " = "
                    + (d.isRegister() ? "R" + d.getRegister() : d.getUserValue())
                    + ", amplifier value " + d.getAmplifierValue());
            // Event 3 carries values that are already set, so only event 0 needs converting.
            if (evt.getEventType() == 0) {
                // The drive's own units: the typed number is the amplifier value
                try {
                    d.setAmplifierValue(Integer.parseInt(d.getUserValue()));
                    gui.updateGUI(d);
                } catch (NumberFormatException e) {
                    // The bad text stays as the user value, and the amplifier value keeps its old
                    // number because parseInt throws before the set.
                    System.out.println("Not a whole number, not taken: " + d.getUserValue());
                }
            }
        });

        if (args.length > 4) {
            String[] words = new String(Files.readAllBytes(Paths.get(args[3]))).trim().split("\\s+");
            short[] cvm = new short[words.length];
            for (int i = 0; i < words.length; i++) {
                // Integer.decode reads decimal, 0x hex or leading-zero octal, and shortValue keeps
                // the low 16 bits, so 0xFFFF becomes -1.
                cvm[i] = Integer.decode(words[i]).shortValue();
            }
            try {
                // args[4] is the index of the bean's ID word in the image.
                bean.DecodeCVM(cvm, Integer.parseInt(args[4]));
            } catch (CvmBean.DecodeError e) {
                System.out.println("Bad CVM image: " + e.getMessage());
            }
        }

        // Give the panel its values, the configuration word first
        BeanParamData config = gui.getOptionalData()[0];
        // getAmpValueShort gives the signed 16-bit word, so a config of 0x2001 shows as "8193".
        config.setUserValue(Integer.toString(config.getAmpValueShort()));
        gui.updateGUI(config);
        String accelUnits = stepper ? "1000 \u03bcSteps/s\u00b2" : "1000 counts/s\u00b2";
        // Units are listed in getParamData order (velocity, acceleration, deceleration), so the
        // loop below can index at most three parameters.
        String[] units = {stepper ? AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY_STEPS
            : AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY, accelUnits, accelUnits};
        BeanParamData[] params = gui.getParamData();
        for (int i = 0; i < params.length; i++) {
            params[i].setUserValue(Integer.toString(params[i].getAmpValueInt()));
            params[i].setUnits(units[i]);
            gui.updateGUI(params[i]);
        }
        // The op mode is set last, after the panel has its values.
        gui.setCVMOpMode(opMode);

        JFrame frame = new JFrame(bean.getGuiName().trim());
        frame.add(bean.getGuiComponent());
        // DISPOSE_ON_CLOSE lets windowClosed run, and that handler prints the output and exits.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                bean.GenerateAsm().forEach(System.out::println);
                bean.GenerateDocTxt().forEach(System.out::println);
                System.exit(0);
            }
        });
        frame.pack();
        frame.setVisible(true);
    }
}
