/*
 * Helpers that run Robolectric's paused main looper from a test while answers arrive on other
 * threads. idleUntil runs the looper until a condition holds, and settle runs it for a fixed time.
 * Both sleep 10 ms between rounds and turn a timeout or an interruption into an AssertionError.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

/** Runs the paused main looper while the app waits for answers that arrive on other threads. */
public final class Looper {
    private Looper() {
    }

    public static void idleUntil(BooleanSupplier condition) {
        // The condition is checked after each idle, so even a condition that is already true runs
        // the queue once; after 15 seconds the wait fails.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets requests already sent come back and be handled. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle handles tasks posted during the final sleep; with millis 0 this is the only
        // idle.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
