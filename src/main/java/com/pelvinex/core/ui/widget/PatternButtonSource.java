package com.pelvinex.core.ui.widget;

/**
 * Remembers which screen currently uses the pattern grid (unlock, verify or setting).
 */
public class PatternButtonSource {
    private static final PatternButtonSource INSTANCE = new PatternButtonSource();

    private volatile Source source = Source.UNLOCK;

    private PatternButtonSource() {
    }

    public static PatternButtonSource getInstance() {
        return INSTANCE;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public Source getSource() {
        return source;
    }

    /**
     * Which screen the pattern grid is drawn for.
     */
    public enum Source {
        UNLOCK, VERIFY, SETTING
    }
}
