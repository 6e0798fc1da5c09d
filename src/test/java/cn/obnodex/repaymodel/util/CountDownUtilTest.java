/*
 * Checks CountDownUtil's timer on the main looper by moving the looper's clock forward and
 * recording each tick and end. A positive count ticks down once per period from that count to 1
 * and then ends. A count of 0 ticks upward with no end until stop. Starting a new timer replaces
 * the previous one.
 */
package cn.obnodex.repaymodel.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountDownUtilTest {

    private final List<String> events = new ArrayList<>();

    private CountDownUtil.TimerListener record(String name) {
        return new CountDownUtil.TimerListener() {
            @Override
            public void onCreate() {
            }

            @Override
            public void onStart(int current, int second) {
                events.add(name + current);
            }

            @Override
            public void onEnd() {
                events.add(name + "end");
            }
        };
    }

    private static void advance(int seconds) {
        // Moves the looper's clock forward and runs every task that falls due; zero seconds runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void smsCountdownTicksEverySecondThenEnds() {
        CountDownUtil.countTextView(150, 1, record("sms"));
        // The first tick fires at once, carrying the full count of 150.
        advance(0);
        assertEquals(List.of("sms150"), events);
        advance(149);
        // After 149 more seconds there are 150 ticks in all, counting 150 down to 1.
        assertEquals(150, events.size());
        assertEquals("sms1", events.get(149));
        advance(5);
        assertEquals(List.of("sms1", "smsend"), events.subList(149, 151));
    }

    @Test
    public void endlessTickRunsUntilStopAndReplacesTheOldTimer() {
        CountDownUtil.countTextView(150, 1, record("sms"));
        advance(0);
        // A count of 0 with a period of 5 runs without end. The ticks report 5 and then 10, and
        // the old countdown sends no further ticks.
        CountDownUtil.countTextView(0, 5, record("banner"));
        advance(12);
        assertEquals(List.of("sms150", "banner5", "banner10"), events);
        CountDownUtil.stop();
        advance(200);
        // After stop, 200 more seconds bring no further events.
        assertEquals(3, events.size());
    }
}
