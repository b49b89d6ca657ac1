/*
 * A Parcelable record for one opened article: its scenario, its news, an enabled flag, and the
 * reading state a stay report is built from. That state is a set of one-way flags plus a stay
 * timer that adds up whole seconds over start/stop pairs. The container starts the timer when it
 * shows the entry and stops it when it moves on or reports. The Parcel constructor must read the
 * fields in exactly the order writeToParcel writes them.
 */
package com.cmcm.newsviewsdk.ui.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;

public class DetailData implements Parcelable {
    public ONewsScenario scenario;
    public ONews news;
    public boolean enabled = true;

    private boolean reported;

    private int staySeconds;
    private long startTime;
    private boolean timerRunning;
    private boolean scrolled;
    private boolean ended;
    private boolean liked;
    private boolean finished;
    private boolean suspended;

    /**
     * Leaves scenario and news null, so BaseDetailView.setData will throw until both fields are
     * assigned.
     */
    public DetailData() {
    }

    public DetailData(ONewsScenario scenario, ONews news, boolean enabled) {
        this.scenario = scenario;
        this.news = news;
        this.enabled = enabled;
    }

    public DetailData(ONewsScenario scenario, ONews news) {
        this(scenario, news, true);
    }

    /**
     * The mark methods only ever set their flag to true, and nothing in this class clears one.
     */
    public void markReported() {
        reported = true;
    }

    public boolean isReported() {
        return reported;
    }

    /**
     * Repeated starts while the timer runs keep the first start time, so overlapping calls do not
     * shorten the measured interval.
     */
    public void startTimer() {
        if (!timerRunning) {
            startTime = System.currentTimeMillis();
        }
        timerRunning = true;
    }

    public void stopTimer() {
        if (timerRunning) {
            // Each interval is cut down to whole seconds on its own. For example, a start at 10000
            // ms and a stop at 12900 ms adds 2, and the leftover 0.9 s is lost. Intervals under a
            // second add nothing.
            staySeconds += (System.currentTimeMillis() - startTime) / 1000;
        }
        timerRunning = false;
    }

    public int getStaySeconds() {
        return staySeconds;
    }

    public void markScrolled() {
        scrolled = true;
    }

    public boolean isScrolled() {
        return scrolled;
    }

    public void markEnded() {
        ended = true;
    }

    public boolean isEnded() {
        return ended;
    }

    public void markLiked() {
        liked = true;
    }

    public boolean isLiked() {
        return liked;
    }

    public void markFinished() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    public void markSuspended() {
        suspended = true;
    }

    /**
     * The Android parcel machinery uses this to rebuild instances through the protected Parcel
     * constructor.
     */
    public static final Creator<DetailData> CREATOR = new Creator<DetailData>() {
        @Override
        public DetailData createFromParcel(Parcel in) {
            return new DetailData(in);
        }

        @Override
        public DetailData[] newArray(int size) {
            return new DetailData[size];
        }
    };

    protected DetailData(Parcel in) {
        scenario = in.readParcelable(ONewsScenario.class.getClassLoader());
        // news travels as a Serializable, so the ONews instance must be serializable for
        // writeToParcel to succeed.
        news = (ONews) in.readSerializable();
        enabled = in.readByte() != 0;
        reported = in.readByte() != 0;
        staySeconds = in.readInt();
        // startTime and timerRunning are restored as well. A timer that was running when parcelled
        // keeps measuring from its original wall-clock start, which includes the time spent
        // parcelled.
        startTime = in.readLong();
        scrolled = in.readByte() != 0;
        ended = in.readByte() != 0;
        liked = in.readByte() != 0;
        timerRunning = in.readByte() != 0;
        finished = in.readByte() != 0;
        suspended = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(scenario, flags);
        dest.writeSerializable(news);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (reported ? 1 : 0));
        dest.writeInt(staySeconds);
        dest.writeLong(startTime);
        dest.writeByte((byte) (scrolled ? 1 : 0));
        dest.writeByte((byte) (ended ? 1 : 0));
        dest.writeByte((byte) (liked ? 1 : 0));
        dest.writeByte((byte) (timerRunning ? 1 : 0));
        dest.writeByte((byte) (finished ? 1 : 0));
        dest.writeByte((byte) (suspended ? 1 : 0));
    }
}
