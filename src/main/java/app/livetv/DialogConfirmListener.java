/*
 * Click listener that answers a Flutter method-channel result with null when the dialog button it
 * is attached to is pressed.
 */
package app.livetv;

import android.content.DialogInterface;

import app.runtime.DialogState;

import io.flutter.plugin.common.MethodChannel;

public final class DialogConfirmListener implements DialogInterface.OnClickListener
{
    public final DialogState dialogState;
    public final MethodChannel.Result result;

    public DialogConfirmListener(final DialogState dialogState, final MethodChannel.Result result) {
        this.dialogState = dialogState;
        this.result = result;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final DialogState dialogState = this.dialogState;
        // Which button was pressed (n) is not read; the shared done flag lets only the first
        // listener on this state reply, and later clicks do nothing.
        if (!dialogState.done) {
            dialogState.done = true;
            this.result.success(null);
        }
    }
}
