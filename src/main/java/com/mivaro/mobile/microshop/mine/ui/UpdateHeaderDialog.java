package com.mivaro.mobile.microshop.mine.ui;

import android.content.Context;
import android.view.View;

/**
 * The avatar source chooser (camera or pictures) under the name the account screen uses; it is
 * PictureSelectDialog.
 */
public class UpdateHeaderDialog extends PictureSelectDialog {

    public UpdateHeaderDialog(Context context, View.OnClickListener listener) {
        super(context, listener);
    }
}
