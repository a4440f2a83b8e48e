/*
 * No-op click listener; PgShareController passes it as the second button handler of its
 * group-share dialog.
 */
package com.mivaro.mobile.microshop.popularize.share;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {
    final PgShareController owner;

    EmptyClickListener(PgShareController pgShareController) {
        this.owner = pgShareController;
    }

    @Override
    public void onClick(View view) {
    }
}
