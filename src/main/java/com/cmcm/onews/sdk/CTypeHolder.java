package com.cmcm.onews.sdk;

import com.cmcm.onews.model.SupportedCType;

/**
 * The content types the SDK asks the server for.
 */
public class CTypeHolder {
    private String cType = SupportedCType.DEFAULT;

    public String getCType() {
        return cType;
    }

    public void setCType(String cType) {
        this.cType = cType;
    }
}
