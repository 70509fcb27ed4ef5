package com.peltetro.cvmbeans;

/**
 * The calls that the program editor makes on a bean's GUI
 */
public interface CvmGui {

    void updateGUI(BeanParamData d);

    void setCVMOpMode(short opMode);

    BeanParamData[] getParamData();

    /**
     * Element 0 is the configuration word, parameter 4114 in the tests.
     */
    BeanParamData[] getOptionalData();
}
