/*
 * Checks that JsonUtil turns malformed or wrongly shaped JSON into null instead of throwing. It
 * also checks that a valid object is read with its date and decimal fields, and that a JSON array
 * becomes an ArrayList of the given type.
 */
package cn.obnodex.repaymodel.net.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

public class JsonUtilTest {

    static class Bill {
        Date billDate;
        BigDecimal money;
        int state;
    }

    @Test
    public void badInputGivesNull() {
        // The inputs are null, empty, the literal null, truncated JSON, an array where an object
        // is wanted, and text that is not JSON. Each one must give null.
        for (String bad : new String[]{null, "", "null", "{\"state\":", "[{\"state\":1}]", "http://pay"}) {
            assertNull(bad, JsonUtil.convertJsonToObject(bad, Bill.class));
        }
        // For fromList, a single object where an array is expected counts as bad input too.
        for (String bad : new String[]{null, "", "null", "[{", "{\"state\":1}"}) {
            assertNull(bad, JsonUtil.fromList(bad, Bill.class));
        }
    }

    @Test
    public void readsDatesAndDecimals() {
        Bill bill = JsonUtil.convertJsonToObject(
                "{\"billDate\":\"2024-03-05 14:30:00\",\"money\":12.50,\"state\":2}", Bill.class);
        // The date is read in the yyyy-MM-dd HH:mm:ss form in the default time zone.
        // GregorianCalendar counts months from zero, so 2 means March.
        assertEquals(new GregorianCalendar(2024, 2, 5, 14, 30, 0).getTime(), bill.billDate);
        // BigDecimal.equals compares scale, so this also checks that the trailing zero of 12.50
        // was kept.
        assertEquals(new BigDecimal("12.50"), bill.money);
        assertEquals(2, bill.state);

        ArrayList<Bill> list = JsonUtil.fromList("[{\"state\":1},{\"state\":3}]", Bill.class);
        assertEquals(3, list.get(1).state);
    }
}
