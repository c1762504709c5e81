package com.evridex.ikincielotomobilim.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

/**
 * Groups digits in threes with dots, for example 1234567 to 1.234.567. It allows at most 9 digits
 * and no leading zero.
 */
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

        // deger holds the last accepted formatted text. Matching it means this change was this
        // watcher's own, or nothing changed.
        if(!s.toString().equals(deger)) {

            // Detached while rewriting, otherwise setText would re-enter afterTextChanged.
            editText.removeTextChangedListener(this);

            int noktasil = editText.getText().toString().replace(".", "").length();
            int cursonpozisyon = editText.getSelectionStart();

            // Rejects more than 9 digits, a lone "0", or a zero typed or left at the start, and
            // restores the previous text.
            if(noktasil > 9 || s.toString().equals("0")||(cursonpozisyon <= 1 && s.toString().replace(".", "").startsWith("0"))) {
                editText.setText(deger);

                if(cursonpozisyon > editText.getText().length()) {
                    editText.setSelection(editText.getText().length());
                } else if(editText.getText().length() > 0){
                    editText.setSelection(cursonpozisyon);
                }

            } else {
                deger = editText.getText().toString().replace(".", "");
                int cursonpozisyon2;
                if (noktasil > 3) {
                    // The first group takes the remainder digits, or 3 when the count divides
                    // evenly. For example, 7 digits give 1 then 3 and 3, and 6 digits give 3 and
                    // 3.
                    int kalan = noktasil % 3;
                    int basamak = kalan;
                    if (basamak == 0) {
                        basamak = 3;
                    }
                    deger = deger.substring(0, basamak);
                    cursonpozisyon2 = basamak + 3;

                    while (cursonpozisyon2 <= noktasil) {

                        deger += "." + editText.getText().toString().replace(".", "").substring(basamak, cursonpozisyon2);
                        basamak = cursonpozisyon2;
                        cursonpozisyon2 += 3;
                    }

                    editText.setText(deger);
                    Log.d("ne",editText.getText().length() + "  " + cursonpozisyon);
                    if (cursonpozisyon > editText.getText().length()) {
                        Log.d("bir", cursonpozisyon + "");
                        editText.setSelection(cursonpozisyon - 1);
                    }else if(kalan == 1 && cursonpozisyon != editText.getText().length()){
                        Log.d("iki", cursonpozisyon + "");
                        editText.setSelection(cursonpozisyon + 1);
                    } else {
                        Log.d("uc", cursonpozisyon + "");
                        editText.setSelection(cursonpozisyon);
                    }
                } else {
                    editText.setText(deger);
                    if (cursonpozisyon > editText.getText().length()) {
                        editText.setSelection(cursonpozisyon - 1);
                        Log.d("dort", cursonpozisyon + "");
                    } else {
                        editText.setSelection(cursonpozisyon);
                    }
                }
            }

            editText.addTextChangedListener(this);
        }
    }
}
