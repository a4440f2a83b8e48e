package com.mivaro.mobile.grouper.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.grouper.LeaderTestBase;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.TuanzhangLoginActivity;
import com.mivaro.mobile.grouper.mine.ui.AboutActivity;
import com.mivaro.mobile.grouper.mine.ui.AccountSetActivity;
import com.mivaro.mobile.grouper.mine.ui.ExamineActivity;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.utils.PushSwitchUtil;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Account settings (GR 7) and the GMV history (GR 8), opened the way the mine tab opens them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SuningApplication.class)
public class AccountScreensTest extends LeaderTestBase {

    /** Opens a screen through the app's router and builds the activity it starts. */
    private static <T extends Activity> T route(Class<T> type, Consumer<IntentRouter> call) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        call.accept(new IntentRouter(host));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void settingsShowTheAccountAndLogOutToTheLeaderEntry() {
        PushSwitchUtil.setPushSwitchOpen(RuntimeEnvironment.getApplication(), false);
        Bundle extras = new Bundle();
        extras.putString("nickname", "Anna");
        extras.putString("logo", "https://lib.shop.example/logo.png");
        AccountSetActivity settings = route(AccountSetActivity.class, r -> r.openAccountSet(extras));
        assertEquals("Anna", ((TextView) settings.findViewById(R.id.tv_personal_nickname_detail)).getText().toString());
        assertEquals(settings.getString(R.string.msg_off), ((TextView) settings.findViewById(R.id.tv_message)).getText().toString());

        settings.findViewById(R.id.rl_about_layout).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("https://lib.shop.example/logo.png", about.getStringExtra("logo"));

        settings.findViewById(R.id.btn_logout).performClick();
        await(() -> settings.getFragmentManager().findFragmentByTag("CustomDialog") != null);
        ((DialogFragment) settings.getFragmentManager().findFragmentByTag("CustomDialog")).getView()
                .findViewById(com.mivaro.dl.ebuy.R.id.btn_cdialog_right).performClick();
        await(settings::isFinishing);
        Intent entry = shadowOf(settings).getNextStartedActivity();
        assertEquals(TuanzhangLoginActivity.class.getName(), entry.getComponent().getClassName());
    }

    @Test
    public void editedNicknameReplacesTheShownOne() {
        Bundle extras = new Bundle();
        extras.putString("nickname", "Anna");
        AccountSetActivity settings = route(AccountSetActivity.class, r -> r.openAccountSet(extras));
        settings.findViewById(R.id.rv_personal_nickname_layout).performClick();
        Intent edit = shadowOf(settings).getNextStartedActivity();
        assertEquals("Anna", edit.getStringExtra("personal_nickname"));

        shadowOf(settings).receiveResult(edit, Activity.RESULT_OK,
                new Intent().putExtra(AccountSetActivity.INTENT_PERSONAL_EDIT_CONTENT, "Annie"));
        assertEquals("Annie", ((TextView) settings.findViewById(R.id.tv_personal_nickname_detail)).getText().toString());
    }

    @Test
    public void gmvHistoryListsTheMonths() throws Exception {
        reply(SUMIS, "/sumis-web/sgteam/leader/queryGMVHistory.json",
                "{\"data\":[{\"month\":\"2026-11\",\"gmv\":\"1200.00\"},{\"month\":\"2026-10\",\"gmv\":\"800.00\"}]}");
        ExamineActivity history = route(ExamineActivity.class, IntentRouter::openExamine);
        ListView list = history.findViewById(R.id.lv_examine);

        await(() -> list.getAdapter().getCount() == 2);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals("2026-11", ((TextView) ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
