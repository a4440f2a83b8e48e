/*
 * Defines the callback for an item click, passing the clicked view and its position.
 */
package com.mivaro.mobile.smallshop.interfaces;

import android.view.View;

/**
 * Job: <p> 素选自定义OnItemClickListener</p>
 */
public interface ROnItemClickListener {
    void onItemClick(View v, int pos);
}
