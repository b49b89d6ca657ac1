package com.pelvinex.core.ui.widget;

/**
 * Remembers which screen currently uses the pattern grid (unlock, verify or setting).
 */
public class PatternButtonSource {
    private static final PatternButtonSource INSTANCE = new PatternButtonSource();

    private volatile PatternButtonSource$Source source = PatternButtonSource$Source.UNLOCK;

    private PatternButtonSource() {
    }

    public static PatternButtonSource getInstance() {
        return INSTANCE;
    }

    public void setSource(PatternButtonSource$Source source) {
        this.source = source;
    }

    public PatternButtonSource$Source getSource() {
        return source;
    }
}
