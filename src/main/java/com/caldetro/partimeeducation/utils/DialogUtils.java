/*
 * Shows a two-button AlertDialog whose four texts come from one array and forwards each button
 * press to a ClickRight callback.
 */
package com.caldetro.partimeeducation.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    /**
     * Asks a question: content holds the title, the message, the cancel label and the confirm
     * label, in that order.
     */
    public static void showChooseDialog(Context context, String[] content, final ClickRight clickRight) {
        // content needs at least four entries; a shorter array throws
        // ArrayIndexOutOfBoundsException before the dialog shows.
        new AlertDialog.Builder(context)
                .setTitle(content[0])
                .setMessage(content[1])
                .setNegativeButton(content[2], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clickRight.clickCancle();
                    }
                })
                .setPositiveButton(content[3], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clickRight.clickSure();
                    }
                })
                .show();
    }

    /**
     * Callback for the two buttons: clickSure is called for the positive button and clickCancle
     * for the negative one.
     */
    public interface ClickRight {
        void clickSure();

        void clickCancle();
    }
}
