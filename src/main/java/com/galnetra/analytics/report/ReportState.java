package com.galnetra.analytics.report;

/**
 * 上报的状态：同一时间只有一次上报
 */
public class ReportState {
    public enum State {
        UPLOADING, UPLOAD_FINISHED
    }

    private static final ReportState INSTANCE = new ReportState();

    private volatile State state = State.UPLOAD_FINISHED;

    public static ReportState getInstance() {
        return INSTANCE;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
}
