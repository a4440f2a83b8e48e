/*
 * Forwards the add-to-cart network result, with the view that was tapped, to the cell, which
 * updates the selection state, the list row and the animation.
 */
package com.mivaro.mobile.microshop.grade.adapter;

import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

class AddToCartResultListener implements SuningNetTask.OnResultListener {
    final AddToCartClickListener owner;
    final View view;

    AddToCartResultListener(AddToCartClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        owner.cell.onAddToCartResult(task, result, view);
    }
};
