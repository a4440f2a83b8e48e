package com.mivaro.mobile.grouper.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.view.pading.PullBaseView;
import com.mivaro.mobile.grouper.LeaderTestBase;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.grouper.college.ui.BusinessCollegeActivity;
import com.mivaro.mobile.grouper.college.ui.MaterialAreaActivity;
import com.mivaro.mobile.grouper.college.ui.MaterialCreateShareActivity;

import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Business college (GR 12) and material area with sharing from it (GR 13), from the CMS.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SuningApplication.class)
public class CollegeScreensTest extends LeaderTestBase {
    private static final String COLLEGE = "/scms/api/app/mengshi_sxy";
    private static final String MATERIAL = "/scms/api/app/sy_sucaiguanli";

    private static RecyclerView list(android.app.Activity activity, int id) {
        return (RecyclerView) ((PullBaseView) activity.findViewById(id)).getContentView();
    }

    @Test
    public void collegeListsTheArticlesOfTheCms() throws Exception {
        reply(LIB, COLLEGE, "{\"data\":[{\"tag\":[{\"elementName\":\"Lesson 1\",\"picUrl\":\"/l1.png\","
                + "\"linkUrl\":\"https://m.shop.example/l1\"},{\"elementName\":\"Lesson 2\",\"picUrl\":\"/l2.png\"}]}]}");
        BusinessCollegeActivity activity = Robolectric.buildActivity(BusinessCollegeActivity.class).setup().get();
        RecyclerView articles = list(activity, R.id.rrv_home_function_actities);

        await(() -> articles.getAdapter().getItemCount() == 2);
        assertEquals("Lesson 1", ((TextView) row(articles, 0).findViewById(R.id.ad_title)).getText().toString());
        assertTrue(lastRequest(COLLEGE).contains("adId=702"));
    }

    @Test
    public void collegeWithoutArticlesShowsTheNoDataPanel() throws Exception {
        reply(LIB, COLLEGE, "{\"data\":[{\"tag\":[]}]}");
        BusinessCollegeActivity activity = Robolectric.buildActivity(BusinessCollegeActivity.class).setup().get();
        View noData = activity.findViewById(R.id.layout_ad_activity_error_no_data);
        await(() -> noData.isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_ad_activity_error_network).getVisibility());
    }

    @Test
    public void materialRowSharesItsGoodsAndPictures() throws Exception {
        reply(LIB, MATERIAL, "{\"data\":[{\"floorId\":\"f1\",\"tag\":[{\"elementName\":\"Summer fruit\"}],\"nodes\":["
                + "{\"tag\":[{\"elementName\":\"000000010001\",\"elementDesc\":\"S001\",\"color\":\"t1\","
                + "\"productSpecialFlag\":\"0\",\"picUrl\":\"/p1.jpg\"}]},"
                + "{\"tag\":[{\"elementName\":\"Fresh and sweet\"}]}]},{\"tag\":[]}]}");
        MaterialAreaActivity activity = Robolectric.buildActivity(MaterialAreaActivity.class).setup().get();
        RecyclerView materials = list(activity, R.id.rrv_home_material);

        // the entry without a floor id gets no row
        await(() -> materials.getAdapter().getItemCount() == 1);
        View material = row(materials, 0);
        assertEquals("Summer fruit", ((TextView) material.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("Fresh and sweet", ((TextView) material.findViewById(R.id.tv_latest_comnent)).getText().toString());

        material.findViewById(R.id.tv_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaterialCreateShareActivity.class.getName(), share.getComponent().getClassName());
        Bundle extras = share.getBundleExtra("bundle_activity_key");
        assertEquals("000000010001", extras.getString("goodsCode"));
        assertEquals("S001", extras.getString("merchantCode"));
        assertEquals(1, ((List<?>) extras.getSerializable("image_list")).size());
        assertTrue(((List<?>) extras.getSerializable("image_list")).get(0).toString().endsWith("/p1.jpg"));
    }

    @Test
    public void failedRefreshOfTheMaterialsShowsTheNetworkErrorPanel() throws Exception {
        reply(LIB, MATERIAL, "{\"data\":[{\"floorId\":\"f1\",\"tag\":[{\"elementName\":\"Summer fruit\"}],\"nodes\":["
                + "{\"tag\":[{\"elementName\":\"Fresh and sweet\"}]}]}]}");
        MaterialAreaActivity activity = Robolectric.buildActivity(MaterialAreaActivity.class).setup().get();
        RecyclerView materials = list(activity, R.id.rrv_home_material);
        await(() -> materials.getAdapter().getItemCount() == 1);

        // the refresh empties the list, and its request fails
        Files.delete(data.resolve(LIB + MATERIAL));
        activity.onRefresh(new Object());
        View networkError = activity.findViewById(R.id.layout_ad_activity_error_network);
        await(() -> networkError.isShown());
        assertEquals(0, materials.getAdapter().getItemCount());
    }
}
