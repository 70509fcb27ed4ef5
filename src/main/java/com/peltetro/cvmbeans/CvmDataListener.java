package com.peltetro.cvmbeans;

import java.util.EventListener;

/**
 * Told of each change that a bean's GUI makes to its parameters
 */
public interface CvmDataListener extends EventListener {

    /**
     * Called from fireDataEvent, on its caller's thread, once per change.
     */
    void dataChanged(CvmDataEvent evt);
}
