/*
 * Only the IME search action counts; the text is sent at most once, however many times the key is
 * pressed.
 */
package app.livetv;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.runtime.DialogState;

import io.flutter.plugin.common.MethodChannel;

/**
 * The keyboard's search key answers like OK, once through the shared DialogState, and closes
 * the dialog.
 */
public final class SearchSubmitListener implements TextView.OnEditorActionListener {
    public final NativeTextInputChannel channel;
    public final EditText input;
    public final DialogState dialogState;
    public final MethodChannel.Result result;
    public final AlertDialog dialog;

    public SearchSubmitListener(NativeTextInputChannel channel, EditText input, DialogState dialogState, MethodChannel.Result result, AlertDialog dialog) {
        this.channel = channel;
        this.input = input;
        this.dialogState = dialogState;
        this.result = result;
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            // Other actions return false so the EditText's default handling still runs.
            return false;
        }
        // Once done is set, the result has already been answered, and a second success would be a
        // double reply.
        if (!this.dialogState.done) {
            this.dialogState.done = true;
            this.result.success(this.input.getText().toString());
        }
        // The dialog is dismissed even when already answered, so every search press still closes
        // it.
        this.dialog.dismiss();
        return true;
    }
}
