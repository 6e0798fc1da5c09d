/*
 * Checks that TimerUtil.stampToDate formats a millisecond timestamp with the given pattern. A null
 * stamp gives an empty string, and a stamp that is not a number is returned unchanged.
 */
package cn.obnodex.repaymodel.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.GregorianCalendar;

public class TimerUtilTest {

    @Test
    public void formatsStampsAndToleratesBadInput() {
        String stamp = String.valueOf(new GregorianCalendar(2024, 2, 5, 14, 30).getTimeInMillis());

        // Month and day are zero-padded: March 5 gives 03 and 05.
        assertEquals("03月05日14时30分", TimerUtil.stampToDate(stamp, "MM月dd日HH时mm分"));

        assertEquals("", TimerUtil.stampToDate(null, "yyyy-MM-dd"));
        assertEquals("2024-03-05", TimerUtil.stampToDate("2024-03-05", "yyyy-MM-dd"));
    }
}
