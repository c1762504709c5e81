/*
 * Regroups an EditText's digits as the user types, putting a dot between each group of three
 * counted from the right, and rejects input over nine digits or with a leading zero. deger keeps
 * the last text this watcher wrote, so afterTextChanged skips calls whose text already equals it
 * and can restore it when input is rejected.
 */
package com.evridex.ikincielotomobilim.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

public class EditTextNumberDecimalFormat implements TextWatcher {

    EditText editText;
    String deger = "";

    public EditTextNumberDecimalFormat(EditText edittext){
        this.editText = edittext;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        if(!s.toString().equals(deger)) {

            // Detached while rewriting so its own setText does not call afterTextChanged again; it
            // is reattached at the end.
            editText.removeTextChangedListener(this);

            int rakamSayisi = editText.getText().toString().replace(".", "").length();
            int cursorPozisyon = editText.getSelectionStart();

            // Rejects more than 9 digits, a lone "0", or a zero typed or left at the start, and
            // restores the previous text.
            if(rakamSayisi > 9 || s.toString().equals("0")||(cursorPozisyon <= 1 && s.toString().replace(".", "").startsWith("0"))) {
                editText.setText(deger);

                if(cursorPozisyon > editText.getText().length()) {
                    editText.setSelection(editText.getText().length());
                } else if(editText.getText().length() > 0){
                    editText.setSelection(cursorPozisyon);
                }

            } else {
                deger = editText.getText().toString().replace(".", "");
                int grupSonu;
                if (rakamSayisi > 3) {
                    // kalan is the size of the leftmost group, and 0 means a full leftmost group
                    // of three.
                    int kalan = rakamSayisi % 3;
                    int basamak = kalan;
                    if (basamak == 0) {
                        basamak = 3;
                    }
                    deger = deger.substring(0, basamak);
                    grupSonu = basamak + 3;

                    // For "1234567", rakamSayisi 7 gives basamak 1 and deger "1"; the loop adds
                    // ".234" at grupSonu 4 and ".567" at grupSonu 7, ending at "1.234.567".
                    while (grupSonu <= rakamSayisi) {

                        deger += "." + editText.getText().toString().replace(".", "").substring(basamak, grupSonu);
                        basamak = grupSonu;
                        grupSonu += 3;
                    }

                    editText.setText(deger);
                    Log.d("ne",editText.getText().length() + "  " + cursorPozisyon);
                    // Typing "4" after "123" gives "1.234"; the new dot lands before the caret, so
                    // kalan 1 moves it from 4 to 5.
                    if (cursorPozisyon > editText.getText().length()) {
                        Log.d("bir", cursorPozisyon + "");
                        editText.setSelection(cursorPozisyon - 1);
                    }else if(kalan == 1 && cursorPozisyon != editText.getText().length()){
                        Log.d("iki", cursorPozisyon + "");
                        editText.setSelection(cursorPozisyon + 1);
                    } else {
                        Log.d("uc", cursorPozisyon + "");
                        editText.setSelection(cursorPozisyon);
                    }
                } else {
                    editText.setText(deger);
                    // Deleting the last digit of "1.234" leaves "123" with the caret at 4, past
                    // the new length 3, so it moves back to 3.
                    if (cursorPozisyon > editText.getText().length()) {
                        editText.setSelection(cursorPozisyon - 1);
                        Log.d("dort", cursorPozisyon + "");
                    } else {
                        editText.setSelection(cursorPozisyon);
                    }
                }
            }

            editText.addTextChangedListener(this);
        }
    }
}
