package com.alvebex.yunshisheng;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import stub.server.StandInServer;

/**
 * The host's side of a test: one stand-in server per test JVM, on a free port, set as the app's
 * server before any app class reads it; and waiting, as a person does, until an answer shows.
 */
public final class TestHost {
    private static StandInServer server;

    private TestHost() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("yunshisheng.server", "http://127.0.0.1:" + server.port());
        }
        return server;
    }

    /** A tap, then the main looper runs (ButterKnife re-enables its clicks in a posted task). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drags the list up at its last row, which asks its refresh layout for the next page. */
    public static void pullUpAtTheEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View refreshLayout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
    }

    /** Lets answers still on their way land (a later one would overwrite what a test sets up next). */
    public static void settle() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 600; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** How many toasts the app has shown so far, to wait with toastAfter for one that comes later. */
    public static int toasts() {
        return ShadowToast.shownToastCount();
    }

    /** Waits for a toast shown after the first {@code shown} ones, that is the latest and reads {@code text}. */
    public static void toastAfter(int shown, String text) {
        await(() -> ShadowToast.shownToastCount() > shown && text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not get there in 20 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
