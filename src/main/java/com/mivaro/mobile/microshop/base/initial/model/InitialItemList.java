/*
 * Wraps a list of InitialItem entries; the list reference is stored and returned as it is, with no
 * copy made.
 */
package com.mivaro.mobile.microshop.base.initial.model;

import java.util.List;

public class InitialItemList {

    private List<InitialItem> items;

    public List<InitialItem> getItems() {
        return items;
    }

    public void setItems(List<InitialItem> items) {
        this.items = items;
    }
}
