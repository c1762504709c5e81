/*
 * Regroups up to ten typed characters into a (ddd)-ddd-dddd pattern as the user edits and keeps
 * the caret near what was typed. It strips parentheses and dashes, rebuilds the groups and writes
 * the result back with itself detached so the rewrite does not call it again; deger keeps the last
 * written text, and a change that already equals it is skipped.
 */
package com.evridex.ikincielotomobilim.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class TelNoFormat implements TextWatcher {

    EditText editText;
    String deger = "";

    public TelNoFormat(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        if (!s.toString().equals(deger)) {
            editText.removeTextChangedListener(this);

            // Character count before this edit, compared below to tell typing from deleting.
            int oncekiRakamSayisi = deger.replace("-", "").replace("(", "").replace(")", "").length();
            int rakamSayisi = editText.getText().toString().replace("-", "").replace("(", "").replace(")", "").length();
            int cursorPozisyon = editText.getSelectionStart();
            // With 11 or more characters left, neither the text nor deger is changed.
            if (rakamSayisi < 11) {
                deger = editText.getText().toString().replace("-", "").replace("(", "").replace(")", "");

                if (rakamSayisi > 0 && rakamSayisi < 4) {
                    deger = "(" + deger.substring(0, rakamSayisi) + ")";
                } else if (rakamSayisi > 3 && rakamSayisi < 7) {
                    deger = "(" + deger.substring(0, 3) + ")-" + deger.substring(3, rakamSayisi);
                } else if (rakamSayisi > 6) {
                    // For "5321234567", the ten characters become "(532)-123-4567".
                    deger = "(" + deger.substring(0, 3) + ")-" + deger.substring(3, 6) + "-" + deger.substring(6, rakamSayisi);
                }

                editText.setText(deger);
                // An emptied field is written back empty and the caret is left alone.
                if (rakamSayisi != 0) {
                    if (cursorPozisyon > editText.getText().length()) {
                        editText.setSelection(cursorPozisyon - 1);
                    } else {
                        // Typing a first "5" gives "(5)" with the caret at 1, so it moves to 2,
                        // after the digit; typing "7" after "(123)-456" gives "(123)-456-7" with
                        // the caret at 10, so it moves past the inserted dash to 11.
                        if (rakamSayisi == 3 && rakamSayisi < oncekiRakamSayisi && (cursorPozisyon - 2) >= 0)
                            editText.setSelection(cursorPozisyon - 2);
                        else if (rakamSayisi == 4 && rakamSayisi > oncekiRakamSayisi && (cursorPozisyon + 2) <= editText.getText().length())
                            editText.setSelection(cursorPozisyon + 2);
                        else if (rakamSayisi == 1 && rakamSayisi < oncekiRakamSayisi)
                            editText.setSelection(cursorPozisyon);
                        else if ((rakamSayisi == 1 || rakamSayisi == 7) && (cursorPozisyon < editText.getText().length()))
                            editText.setSelection(cursorPozisyon + 1);
                        else
                            editText.setSelection(cursorPozisyon);
                    }
                }

            }
            editText.addTextChangedListener(this);
        }
    }
}
