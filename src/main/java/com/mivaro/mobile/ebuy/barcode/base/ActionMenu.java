package com.mivaro.mobile.ebuy.barcode.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The overflow menu of the barcode screens: a popup list below the anchor; a tap on a row hands
 * its {@link MenuAction} to the listener and closes the popup.
 */
public class ActionMenu {
    public interface ActionMenuListener {
        void onMenuItemSelected(MenuAction action);
    }

    private final Context context;
    private final List<MenuAction> actions = new ArrayList<>();
    private final List<Drawable> icons = new ArrayList<>();
    private ActionMenuListener listener;
    private PopupWindow popup;

    public ActionMenu(Context context) {
        this.context = context;
    }

    public void clear() {
        actions.clear();
        icons.clear();
    }

    public void addItem(int id, int titleRes, int iconRes) {
        addItem(id, context.getString(titleRes), context.getResources().getDrawable(iconRes));
    }

    public void addItem(int id, String title, Drawable icon) {
        actions.add(new MenuAction(id, title));
        icons.add(icon);
    }

    public void setListener(ActionMenuListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < actions.size(); i++) {
            final MenuAction action = actions.get(i);
            TextView row = new TextView(context);
            row.setText(action.getTitle());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setCompoundDrawablesWithIntrinsicBounds(icons.get(i), null, null, null);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss(0, null);
                    if (listener != null) {
                        listener.onMenuItemSelected(action);
                    }
                }
            });
            list.addView(row);
        }
        popup = new PopupWindow(list, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }

    /**
     * Closes the popup after delayMillis (at once for 0), then runs after if given.
     */
    public void dismiss(int delayMillis, final Runnable after) {
        final PopupWindow shown = popup;
        Runnable close = new Runnable() {
            @Override
            public void run() {
                if (shown != null && shown.isShowing()) {
                    shown.dismiss();
                }
                if (after != null) {
                    after.run();
                }
            }
        };
        if (delayMillis <= 0) {
            close.run();
        } else {
            new android.os.Handler().postDelayed(close, delayMillis);
        }
    }
}
