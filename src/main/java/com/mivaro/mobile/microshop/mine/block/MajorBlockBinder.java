package com.mivaro.mobile.microshop.mine.block;

import android.view.View;

import com.mivaro.mobile.microshop.mine.adapter.MajorWordsAdapter;
import com.mivaro.mobile.microshop.mine.bean.MajorBean;
import com.mivaro.mobile.microshop.pingou.view.PinBlockView;

import java.util.List;

/**
 * Shows the expertise words as blocks; a tap tells the callback the word's position and name.
 */
public class MajorBlockBinder {

    /** Told which expertise word was tapped. */
    public interface MajorItemClickListener {
        void onMajorItemSelected(View view, int position, String result);
    }

    public static void bindMajorBlock(final List<MajorBean> majors, PinBlockView blockView, MajorWordsAdapter adapter,
                                      final MajorItemClickListener callback) {
        if (majors == null || blockView == null || adapter == null) {
            return;
        }
        adapter.setMajors(majors);
        blockView.setAdapter(adapter);
        blockView.setOnBlockItemClickListener(new PinBlockView.OnBlockItemClickListener() {
            @Override
            public void onBlockItemClick(View view, int i) {
                if (callback != null && i >= 0 && i < majors.size()) {
                    callback.onMajorItemSelected(view, i, majors.get(i).getName());
                }
            }
        });
    }
}
