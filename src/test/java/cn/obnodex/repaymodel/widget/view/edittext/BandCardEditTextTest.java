/*
 * Checks that BandCardEditText groups digits in fours with spaces as they are typed, keeps the
 * cursor after the typed digit, and reports the digits without spaces. It also checks that a
 * deletion leaves no trailing space and that a digit inserted mid-text regroups the rest.
 */
package cn.obnodex.repaymodel.widget.view.edittext;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BandCardEditTextTest {

    @Test
    public void groupsDigitsInFoursAsTypedAndReportsTheBareDigits() {
        BandCardEditText edit = new BandCardEditText(RuntimeEnvironment.getApplication());
        List<String> reported = new ArrayList<>();
        edit.setCardTextWatcher(reported::add);
        for (char c : "6222021234567890123".toCharArray()) {
            // Inserting one character at a time at the cursor mimics typing, so the formatting
            // runs after each key.
            edit.getText().insert(edit.getSelectionEnd(), String.valueOf(c));
        }
        assertEquals("6222 0212 3456 7890 123", edit.getText().toString());
        assertEquals("6222021234567890123", edit.getEditText());
        assertEquals(edit.getText().length(), edit.getSelectionEnd());
        // The watcher is called once per keystroke, and the fifth report holds the first five
        // digits.
        assertEquals(19, reported.size());
        assertEquals("62220", reported.get(4));

        // Deleting the digit after a group leaves no trailing space.
        edit.setText("123456");
        // 123456 shows as 1234 56, and removing 56 leaves 1234 plus a space, which must then be
        // dropped.
        edit.getText().delete(5, 7);
        assertEquals("1234", edit.getText().toString());
        // A digit typed into the middle regroups the rest and keeps the cursor after it.
        edit.setText("12345678");
        edit.setSelection(2);
        edit.getText().insert(2, "9");
        // 12345678 shows as 1234 5678. Inserting 9 at position 2 gives 12934 5678 before
        // regrouping, which becomes 1293 4567 8, with the cursor right after the 9.
        assertEquals("1293 4567 8", edit.getText().toString());
        assertEquals(3, edit.getSelectionEnd());
        assertEquals("129345678", reported.get(reported.size() - 1));
    }
}
