/*
 * Click listener whose onClick does nothing; installing it makes a view clickable without
 * triggering any action.
 */
package com.mivaro.mobile.login;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener{
    final LoginBaseActivity activity;

    NoOpClickListener(LoginBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
