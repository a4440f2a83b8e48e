package com.mivaro.mobile.ebuy.barcode.base;

/**
 * The row of an {@link ActionMenu} that was picked: its id and title.
 */
public class MenuAction {
    private final int id;
    private final CharSequence title;

    public MenuAction(int id, CharSequence title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public CharSequence getTitle() {
        return title;
    }
}
