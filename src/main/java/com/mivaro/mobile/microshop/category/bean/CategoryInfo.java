/*
 * Turns the response's "data" array into two structures. One is a list of top-level Category
 * labels. The other is a SparseArray, keyed by data index, that holds the Brand, CategoryTitle and
 * CategoryDetail items for that index in display order. parseCategoryInfo walks data and may add a
 * Category for each node. It then uses getAdsPos to pick the ad node among "nodes" and
 * parseMultipleEntity to append the titles and their details. Burying points are numbered along
 * the way: categories count up from 400002001, and data index i gets a block starting at 400003001
 * + i*1000.
 */
package com.mivaro.mobile.microshop.category.bean;

import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.category.common.ViewTypeProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Category> categories;
    /**
     * Keys are indexes into data, not into categories. An index whose node is null or lacks
     * "nodes" has no entry.
     */
    private SparseArray<List<ViewTypeProvider>> multipleEntities;

    public static CategoryInfo parseCategoryInfo(JSONObject jsonObject) {
        // When PatchProxy reports the call as supported, its result replaces the parse.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 8046, new Class[]{JSONObject.class}, CategoryInfo.class);
        if (result.isSupported) {
            return (CategoryInfo) result.result;
        }
        if (jsonObject == null) {
            return null;
        }
        JSONArray data = jsonObject.optJSONArray("data");
        // A missing array gives null, whereas an empty array gives a CategoryInfo with an empty
        // list and an empty SparseArray.
        if (data == null) {
            return null;
        }
        CategoryInfo categoryInfo = new CategoryInfo();
        SparseArray<List<ViewTypeProvider>> multipleEntities = new SparseArray<>();
        List<Category> categories = new ArrayList<>();
        // The counter is incremented before use and only for parsed categories, so the first label
        // gets 400002001 and the second 400002002, even when skipped nodes lie between them.
        int minBuryingPoint = 400002000; // 埋点位置
        for (int i = 0; i < data.length(); i++) {
            List<ViewTypeProvider> multipleEntity = new ArrayList<>();
            JSONObject node = data.optJSONObject(i);
            if (node == null) {
                continue;
            }
            if (node.has("modelFullCode") && "list_name".equals(node.optString("modelFullCode"))) {
                // Passing i lets the category at data index 0 start selected.
                Category category = Category.parseCategory(node, i);
                if (category != null) {
                    minBuryingPoint++;
                    category.setBuryingPoint(String.valueOf(minBuryingPoint));
                    categories.add(category);
                }
            }
            JSONArray nodes = node.optJSONArray("nodes");
            if (nodes == null) {
                continue;
            }
            // 容器内部的埋点开始位置
            int maxBuryingPoint = 400003000 + 1;
            // For example, i = 2 gives the block 400005001. Blocks stay apart as long as one index
            // uses fewer than 1000 numbers.
            maxBuryingPoint += i * 1000;
            // 广告
            int pos = getAdsPos(nodes);
            if (-1 != pos) {
                Brand brand = Brand.parseBrand(nodes.optJSONObject(pos));
                if (brand != null) {
                    // The Brand takes the block's starting number itself.
                    brand.setBuryingPoint(String.valueOf(maxBuryingPoint));
                    multipleEntity.add(brand);
                }
            }
            // 分类列表
            parseMultipleEntity(maxBuryingPoint, multipleEntity, nodes);
            // The list is stored even when it is empty, provided the node had a "nodes" array.
            multipleEntities.put(i, multipleEntity);
        }
        categoryInfo.setCategories(categories);
        categoryInfo.setMultipleEntities(multipleEntities);
        return categoryInfo;
    }

    private static int getAdsPos(JSONArray nodes) {
        // When PatchProxy reports the call as supported, its result replaces the scan.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{nodes}, null, changeQuickRedirect, true, 8047, new Class[]{JSONArray.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Stays -1 when no node is an ad; otherwise it holds the first matching index.
        int pos = -1;
        for (int i = 0; i < nodes.length(); i++) {
            JSONObject node = nodes.optJSONObject(i);
            if (node != null && "list_ad".equals(node.optString("modelFullCode"))) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    private static void parseMultipleEntity(int maxBuryingPoint, List<ViewTypeProvider> multipleEntity, JSONArray nodes) {
        // When PatchProxy reports the call as supported, nothing is appended here.
        if (PatchProxy.proxy(new Object[]{new Integer(maxBuryingPoint), multipleEntity, nodes}, null, changeQuickRedirect, true, 8048, new Class[]{Integer.TYPE, List.class, JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        // maxBuryingPoint is a local copy, so the caller's block start is unchanged by the
        // additions below.
        if (nodes != null) {
            int index = 0;
            for (int j = 0; j < nodes.length(); j++) {
                JSONObject node = nodes.optJSONObject(j);
                // Every list_ad node is skipped here, not only the one getAdsPos chose.
                if (node == null || "list_ad".equals(node.optString("modelFullCode"))) {
                    continue;
                }
                // 分类标题
                CategoryTitle categoryTitle = CategoryTitle.parseCategoryTitle(node);
                if (categoryTitle == null) {
                    continue;
                }
                multipleEntity.add(categoryTitle);
                // The counter moves up 100 for each accepted title before its details are
                // numbered. With base 400003001, the first title's details get 400003101 to
                // 400003108 and the second title's details start at 400003201. Titles themselves
                // carry no burying point.
                maxBuryingPoint += 100;
                index++;
                // 分类详情
                JSONArray title = node.optJSONArray("nodes");
                // Only the first child's tag array supplies the details for this title.
                if (title == null || title.optJSONObject(0) == null) {
                    continue;
                }
                JSONArray tags = title.optJSONObject(0).optJSONArray("tag");
                if (tags == null) {
                    continue;
                }
                for (int k = 0; k < tags.length(); k++) {
                    JSONObject detail = tags.optJSONObject(k);
                    if (detail == null) {
                        continue;
                    }
                    // 详情
                    String detailStr = detail.optString("elementName");
                    CategoryDetail categoryDetail = new CategoryDetail(detailStr);
                    // 前4个分类的前8项加入埋点信息
                    if (index <= 4 && k < 8) {
                        categoryDetail.setBuryingPoint(String.valueOf(maxBuryingPoint + k));
                    }
                    categoryDetail.setLinkUrl(detail.optString("linkUrl"));
                    categoryDetail.setColor(detail.optString("color"));
                    multipleEntity.add(categoryDetail);
                }
            }
        }
    }

    public List<Category> getCategories() {
        return categories;
    }

    private void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public SparseArray<List<ViewTypeProvider>> getMultipleEntities() {
        return multipleEntities;
    }

    private void setMultipleEntities(SparseArray<List<ViewTypeProvider>> multipleEntities) {
        this.multipleEntities = multipleEntities;
    }
}
