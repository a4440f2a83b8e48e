package com.mivaro.mobile.ucwv;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The screen that hosts a web view, as the web view and its JS plugins see it: title, loading progress,
 * menu, share info, pull-to-refresh and closing.
 */
public interface SNPluginInterface {

    void showTitle(String title);

    void enableTitleShow(boolean isShow);

    void showTitleFromJsonStr(JSONObject jsonObject);

    void setSATitle(String title);

    String getPageTitle();

    void enablePullRefresh(boolean enable);

    void setLoadingProgress(int progressValue);

    void showLoadingProgress();

    void hideLoadingProgress();

    void setMenuButtonList(JSONArray jsonArray);

    void setShareInfoStr(String shareInfo);

    void setSmarketFlag(boolean smarketFlag);

    void callCustomBlock(String str);

    boolean isNotClose();

    boolean isShortCut();

    void setIsShotCut(boolean isShotCut);

    void finishSelf();

    boolean onWebviewBackKeyPressed();
}
