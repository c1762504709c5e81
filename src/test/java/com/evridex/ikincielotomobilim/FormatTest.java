/*
 * Types keys one at a time into the phone field and the price field of real screens, so each
 * field's text watcher reacts to every single insert. The resulting text is checked after each
 * batch.
 */
package com.evridex.ikincielotomobilim;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.evridex.ikincielotomobilim.ui.AracAlmaSatmaActivity;
import com.evridex.ikincielotomobilim.ui.DetayliAramaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The input rules of TelNoFormat and EditTextNumberDecimalFormat, on the fields they serve.
 */
@RunWith(RobolectricTestRunner.class)
public class FormatTest {

    /**
     * Inserts at the cursor instead of appending, so a test can move the selection first and type
     * at the start. Returns the whole text after the last key.
     */
    static String type(EditText field, String keys) {
        for (char key : keys.toCharArray())
            field.getText().insert(field.getSelectionStart(), String.valueOf(key));
        return field.getText().toString();
    }

    @Test
    public void phoneIsGroupedAsTypedUpToTenDigits() {
        EditText tel = Robolectric.setupActivity(AracAlmaSatmaActivity.class).findViewById(R.id.telEditText);
        assertEquals("(532)", type(tel, "532"));
        assertEquals("(532)-12", type(tel, "12"));
        assertEquals("(532)-123-4567", type(tel, "34567"));
        // A digit past the tenth joins the last group: 5321234567 followed by 8 gives
        // (532)-123-45678.
        assertEquals("(532)-123-45678", type(tel, "8"));
    }

    @Test
    public void numberIsGroupedWithLimitAndNoLeadingZero() {
        EditText fiyat = Robolectric.setupActivity(DetayliAramaActivity.class).findViewById(R.id.FA1EditText);
        // A leading zero is dropped, which leaves the field empty.
        assertEquals("", type(fiyat, "0"));
        fiyat.getText().insert(0, "1234567890");
        // Ten digits pasted in a single insert are refused, and the field stays empty.
        assertEquals("", fiyat.getText().toString());
        assertEquals("150.000", type(fiyat, "150000"));
        fiyat.setSelection(0);
        // A zero typed at position 0 would lead the number, so it is dropped and the text is
        // unchanged.
        assertEquals("150.000", type(fiyat, "0"));
        fiyat.setSelection(fiyat.length());
        assertEquals("150.000.789", type(fiyat, "789"));
        // Once the value has nine digits (150000789), a further digit is refused.
        assertEquals("150.000.789", type(fiyat, "1"));
    }
}
