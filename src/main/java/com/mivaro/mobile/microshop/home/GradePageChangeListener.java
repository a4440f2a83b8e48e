/*
 * Keeps the RightsFragment's two-page grade guide in step with a ViewPager. On each page selection
 * it swaps which of the left and right guide icons shows the selected image, and it changes the
 * caption text and its weight. Scroll and scroll-state callbacks do nothing.
 */
package com.mivaro.mobile.microshop.home;

import android.graphics.Typeface;
import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

public class GradePageChangeListener implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RightsFragment fragment;

    GradePageChangeListener(RightsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8983,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Page 0 shows the next-grade description; any other index shows the keep-grade title.
        if (position == 0) {
            fragment.guideLeftIcon.setImageDrawable(fragment.activity.getResources().getDrawable(R.mipmap.icon_grade_select));
            fragment.guideRightIcon.setImageDrawable(fragment.activity.getResources().getDrawable(R.mipmap.icon_grade_unselect));
            fragment.nextGradeText.setText(fragment.levelDescription);
            // Bold is applied only when grade info exists and its grade code parses above 5: code
            // "6" turns bold, while "5" keeps whatever typeface the text already has. A
            // non-numeric code makes parseInt throw NumberFormatException.
            if (fragment.gradeInfo != null && Integer.parseInt(fragment.gradeInfo.getGradeCode()) > 5) {
                fragment.nextGradeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } else {
            fragment.guideLeftIcon.setImageDrawable(fragment.activity.getResources().getDrawable(R.mipmap.icon_grade_unselect));
            fragment.guideRightIcon.setImageDrawable(fragment.activity.getResources().getDrawable(R.mipmap.icon_grade_select));
            fragment.nextGradeText.setText(fragment.keepGradeTitle);
            // The weight is reset here because an earlier visit to page 0 may have left the
            // caption bold.
            fragment.nextGradeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
