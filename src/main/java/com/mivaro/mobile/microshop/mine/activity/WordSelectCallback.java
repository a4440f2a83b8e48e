/*
 * Toggles a word block clicked in PersonalExclusivePurviewWordsActivity. It keeps three things in
 * step: the MajorBean selected flag, the activity's selectedWords names and the block's colours.
 * The clicked position indexes activity.majors. A selected word is cleared and removed. An
 * unselected word is added only while at most one word is chosen; otherwise a toast is shown.
 * updateSaveButton runs after every click with a view, so the save button follows the new count.
 */
package com.mivaro.mobile.microshop.mine.activity;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.mine.block.MajorBlockBinder;
import com.mivaro.mobile.grouper.R;

/**
 * 文字选择布局回调
 *
 */
public class WordSelectCallback implements MajorBlockBinder.MajorItemClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final PersonalExclusivePurviewWordsActivity activity;

    WordSelectCallback(PersonalExclusivePurviewWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMajorItemSelected(View view, int position, String result) {

        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(position), result}, this, changeQuickRedirect, false, 9964, new Class[]{View.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null view returns before any state or colour changes.
        if (null == view) {
            return;
        }

        // position must be valid for activity.majors, and the view must be a TextView for the
        // casts below.
        if (activity.majors.get(position).isSelected()) {
            ((TextView) view).setTextColor(activity.getResources().getColor(R.color.color_333333));
            view.setBackgroundResource(com.mivaro.mobile.grouper.R.drawable.personal_words_unselected);
            activity.majors.get(position).setSelected(false);
            // Removes the first entry equal to this name from the activity's list.
            activity.selectedWords.remove(activity.majors.get(position).getName());
        } else {
            // Example: with one word chosen, the size is 1 and a second word is added. With two
            // chosen, the size is 2, so the toast shows and nothing changes.
            if (activity.selectedWords.size() >= 0 && activity.selectedWords.size() <= 1) {
                ((TextView) view).setTextColor(activity.getResources().getColor(com.mivaro.mobile.grouper.R.color.color_ffffff));
                view.setBackgroundResource(com.mivaro.mobile.grouper.R.drawable.personal_words_selected);
                activity.majors.get(position).setSelected(true);
                activity.selectedWords.add(activity.majors.get(position).getName());
            } else {
                activity.displayToast(com.mivaro.mobile.grouper.R.string.most_choose_two_exclusive_purview);
            }
        }
        // Also runs after the toast branch, where the count is unchanged.
        activity.updateSaveButton();
    }
}
