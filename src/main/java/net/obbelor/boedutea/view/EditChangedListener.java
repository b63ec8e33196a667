package net.obbelor.boedutea.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Shows the clear button of a search box while the box holds text and hides it when empty.
 */
public class EditChangedListener implements TextWatcher {

    private final View clearView;
    private final EditText editText;

    public EditChangedListener(View clearView, EditText editText) {
        this.clearView = clearView;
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
        // Reads the EditText rather than s, so it must be the box this watcher is added to. GONE
        // also frees the button's space.
        clearView.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }
}
