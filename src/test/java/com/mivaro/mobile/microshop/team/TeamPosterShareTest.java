package com.mivaro.mobile.microshop.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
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

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;

/** The team poster (MS 24): saved as a picture with the team's link as a QR code. */
@RunWith(RobolectricTestRunner.class)
public class TeamPosterShareTest extends ShopScreensTestBase {

    /** Opens the team poster from the main screen, once its card and the link request are done. */
    private TeamPosterShareActivity openPoster() throws Exception {
        reply("lib.shop.example", "/scms/api/app/tuikeinvite.json", "{\"data\":[{\"modelFullCode\":\"tuike001\","
                + "\"tag\":[{\"picUrl\":\"/p/t1.png\",\"elementName\":\"Join us\",\"elementDesc\":\"Earn together\"}]}]}");
        replyPicture("lib.shop.example", "/p/t1.png");
        new IntentRouter(loginToMain()).openTeamPosterShare();
        TeamPosterShareActivity poster;
        // On a device the screen's first frame comes long before the list's answer.
        synchronized (backend) {
            poster = open(next(1), TeamPosterShareActivity.class);
        }
        await(() -> shows(poster.getWindow().getDecorView(), "Join us")
                && requested("/sumis-web/team/querySharingUrl.json")
                && ((ImageView) poster.findViewById(R.id.imageView)).getDrawable() != null);
        next(1);
        return poster;
    }

    /** Taps "save picture" in the poster's share panel. */
    private static void save(TeamPosterShareActivity poster) {
        poster.findViewById(R.id.ll_team_to_popularize).performClick();
        View popup = shadowOf(poster.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.microshop_save_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void teamPosterIsSavedAsAPictureFileWithItsQrCode() throws Exception {
        reply("sumfs.shop.example", "/sumis-web/team/querySharingUrl.json",
                "{\"head\":{\"successFlg\":\"1\"},\"data\":{\"url\":\"https://m.shop.example/t/k1\"}}");
        TeamPosterShareActivity poster = openPoster();
        save(poster);
        assertEquals(poster.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(savedPicture().length() > 0);
        assertNotNull(((ImageView) poster.findViewById(R.id.iv_team_poster_qr_code)).getDrawable());
    }

    @Test
    public void withoutTheTeamLinkThePosterIsNotSaved() throws Exception {
        reply("sumfs.shop.example", "/sumis-web/team/querySharingUrl.json", "{\"head\":{\"successFlg\":\"0\",\"errorMsg\":\"no\"}}");
        TeamPosterShareActivity poster = openPoster();
        save(poster);
        assertEquals(poster.getString(R.string.save_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCardKeepsItsOwnPictureWhenAnEarlierLoadIntoItsViewEndsLate() throws Exception {
        StringBuilder cards = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            // Card i's picture is 10 + i pixels wide.
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(10 + i, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            Files.createDirectories(data.resolve("lib.shop.example/p"));
            Files.write(data.resolve("lib.shop.example/p/c" + i + ".png"), png.toByteArray());
            cards.append(i == 0 ? "" : ",").append("{\"picUrl\":\"/p/c" + i + ".png\",\"elementName\":\"Card " + i + "\"}");
        }
        reply("lib.shop.example", "/scms/api/app/tuikeinvite.json", "{\"data\":[{\"modelFullCode\":\"tuike001\",\"tag\":[" + cards + "]}]}");
        new IntentRouter(loginToMain()).openTeamPosterShare();
        TeamPosterShareActivity poster;
        synchronized (backend) {
            poster = open(next(1), TeamPosterShareActivity.class);
        }
        RecyclerView list = (RecyclerView) poster.findViewById(R.id.team_speedrecyclerView);
        await(() -> picture(list, 0) != null);
        // A quick swipe to the end and back, while the other cards' pictures are still on the way:
        // the view that began loading the last card's picture comes back as the first card.
        synchronized (backend) {
            for (int position : new int[]{5, 3, 1, 0}) {
                list.scrollToPosition(position);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        await(() -> requested("/p/c5.png"));
        next(2);
        assertEquals(10, picture(list, 0).getWidth());
    }

    private static Bitmap picture(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        Drawable shown = holder == null ? null : ((ImageView) holder.itemView.findViewById(R.id.imageView)).getDrawable();
        return shown == null ? null : ((BitmapDrawable) shown).getBitmap();
    }
}
