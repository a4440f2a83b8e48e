/*
 * Touch listener that returns true for every event, so the view it is set on consumes all of its
 * touches.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.view.MotionEvent;
import android.view.View;

public class TouchConsumer implements View.OnTouchListener{
        final SuningBaseActivity activity;

        TouchConsumer(SuningBaseActivity activity){
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }
