/*
 * Drives the text-input dialog through its channel: show sends showInputDialog and idles the main
 * looper so the dialog is built, then picks up the newest AlertDialog and its EditText, and tests
 * answer through clicks, editor actions, cancel or back. reply, dialog and field carry state
 * between the helpers and the test steps.
 */
package com.example.beta;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TextInputDialogTest {
    final DartSide dart = DartSide.start();
    DartSide.Reply reply;
    AlertDialog dialog;
    EditText field;

    void show(Object... args) {
        reply = dart.call("com.ic1.pro/native_text_input", "showInputDialog", args);
        shadowOf(getMainLooper()).idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The field is the first child of the dialog's FrameLayout; with no dialog shown, field
        // keeps its earlier value.
        if (dialog != null) field = (EditText) ((FrameLayout) shadowOf(dialog).getView()).getChildAt(0);
    }

    void click(int which) {
        dialog.getButton(which).performClick();
        // Idling delivers the answer the click posted.
        shadowOf(getMainLooper()).idle();
    }

    // The dialog shows hint and initial text, asks for the keyboard 150 ms later, and OK answers the text.
    @Test
    public void okAnswersTheFieldsText() throws Exception {
        show("hint", "Sender", "initial", "ard");
        assertTrue(dialog.isShowing());
        assertEquals("Sender", field.getHint().toString());
        assertEquals("ard", field.getText().toString());
        // 3 is the length of "ard", so the caret starts after the initial text.
        assertEquals(3, field.getSelectionStart());
        assertEquals(1, field.getMaxLines());
        InputMethodManager imm = (InputMethodManager) dart.activity.getSystemService(InputMethodManager.class);
        // Hidden at 100 ms and visible by 160 ms brackets the delayed keyboard request.
        dart.waitMs(100);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        dart.waitMs(60);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        field.setText("ard one");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("success ard one", reply.line);
        assertEquals("notImplemented", dart.call("com.ic1.pro/native_text_input", "show").line);
    }

    // Only the first of search key, OK, Abbrechen and back answers; Reply fails on a second answer.
    @Test
    public void onlyTheFirstAnswerCounts() throws Exception {
        show();
        assertEquals("Suchen\u2026", field.getHint().toString());
        assertEquals("", field.getText().toString());
        field.setText("x");
        // The done action does not answer; the search action answers and dismisses.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(reply.line);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(getMainLooper()).idle();
        assertEquals("success x", reply.line);
        assertFalse(dialog.isShowing());
        // Clicks and cancel on the already answered dialog must not answer again.
        click(DialogInterface.BUTTON_POSITIVE);
        click(DialogInterface.BUTTON_NEGATIVE);
        dialog.cancel();
        show("initial", "y");
        assertEquals("Abbrechen", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(DialogInterface.BUTTON_NEGATIVE);
        dialog.cancel();
        shadowOf(getMainLooper()).idle();
        // Abbrechen gives a null answer, not the initial text, and the cancel after it adds none.
        assertEquals("success null", reply.line);
        show();
        // Back dismisses with a null answer, and OK clicked after it adds none.
        dialog.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("success null", reply.line);
    }

    @Test
    public void finishingActivityAnswersActivityGone() {
        dart.activity.finish();
        // Clearing the latest dialog makes the null check below prove no dialog was built.
        ShadowAlertDialog.reset();
        show("hint", "h");
        assertEquals("error ACTIVITY_GONE Activity not available", reply.line);
        assertNull(dialog);
    }
}
