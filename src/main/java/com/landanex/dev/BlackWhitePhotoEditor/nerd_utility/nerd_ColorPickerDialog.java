/*
 * Wraps a colour picker view in an alert dialog with OK and Cancel buttons and hands the chosen
 * colour to a callback. The constructor builds a relative layout that holds the picker, seeded
 * with the initial colour. Both buttons share one click listener that branches on which button was
 * pressed. OK reads the picker's current colour and passes it to the listener given at
 * construction.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

public class nerd_ColorPickerDialog extends AlertDialog {
    private nerd_ColorPicker colorPickerView;
    private final OnColorSelectedListener onColorSelectedListener;
    /**
     * One listener serves both buttons, and the which argument tells them apart. The positive
     * branch does not call dismiss itself because AlertDialog buttons dismiss the dialog after
     * their listener runs.
     */
    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case BUTTON_POSITIVE :
                    int color = colorPickerView.getColor();
                    onColorSelectedListener.onColorSelected(color);
                    break;
                case BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }
    };

    public nerd_ColorPickerDialog(Context context, int initialColor, OnColorSelectedListener onColorSelectedListener) {
        super(context);
        this.onColorSelectedListener = onColorSelectedListener;

        RelativeLayout layout = new RelativeLayout(context);
        // The picker fills the dialog's content area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        colorPickerView = new nerd_ColorPicker(context);
        // The picker is seeded before the dialog is shown, so pressing OK at once returns
        // initialColor unchanged.
        colorPickerView.setColor(initialColor);
        layout.addView(colorPickerView, params);

        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), this.onClickListener);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this.onClickListener);
        setView(layout);
    }

    /**
     * Receives the colour as the int returned by the picker's getColor when OK is pressed.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
