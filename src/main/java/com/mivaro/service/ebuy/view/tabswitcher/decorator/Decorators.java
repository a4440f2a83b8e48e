package com.mivaro.service.ebuy.view.tabswitcher.decorator;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The look of a tab row: one decorator per aspect (tiling, titles, sub-titles, icons, spaces,
 * cursor, drop menu), each starting from its defaults for the context's display.
 */
public class Decorators {
    private final BaseDecorator mBaseDecorator;
    private final TitleDecorator mTitleDecorator;
    private final TitleDecorator mSubTitleDecorator;
    private final IconDecorator mIconDecorator;
    private final SpaceDecorator mSpaceDecorator;
    private final CursorDecorator mCursorDecorator;
    private final DropMenuDecorator mDropMenuDecorator;

    public Decorators(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        mBaseDecorator = new BaseDecorator(displayMetrics);
        mTitleDecorator = new TitleDecorator(displayMetrics);
        mSubTitleDecorator = new TitleDecorator(displayMetrics);
        mIconDecorator = new IconDecorator(displayMetrics);
        mSpaceDecorator = new SpaceDecorator(displayMetrics);
        mCursorDecorator = new CursorDecorator(displayMetrics);
        mDropMenuDecorator = new DropMenuDecorator(displayMetrics);
    }

    public BaseDecorator getBaseDecorator() {
        return mBaseDecorator;
    }

    public TitleDecorator getTitleDecorator() {
        return mTitleDecorator;
    }

    public TitleDecorator getSubTitleDecorator() {
        return mSubTitleDecorator;
    }

    public IconDecorator getIconDecorator() {
        return mIconDecorator;
    }

    public SpaceDecorator getSpaceDecorator() {
        return mSpaceDecorator;
    }

    public CursorDecorator getCursorDecorator() {
        return mCursorDecorator;
    }

    public DropMenuDecorator getDropMenuDecorator() {
        return mDropMenuDecorator;
    }
}
