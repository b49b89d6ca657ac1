package com.pelvinex.core.cover.data.kmessage.music;

import com.pelvinex.core.report.InfocRecorder;

/**
 * Report of the music card: 1 shown, 4 next track, 5 previous track.
 */
public class MusicStatReporter {
    private static final String TABLE = "locker_music_card";

    public void report(int action) {
        InfocRecorder.record(TABLE, "op", "report", "action", action);
    }
}
