package com.pelvinex.core.ui.widget;

import java.util.List;

public interface PatternCallback {
    void onPatternStart();

    void onPatternCleared();

    void onPatternProgress(List<Cell> pattern);

    void onPatternDetected(List<Cell> pattern);
}
