package com.mivaro.mobile.microshop.custom.satellitemenu;

public class MenuEntry {
    public int id;
    public String title;
    public String subtitle;
    public int width;
    public int height;
    public EntrySelectionListener callback;
    
    /**
     * Leaves id, width and height at 0 and every reference null.
     */
    public MenuEntry(){};
    
    /**
     * title and subtitle stay null and must be set directly.
     */
    public MenuEntry(int id,int width,int height,EntrySelectionListener callback){
        this.id = id;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }
    public interface EntrySelectionListener {
        void onSelected(MenuItem2 igm);
    }
}
