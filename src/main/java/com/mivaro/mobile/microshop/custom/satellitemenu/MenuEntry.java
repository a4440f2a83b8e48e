package com.mivaro.mobile.microshop.custom.satellitemenu;

public class MenuEntry {
    public int id;
    public String title;
    public String icon;
    public int titleResId;
    public int iconResId;
    public EntrySelectionListener callback;
    
    /**
     * Leaves id, titleResId and iconResId at 0 and every reference null.
     */
    public MenuEntry(){};
    
    /**
     * title and icon (an image URL) stay null and must be set directly.
     */
    public MenuEntry(int id,int titleResId,int iconResId,EntrySelectionListener callback){
        this.id = id;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.callback = callback;
    }
    public interface EntrySelectionListener {
        void onSelected(MenuItem2 igm);
    }
}
