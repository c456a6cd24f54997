package com.calbedor.ta.entity;

/**
 * An application event: start, resume or suspend.
 */
public class TRSAppEvent {

    private final String type;
    private final TRSLaunchMode launchMode;
    private final String session;
    private final long vt;
    private final String activityName;
    private final long dur;

    public TRSAppEvent(String type, TRSLaunchMode launchMode, String session, long vt, String activityName,
                       long dur) {
        this.type = type;
        this.launchMode = launchMode;
        this.session = session;
        this.vt = vt;
        this.activityName = activityName;
        this.dur = dur;
    }

    public String type() {
        return type;
    }

    public TRSLaunchMode launchMode() {
        return launchMode;
    }

    public String session() {
        return session;
    }

    public long vt() {
        return vt;
    }

    public String activityName() {
        return activityName;
    }

    public long dur() {
        return dur;
    }

    /**
     * The same event: same type, session and time.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TRSAppEvent)) {
            return false;
        }
        TRSAppEvent other = (TRSAppEvent) o;
        return vt == other.vt && equal(type, other.type) && equal(session, other.session);
    }

    @Override
    public int hashCode() {
        return (type == null ? 0 : type.hashCode()) * 31 + (int) vt;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString() {
        return "TRSAppEvent{type=" + type + ", launchMode=" + launchMode + ", session=" + session + ", vt=" + vt
                + ", activityName=" + activityName + ", dur=" + dur + "}";
    }
}
