package com.mivaro.mobile.microshop.home.cell.base;

import android.view.ViewGroup;

import com.mivaro.mobile.microshop.home.cell.CellViewHolder;

/**
 * CellDelegate,是一个用来建立视图与绑定数据的接口。
 */

public interface CellDelegate {
    /**
     * 返回Item 的模板类型
     */
    int getItemType();

    /**
     * 建立View视图，提供绑定
     */
    CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * 开始绑定数据
     */
    void onBindViewHolder(CellViewHolder holder, int position);

    /**
     * 初始化资源
     */
    void initResource();
}
