package com.cmcm.onews.model;

public class SupportedCType {
    public static final String DEFAULT = "0x01";
}
