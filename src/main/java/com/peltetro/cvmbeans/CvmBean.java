package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JComponent;

/**
 * One step of a CVM program: the base of every bean that the program editor
 * places in a program.
 */
public abstract class CvmBean {

    /**
     * Thrown for format and parsing errors in a CVM image
     */
    public static class DecodeError extends Exception {

        public DecodeError(String message) {
            super(message);
        }
    }

    /**
     * Number of beans created so far, per bean class
     */
    private static final Map<Class<?>, Integer> instanceCount = new HashMap<>();

    private final short id;
    private final int instance;
    private final List<CvmDataListener> listeners = new ArrayList<>();

    /**
     * Name shown by the program editor, the bean's category and its GUI
     */
    protected String guiName;
    protected int category;
    protected JComponent guiComponent;

    protected CvmBean(short id) {
        this.id = id;
        // Counts per concrete class from 1 and is never reset, so instance numbers never repeat
        // within a class in the JVM.
        instance = instanceCount.merge(getClass(), 1, Integer::sum);
    }

    public short getID() {
        return id;
    }

    public String getGuiName() {
        return guiName;
    }

    public JComponent getGuiComponent() {
        return guiComponent;
    }

    public abstract int getVersion();

    public abstract List GenerateAsm();

    public abstract void DecodeCVM(short[] cvm, int offset) throws DecodeError;

    public abstract ArrayList GenerateDocTxt();

    /**
     * @return label of the subroutine shared by all beans of this class
     */
    protected String GetClassLabel() {
        return getClass().getSimpleName();
    }

    /**
     * @return label of this bean's own entry point
     */
    protected String GetObjectEntry() {
        // The second bean of VelocityMoveVelocityModeBean gives "VelocityMoveVelocityModeBean_2".
        return GetClassLabel() + "_" + instance;
    }

    /**
     * @return true for the first bean of its class, which holds the shared
     * subroutine
     */
    protected boolean isFirstInstance() {
        // Only the first bean of a class created in the JVM gets 1, so only its output carries the
        // shared subroutine.
        return instance == 1;
    }

    protected String DebugMsg(String msg) {
        // The tab and "#" make the text an assembler comment line.
        return "\t# " + msg;
    }

    protected String DebugClass(String msg) {
        return DebugMsg(GetClassLabel() + ": " + msg);
    }

    public void addDataListener(CvmDataListener listener) {
        listeners.add(listener);
    }

    public void fireDataEvent(CvmDataEvent evt) {
        // Listeners run on the caller's thread, in the order they were added.
        for (CvmDataListener listener : listeners) {
            listener.dataChanged(evt);
        }
    }
}
