package com.pelvinex.core.popwindow;

class PopWindow$PopWindowException extends RuntimeException {
    PopWindow$PopWindowException(PopWindow window, String message) {
        super(window.getClass().getName() + ": " + message);
    }
}
