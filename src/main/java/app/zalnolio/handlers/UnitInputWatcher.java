/*
 * Calls DwhsActivity.convert each time the watched text has changed; the before and during hooks
 * are left empty.
 */
package app.zalnolio.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import com.mimezo.zalnolio.DwhsActivity;

public class UnitInputWatcher implements TextWatcher {
    public final DwhsActivity activity;

    public UnitInputWatcher(DwhsActivity a){
        activity=a;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This fires for programmatic setText too, so convert writing into this same field
        // triggers another call.
        activity.convert();
    }
}
