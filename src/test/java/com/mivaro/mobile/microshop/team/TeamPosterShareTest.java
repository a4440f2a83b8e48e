package com.mivaro.mobile.microshop.team;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.ShopScreensTestBase;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.team.activity.TeamPosterShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The team poster (MS 24): saved as a picture with the team's link as a QR code. */
@RunWith(RobolectricTestRunner.class)
public class TeamPosterShareTest extends ShopScreensTestBase {

    @Test
    public void teamPosterIsSavedAsAPictureFileWithItsQrCode() throws Exception {
        reply("lib.shop.example", "/scms/api/app/tuikeinvite.json", "{\"data\":[{\"modelFullCode\":\"tuike001\","
                + "\"tag\":[{\"picUrl\":\"/p/t1.png\",\"elementName\":\"Join us\",\"elementDesc\":\"Earn together\"}]}]}");
        reply("sumfs.shop.example", "/sumis-web/team/querySharingUrl.json",
                "{\"head\":{\"successFlg\":\"1\"},\"data\":{\"url\":\"https://m.shop.example/t/k1\"}}");
        replyPicture("lib.shop.example", "/p/t1.png");
        new IntentRouter(loginToMain()).openTeamPosterShare();
        TeamPosterShareActivity poster = open(next(1), TeamPosterShareActivity.class);
        await(() -> shows(poster.getWindow().getDecorView(), "Join us")
                && requested("/sumis-web/team/querySharingUrl.json") && requested("/p/t1.png"));
        next(1);

        poster.findViewById(R.id.ll_team_to_popularize).performClick();
        View popup = shadowOf(poster.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.microshop_save_img).performClick();
        String saved = poster.getString(R.string.save_success);
        await(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(savedPicture().length() > 0);
        assertNotNull(((ImageView) poster.findViewById(R.id.iv_team_poster_qr_code)).getDrawable());
    }
}
