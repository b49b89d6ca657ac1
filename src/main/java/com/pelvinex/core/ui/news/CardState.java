package com.pelvinex.core.ui.news;

/**
 * Which side-screen cards have been shown since the page was last opened, so each show is
 * reported once.
 */
class CardState {
    private boolean weatherShown;
    private boolean calendarShown;
    private boolean astroShown;

    boolean markShown(int card) {
        boolean first;
        switch (card) {
            case 1:
                first = !weatherShown;
                weatherShown = true;
                break;
            case 2:
                first = !calendarShown;
                calendarShown = true;
                break;
            case 3:
                first = !astroShown;
                astroShown = true;
                break;
            default:
                first = false;
                break;
        }
        return first;
    }

    void reset() {
        weatherShown = false;
        calendarShown = false;
        astroShown = false;
    }
}
