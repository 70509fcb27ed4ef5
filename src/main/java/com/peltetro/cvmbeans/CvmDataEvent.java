package com.peltetro.cvmbeans;

import java.util.EventObject;

/**
 * A change of one bean parameter. Event type 0: a value typed in user units,
 * to be converted and downloaded; 3: a register or the configuration word,
 * whose values are already set.
 */
public class CvmDataEvent extends EventObject {

    /**
     * Null until setParamData is called.
     */
    private BeanParamData paramData;
    /**
     * 0 until set, which listeners read as a typed value.
     */
    private short eventType;

    public CvmDataEvent(CvmBean source) {
        super(source);
    }

    public BeanParamData getParamData() {
        return paramData;
    }

    public void setParamData(BeanParamData paramData) {
        this.paramData = paramData;
    }

    public short getEventType() {
        return eventType;
    }

    public void setEventType(short eventType) {
        this.eventType = eventType;
    }
}
