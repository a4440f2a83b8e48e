/*
 * Category screen with a vertical list of categories, a three-column grid of details, and a search
 * box that only opens a separate search page. onViewCreated builds both lists and routes
 * selections in the category adapter to the detail adapter. onActivityCreated starts the category
 * request. onNetResult fills both adapters from the response or, on failure, from a Base64 JSON
 * cache. An optional default hot word from the arguments feeds the detail adapter, the search hint
 * and the search page.
 */
package com.mivaro.mobile.microshop.home;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.base.widget.SuningFragment;
import com.mivaro.mobile.microshop.category.adapter.CategoryAdapter2;
import com.mivaro.mobile.microshop.category.adapter.SearchDetailAdapter;
import com.mivaro.mobile.microshop.category.bean.CategoryInfo;
import com.mivaro.mobile.microshop.category.task.CategoryInfoTask;
import com.mivaro.mobile.microshop.category.util.SearchConfigStore;
import com.mivaro.mobile.microshop.home.bean.HomeCMSBean;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import org.json.JSONException;
import org.json.JSONObject;

public class CategorySearchFragment extends SuningFragment implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;
    private RecyclerView categoryList;
    private EditText searchEdit;
    private ImageView backButton;
    private CategoryAdapter2 categoryAdapter;
    private SearchDetailAdapter detailAdapter;
    /**
     * Kept as a field so that onDestroyView can remove the same decoration instance.
     */
    private DividerItemDecoration divider;
    // 默认热词
    private HomeCMSBean.CmsDefaultWord defaultWord;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When a patch claims this method, its returned View is used instead of inflating the
        // layout.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState},
                this, changeRedirect, false, 8936, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState},
                this, changeRedirect, false, 8937, new Class[]{View.class, Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        categoryList = (RecyclerView) view.findViewById(R.id.rv_fragment_category);
        RecyclerView contentList = (RecyclerView) view.findViewById(R.id.rv_fragment_category_detail);

        // The search box acts as a button: its clicks go to onClick, which opens the search page.
        searchEdit = (EditText) view.findViewById(R.id.et_fragment_category);
        searchEdit.setOnClickListener(this);

        backButton = (ImageView) view.findViewById(R.id.iv_fragment_back);
        backButton.setOnClickListener(this);

        categoryList.setItemAnimator(null);
        categoryList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        contentList.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        // The divider drawable is a flat color whose size is set to 0 by 2 pixels. For a vertical
        // divider, the 2-pixel height sets the line thickness.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(R.color.color_e9e9e9));
        drawable.setSize(0, 2);
        divider.setDrawable(drawable);
        categoryList.addItemDecoration(divider);

        // Both adapters start with null data and are filled later by onNetResult.
        categoryAdapter = new CategoryAdapter2(null);
        categoryList.setAdapter(categoryAdapter);

        // Read before the detail adapter is built, because that adapter takes the word in its
        // constructor. Without arguments it stays null.
        if (getArguments() != null) {
            defaultWord = (HomeCMSBean.CmsDefaultWord) getArguments().getSerializable("defaultWordBean");
        }

        detailAdapter = new SearchDetailAdapter(null, defaultWord);
        contentList.setAdapter(detailAdapter);

        // Selections in the category list are delivered to the detail adapter.
        categoryAdapter.setOnItemSelectedListener(detailAdapter);

        String placeHoverStr;
        // 有传入的默认热词时用其名称作提示，否则用默认文案
        if (defaultWord != null && !TextUtils.isEmpty(defaultWord.getName())) {
            placeHoverStr = defaultWord.getName();
        } else {
            placeHoverStr = getResources().getString(R.string.fragment_search_fun_good);
        }

        searchEdit.setHint(placeHoverStr);

    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0],
                this, changeRedirect, false, 8938, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        super.onDestroyView();
        categoryList.removeItemDecoration(divider);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState},
                this, changeRedirect, false, 8939, new Class[]{Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }

        super.onActivityCreated(savedInstanceState);
        // Starts the category request once the activity exists; its result is handled in
        // onNetResult.
        executeNetTask(new CategoryInfoTask());
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result},
                this, changeRedirect, false, 8940, new Class[]{SuningJsonTask.class, SuningNetResult.class},
                Void.TYPE).isSupported) {
            return;
        }

        // A successful response supplies the CategoryInfo directly. On failure, the copy cached
        // under CATEGORY_CAHCE is Base64-decoded and parsed as JSON. If there is no cache or the
        // JSON fails to parse, categoryInfo stays null and neither adapter is touched, so the
        // lists keep whatever they held.
        CategoryInfo categoryInfo = null;
        if (result.isSuccess()) {
            categoryInfo = (CategoryInfo) result.getData();
        } else {
            // 缓存数据
            String categoryJson = SearchConfigStore.getString2("CATEGORY_CAHCE");
            if (!TextUtils.isEmpty(categoryJson)) {
                // Decodes with Base64.DEFAULT and builds the string with the platform default
                // charset.
                categoryJson = new String(Base64.decode(categoryJson.getBytes(), Base64.DEFAULT));
                try {
                    categoryInfo = CategoryInfo.parseCategoryInfo(new JSONObject(categoryJson));
                } catch (JSONException e) {
                }
            }
        }
        // Categories go to the left list, and the multi-entity sections go to the grid adapter.
        if (categoryInfo != null) {
            categoryAdapter.setItems(categoryInfo.getCategories());
            detailAdapter.setSectionItems(categoryInfo.getMultipleEntities());
        }
    }

    /**
     * Returns false for the network-error toast setting; a failed request here falls back to the
     * cache instead.
     */
    @Override
    public boolean isNetErrorToastEnabled() {
        return false;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v},
                this, changeRedirect, false, 8941, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }

        // Back closes the hosting activity when the fragment is attached. Tapping the search box
        // logs click event 400001001 and opens the search page. It passes the default word under
        // the same defaultWordBean key that this fragment reads from its arguments.
        switch (v.getId()) {
            case R.id.iv_fragment_back:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;

            case R.id.et_fragment_category:
                StatisticsTools.setClickEvent("400001001");
                Bundle bundle = new Bundle();
                if (defaultWord != null) {
                    bundle.putSerializable("defaultWordBean", defaultWord);
                }

                new IntentRouter(getActivity()).openGrouperSearch2(bundle);
                break;
        }
    }
}
