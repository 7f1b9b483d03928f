/*
 * Shows the soft keyboard for the given EditText, reaching the input method service through the
 * channel's activity.
 */
package app.tasks;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.livetv.NativeTextInputChannel;

/**
 * Kind 5 shows the soft keyboard for the text field of the channel's dialog.
 */
public final class DeferredTask implements Runnable {
    public final NativeTextInputChannel channel;
    public final int kind;
    public final EditText field;

    public DeferredTask(NativeTextInputChannel channel, int kind, EditText field) {
        this.channel = channel;
        this.kind = kind;
        this.field = field;
    }

    @Override
    public final void run() {
        InputMethodManager keyboard = (InputMethodManager) this.channel.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may decline, so the keyboard does not always
        // appear.
        keyboard.showSoftInput(this.field, InputMethodManager.SHOW_IMPLICIT);
    }
}
