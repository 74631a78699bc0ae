package com.com.moqiankejijiankangdang.personlcenter.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.personlcenter.listener.IEditTextChangeListener;

/**
 * Watches a form's input fields and tells the listener, on every change, whether all of them
 * hold text (the screen then restyles its submit button).
 */
public class WorksSizeCheckUtil {

    /**
     * Static, so one listener serves every watcher, and the screen that set it last receives all
     * changes.
     */
    private static IEditTextChangeListener mChangeListener;

    public static void setmChangeListener(IEditTextChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    public static class textChangeListener implements TextWatcher {
        private EditText[] editTexts;

        /**
         * @param button the form's submit button; the screen restyles it in its change listener
         */
        public textChangeListener(TextView button) {
        }

        public void addAllEditText(EditText... editTexts) {
            // Replaces any earlier set. Fields added before still trigger the check, but only
            // these fields are checked.
            this.editTexts = editTexts;
            for (EditText editText : editTexts) {
                editText.addTextChangedListener(this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mChangeListener != null) {
                mChangeListener.textChange(allFilled());
            }
        }

        private boolean allFilled() {
            // An empty set of fields counts as all filled.
            for (EditText editText : editTexts) {
                // Trimmed first, so a field holding only spaces counts as empty.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    return false;
                }
            }
            return true;
        }
    }
}
