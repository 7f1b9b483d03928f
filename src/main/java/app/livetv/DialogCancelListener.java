/*
 * Cancel listener that answers a Flutter method-channel result with null when its dialog is
 * cancelled.
 */
package app.livetv;

import android.content.DialogInterface;

import app.runtime.DialogState;

import io.flutter.plugin.common.MethodChannel;

public final class DialogCancelListener implements DialogInterface.OnCancelListener
{
    public final DialogState dialogState;
    public final MethodChannel.Result result;

    public DialogCancelListener(final DialogState dialogState, final MethodChannel.Result result) {
        this.dialogState = dialogState;
        this.result = result;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        final DialogState dialogState = this.dialogState;
        // The flag lives in DialogState, so any listener holding the same state object sees it;
        // the first to fire completes result and later ones do nothing, as a result may be
        // answered once.
        if (!dialogState.done) {
            dialogState.done = true;
            this.result.success(null);
        }
    }
}
