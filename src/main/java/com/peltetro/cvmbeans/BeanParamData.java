package com.peltetro.cvmbeans;

/**
 * One parameter of a bean: the drive's parameter number, its value as the
 * user sees it and as the amplifier holds it, or the register that holds it.
 */
public class BeanParamData {

    private final short id;
    private String userValue;
    private int amplifierValue;
    private String units;
    private final short width;
    private short axisNum;
    /**
     * -1 means the value is a constant held in amplifierValue; any other number is the register
     * that holds it.
     */
    private int register = -1;

    /**
     * @param width 1 for a 32-bit value, 0 for a 16-bit one
     */
    public BeanParamData(short id, String userValue, String amplifierValue, String units, short width) {
        this.id = id;
        this.userValue = userValue;
        // Throws NumberFormatException unless the text is a whole number that fits an int.
        this.amplifierValue = Integer.parseInt(amplifierValue);
        this.units = units;
        this.width = width;
    }

    public short getId() {
        return id;
    }

    public short getWidth() {
        return width;
    }

    public String getUserValue() {
        return userValue;
    }

    public void setUserValue(String userValue) {
        this.userValue = userValue;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public short getAxisNum() {
        return axisNum;
    }

    public void setAxisNum(short axisNum) {
        this.axisNum = axisNum;
    }

    public int getRegister() {
        return register;
    }

    public void setRegister(int register) {
        this.register = register;
    }

    public boolean isRegister() {
        return register != -1;
    }

    public int getAmplifierValue() {
        return amplifierValue;
    }

    public void setAmplifierValue(int amplifierValue) {
        this.amplifierValue = amplifierValue;
    }

    public int getAmpValueInt() {
        return amplifierValue;
    }

    /**
     * Keeps only the low 16 bits, for 16-bit values such as the configuration word; 0x12345 gives
     * 0x2345.
     */
    public short getAmpValueShort() {
        return (short) amplifierValue;
    }
}
