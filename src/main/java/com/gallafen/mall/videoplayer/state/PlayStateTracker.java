/*
 * Keeps one current state. On each recognised event it updates that state and then calls the
 * matching set...State method on the MediaPlayerCore it was built with, so the core's display
 * follows each transition. Prepared, resume, pause and center play act only from certain states.
 * Init, completed, stop, remove and the two errors set their state whatever came before.
 */
package com.gallafen.mall.videoplayer.state;

import com.gallafen.mall.videoplayer.core.MediaPlayerCore;

/**
 * The player's state machine: the core reports events (codes 0x1000000 + n) and the tracker moves
 * to the matching state and has the core show it. getCurrState gives the state: 0 idle, 1 preparing,
 * 4 playing, 5 paused, 6 completed, 7 stopped, -1 error.
 */
public class PlayStateTracker {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_COMPLETED = 6;
    public static final int STATE_STOPPED = 7;

    static final int EVENT_INIT = 0x1000001;
    static final int EVENT_CENTER_PLAY = 0x1000002;
    static final int EVENT_START = 0x1000004;
    static final int EVENT_PATH_ERROR = 0x1000006;
    static final int EVENT_PREPARED = 0x1000008;
    static final int EVENT_ERROR = 0x1000011;
    static final int EVENT_COMPLETED = 0x1000012;
    static final int EVENT_RESUME = 0x1000014;
    static final int EVENT_PAUSE = 0x1000015;
    static final int EVENT_STOP = 0x1000020;
    static final int EVENT_REMOVE = 0x1000023;

    private final MediaPlayerCore core;
    /**
     * Starts idle before any event; EVENT_INIT also returns it here.
     */
    private int currState = STATE_IDLE;

    public PlayStateTracker(MediaPlayerCore core) {
        this.core = core;
    }

    public int getCurrState() {
        return currState;
    }

    /** Other events (loading, seeks) keep the state. */
    public void changeState(int event) {
        switch (event) {
            case EVENT_INIT:
                currState = STATE_IDLE;
                core.setInitState();
                break;
            case EVENT_START:
                start();
                break;
            case EVENT_CENTER_PLAY:
                // Center play toggles: playing pauses, paused plays, and any other state (idle,
                // preparing, completed, stopped or error) starts preparing again.
                if (currState == STATE_PLAYING) {
                    pause();
                } else if (currState == STATE_PAUSED) {
                    play();
                } else {
                    start();
                }
                break;
            case EVENT_PREPARED:
                // Prepared is ignored unless preparing: if the user paused while preparing (state
                // 5), prepared does not start playback; a later resume then plays.
                if (currState == STATE_PREPARING) {
                    play();
                }
                break;
            case EVENT_RESUME:
                if (currState == STATE_PAUSED) {
                    play();
                }
                break;
            case EVENT_PAUSE:
                // Accepting pause while preparing is what lets the prepared event be held off as
                // above.
                if (currState == STATE_PLAYING || currState == STATE_PREPARING) {
                    pause();
                }
                break;
            case EVENT_COMPLETED:
                currState = STATE_COMPLETED;
                core.setCompletedState();
                break;
            case EVENT_STOP:
            // Stop and remove share one state; after either, prepared, resume and pause are
            // ignored until init, start or center play.
            case EVENT_REMOVE:
                currState = STATE_STOPPED;
                core.setStopState();
                break;
            case EVENT_ERROR:
            // A path error and a playback error both end in state -1, so getCurrState cannot tell
            // them apart.
            case EVENT_PATH_ERROR:
                currState = STATE_ERROR;
                core.setPlayErrorState();
                break;
            default:
                break;
        }
    }

    /**
     * Each helper sets currState before calling the core, so a getCurrState call made inside the
     * core's set method already sees the new state.
     */
    private void start() {
        currState = STATE_PREPARING;
        core.setPrepareState();
    }

    private void play() {
        currState = STATE_PLAYING;
        core.setPlayState();
    }

    private void pause() {
        currState = STATE_PAUSED;
        core.setPauseState();
    }
}
