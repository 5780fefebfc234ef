package com.evlato.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

import com.evlato.sdk.shape.RoundDrawable;

/**
 * The dialog window of the login and user-centre pages. The pages draw no background of their
 * own, so the window gets a white one with the header's corner radius.
 */
public class PageDialog extends Dialog {

    public PageDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new RoundDrawable(Color.WHITE, 26));
    }
}
