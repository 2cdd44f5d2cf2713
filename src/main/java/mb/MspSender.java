/*
 * Tracks replies through static state: MspProtocol's fields and DelayedRequests' resend timer.
 * Nothing here sends a frame itself. request marks a command as awaited and arms the resend, stop
 * disarms it, and reset also drops any partly received reply. A screen calls request right before
 * it sends, and stop or reset when the reply arrives or when it leaves. Because the state is
 * static and shared, one screen's stop or reset also ends a request another screen left pending.
 */
package mb;

import android.content.Context;

import com.dorrelia.android.runcambf.MainActivity;

import java.util.List;

import app.msp.MspProtocol;
import app.util.DelayedRequests;

/**
 * Request tracking for the screens: a request (MSP command and its payload) that the screen sends
 * right after is remembered as the command whose reply is awaited; it is sent again every 2 s
 * (DelayedRequests) until its reply clears the retry or the screen stops tracking. The screens
 * call the same three operations under many names, all kept here.
 */
public abstract class MspSender {

    /** Remembers the request the caller sends next and waits for its reply. */
    public static void request(MainActivity activity, int command, List payload) {
        // Both static fields are overwritten, so this class keeps only the latest command.
        MspProtocol.commandId = command;
        MspProtocol.lastRequest = command;
        // The payload may be null, as sendCommand passes, and is handed on unchanged for the
        // resends.
        DelayedRequests.scheduleMspRetry(activity, command, payload);
    }

    /** Stops waiting for a reply: no more resends. */
    public static void stop() {
        DelayedRequests.cancelMspRetry();
    }

    /** Starts or ends a screen's session: nothing awaited, no half-read reply kept. */
    public static void reset(Context activity) {
        stop();
        // The buffer is cleared after stopping the resend, so bytes left from a cut-off reply are
        // not joined to the start of the next reply.
        MspProtocol.inputBuffer = "";
    }

    /**
     * Sends a request with no payload, for commands that carry none.
     */
    public static void sendCommand(MainActivity activity, int command) { request(activity, command, null); }

    /**
     * Aliases of request that behave the same: each records the command and arms the resend.
     */
    public static void registerRequest(MainActivity a, int c, List p) { request(a, c, p); }
    public static void recordCommand(MainActivity a, int c, List p) { request(a, c, p); }
    public static void addRequest(MainActivity a, int c, List p) { request(a, c, p); }
    public static void startRequest(MainActivity a, int c, List p) { request(a, c, p); }
    public static void setPendingCommand(MainActivity a, int c, List p) { request(a, c, p); }
    public static void send(MainActivity a, int c, List p) { request(a, c, p); }
    public static void setPending(MainActivity a, int c, List p) { request(a, c, p); }
    public static void b(MainActivity a, int c, List p) { request(a, c, p); }
    public static void addCommand(MainActivity a, int c, List p) { request(a, c, p); }
    public static void markRequest(MainActivity a, int c, List p) { request(a, c, p); }
    public static void trackCommand(MainActivity a, int c, List p) { request(a, c, p); }
    public static void trackRequest(MainActivity a, int c, List p) { request(a, c, p); }
    public static void enqueue(MainActivity a, int c, List p) { request(a, c, p); }
    public static void setLastCommand(MainActivity a, int c, List p) { request(a, c, p); }
    public static void markPending(MainActivity a, int c, List p) { request(a, c, p); }
    public static void schedule(MainActivity a, int c, List p) { request(a, c, p); }
    public static void add(MainActivity a, int c, List p) { request(a, c, p); }
    public static void setCommand(MainActivity a, int c, List p) { request(a, c, p); }
    public static void startRetry(MainActivity a, int c, List p) { request(a, c, p); }
    public static void register(MainActivity a, int c, List p) { request(a, c, p); }
    public static void expectResponse(MainActivity a, int c, List p) { request(a, c, p); }
    /**
     * Take care: this three-argument startTimeout arms a request, while startTimeout(Context)
     * below resets instead.
     */
    public static void startTimeout(MainActivity a, int c, List p) { request(a, c, p); }
    public static void scheduleResend(MainActivity a, int c, List p) { request(a, c, p); }
    public static void startWaiting(MainActivity a, int c, List p) { request(a, c, p); }

    /**
     * Aliases of reset(Context): each stops resends and clears the input buffer.
     */
    public static void n(Context a) { reset(a); }
    public static void startTimeout(Context a) { reset(a); }
    public static void clearCommands(Context a) { reset(a); }
    public static void prepare(Context a) { reset(a); }
    public static void disconnect(Context a) { reset(a); }
    public static void start(Context a) { reset(a); }
    public static void beginSession(Context a) { reset(a); }
    public static void cancel(Context a) { reset(a); }
    public static void resetRequests(Context a) { reset(a); }
    public static void startTimer(Context a) { reset(a); }
    /**
     * stopTimer(Context) clears the buffer as well, unlike the no-argument stopTimer below, which
     * only stops resends.
     */
    public static void stopTimer(Context a) { reset(a); }
    public static void begin(Context a) { reset(a); }
    public static void init(Context a) { reset(a); }
    public static void startTimeoutTimer(Context a) { reset(a); }
    public static void beginRequests(Context a) { reset(a); }
    public static void startSession(Context a) { reset(a); }
    public static void attach(Context a) { reset(a); }

    /**
     * Aliases of stop(): resends end, but this class leaves the input buffer as it is.
     */
    public static void cancelTimeout() { stop(); }
    public static void stopTimer() { stop(); }
    public static void clearRequests() { stop(); }
    public static void clearQueue() { stop(); }
    public static void stopTimeout() { stop(); }
    public static void F() { stop(); }
    public static void clearPending() { stop(); }
    public static void clear() { stop(); }
    /**
     * reset() without an argument only stops resends; reset(Context) also empties the input
     * buffer.
     */
    public static void reset() { stop(); }
    public static void release() { stop(); }
    public static void stopRetry() { stop(); }
    public static void E() { stop(); }
    public static void cancelWriteTimeout() { stop(); }
    public static void endSession() { stop(); }
    public static void stopResend() { stop(); }
    public static void cancelReadTimeout() { stop(); }
    public static void cancelRequests() { stop(); }
    public static void cancelTimer() { stop(); }
    public static void cancelRetry() { stop(); }
    public static void stopTimeoutTimer() { stop(); }
    public static void clearRequest() { stop(); }
    public static void clearRetry() { stop(); }
    public static void stopSession() { stop(); }
    public static void stopBatch() { stop(); }
    public static void clearLastCommand() { stop(); }
    public static void stopPolling() { stop(); }
    public static void cancelAll() { stop(); }
    public static void clearCallbacks() { stop(); }
    public static void cancelResend() { stop(); }
    public static void stopWaiting() { stop(); }
    /**
     * The same split applies here: this clearCommands only stops resends, while
     * clearCommands(Context) also clears the buffer.
     */
    public static void clearCommands() { stop(); }
    public static void stopRequests() { stop(); }
    public static void clearResponse() { stop(); }
}
