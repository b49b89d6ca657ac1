package com.pelvinex.astro.bean;

/**
 * The astro server's answer: today's reading of the asked sign.
 */
public class AstroInfo {
    private Data data;

    public Data getData() {
        return data;
    }
}
