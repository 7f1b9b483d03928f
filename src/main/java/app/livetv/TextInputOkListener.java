/*
 * OK-button listener for a text-input dialog that sends the EditText's text as the method-channel
 * result.
 */
package app.livetv;

import android.content.DialogInterface;
import android.widget.EditText;

import app.runtime.DialogState;

import io.flutter.plugin.common.MethodChannel;

public final class TextInputOkListener implements DialogInterface.OnClickListener
{
    public final DialogState dialogState;
    public final MethodChannel.Result result;
    public final EditText input;

    public TextInputOkListener(final DialogState dialogState, final MethodChannel.Result result, final EditText everySign) {
        this.dialogState = dialogState;
        this.result = result;
        this.input = everySign;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final DialogState dialogState = this.dialogState;
        // The shared done flag lets only the first listener on this state reply; the text is read
        // when the button is clicked, so it holds what the user typed up to then.
        if (!dialogState.done) {
            dialogState.done = true;
            final String text = this.input.getText().toString();
            this.result.success(text);
        }
    }
}
