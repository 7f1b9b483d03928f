/*
 * Runs one of three deferred jobs picked by kind, casting the four untyped fields to what that job
 * needs. Kind 0 shows a single-line text-input dialog on the activity held by a
 * NativeTextInputChannel and answers the Flutter result through the dialog's listeners. Kind 1
 * forwards an error to a relayed result, and any other kind sends a load event to a source
 * listener.
 */
package app.livetv;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.channel.ResultRelay;
import app.data.LoadData;
import app.events.EventDispatcher;
import app.runtime.DialogState;
import app.source.PeriodId;
import app.source.SourceEventListener;
import app.tasks.DeferredTask;

import com.example.beta.MainActivity;

import io.flutter.plugin.common.MethodChannel;

public final class InputDialogRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    public InputDialogRunnable(Object target, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        Object target = this.target;
        switch (kind) {
            case 0:
                NativeTextInputChannel nativeTextInputChannel = (NativeTextInputChannel) target;
                String hint = (String) first;
                String initialText = (String) second;
                MethodChannel.Result result = (MethodChannel.Result) third;
                MainActivity mainActivity = nativeTextInputChannel.activity;
                // A finishing or destroyed activity cannot host a dialog, so the call is answered
                // at once with an error and no dialog is built.
                if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
                    result.error("ACTIVITY_GONE", "Activity not available", null);
                    return;
                }
                EditText editText = new EditText(mainActivity);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                editText.setHint(hint);
                editText.setText(initialText);
                // initialText must be non-null here because its length is read; the cursor is
                // placed after its last character.
                editText.setSelection(initialText.length());
                editText.setSingleLine(true);
                editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                FrameLayout frameLayout = new FrameLayout(mainActivity);
                // Converts 16 density-independent units to pixels, e.g. density 2.0 gives 32 px of
                // left and right padding.
                int padding = (int) (16 * mainActivity.getResources().getDisplayMetrics().density);
                frameLayout.setPadding(padding, 0, padding, 0);
                frameLayout.addView(editText);
                // One DialogState instance goes to the OK, negative-button, cancel and
                // editor-action listeners so they share it; each of them also gets the same
                // result.
                DialogState dialogState = new DialogState();
                AlertDialog dialog = new AlertDialog.Builder(mainActivity).setView(frameLayout).setPositiveButton("OK", new TextInputOkListener(dialogState, result, editText)).setNegativeButton("Abbrechen", new DialogConfirmListener(dialogState, result)).setOnCancelListener(new DialogCancelListener(dialogState, result)).create();
                // Attached after create() because this listener needs the built dialog.
                editText.setOnEditorActionListener(new SearchSubmitListener(nativeTextInputChannel, editText, dialogState, result, dialog));
                dialog.show();
                editText.requestFocus();
                // The deferred task runs 150 ms after the dialog is shown and focus is requested,
                // with the channel and the edit field.
                editText.postDelayed(new DeferredTask(nativeTextInputChannel, 5, editText), 150L);
                return;
            case 1:
                ((ResultRelay) target).result.error((String) first, (String) second, third);
                return;
            default:
                // The window index comes from the dispatcher, while first, second and third carry
                // the listener, period id and load data.
                int windowIndex = ((EventDispatcher) target).windowIndex;
                ((SourceEventListener) first).onEvent(windowIndex, (PeriodId) second, (LoadData) third);
                return;
        }
    }
}
