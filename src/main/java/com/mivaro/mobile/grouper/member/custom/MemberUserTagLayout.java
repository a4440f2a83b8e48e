/*
 * A tag chip that inflates its own layout and shows a tag name beside an image that switches
 * between a delete icon and an add icon according to a selected flag. Taps on that image are
 * passed to an OnMemberTagClickListener, and the flag decides which callback runs. setTagContent
 * sets the name and the flag together and then resizes the container to fit the text. setSelection
 * changes only the flag and the icon. The view never flips the flag itself, so after a callback
 * the caller has to update it through setSelection or setTagContent.
 */
package com.mivaro.mobile.grouper.member.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class MemberUserTagLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private TextView mTvTagName;
    private ImageView mIvTagSelect;
    private RelativeLayout mRlContainer;
    /**
     * Starts as false, so a tap before any setter has run calls chooseTag.
     */
    boolean isSelect;
    /**
     * Must be set before the image is tapped, since onClick calls it without a null check.
     */
    OnMemberTagClickListener onTagClickListener;

    public MemberUserTagLayout(Context context) {
        super(context);
        init(context);
    }

    public MemberUserTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MemberUserTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Hot-patch hook: a loaded patch may replace this method
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5728, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.fragment_member_user_tag, this);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5729, new Class[0], void.class).isSupported) {
            return;
        }
        mTvTagName = (TextView) findViewById(R.id.tv_fragment_member_tag_name);
        mIvTagSelect = (ImageView) findViewById(R.id.iv_fragment_member_user_tag_image);
        mRlContainer = (RelativeLayout) findViewById(R.id.rl_fragment_member_tag_container);
        // Only the image reacts to taps; the rest of the chip has no click handling here.
        mIvTagSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside this anonymous class this is the click listener rather than the layout,
                // so the proxy receives the listener instance, while changeQuickRedirect still
                // resolves to the layout's static field.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5734, new Class[]{View.class},
                        void.class).isSupported) {
                    return;
                }
                // The flag is read when the tap happens, so a selected tag asks for deletion and
                // an unselected one asks to be chosen.
                if (isSelect) {
                    onTagClickListener.delTag();
                } else {
                    onTagClickListener.chooseTag();
                }
            }
        });
    }

    public void setTagContent(String tagContent, boolean isSelect) {
        // The boolean goes into the proxy's argument array boxed as a Byte, 1 for true and 0 for
        // false.
        if (PatchProxy.proxy(new Object[]{tagContent, new Byte(isSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 5730, new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        this.mTvTagName.setText(tagContent);
        this.isSelect = isSelect;
        if (isSelect) {
            mIvTagSelect.setImageResource(R.mipmap.frament_member_detail_info_del_tel);
        } else {
            mIvTagSelect.setImageResource(R.mipmap.fragment_member_detail_info_add_tel);
        }
        // The resize must come after setText, because the measurement reads the new text.
        setContainerWidth();
    }

    public void setSelection(boolean isSelect) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                5731, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // The width is not recomputed here, because the text does not change.
        this.isSelect = isSelect;
        if (isSelect) {
            mIvTagSelect.setImageResource(R.mipmap.frament_member_detail_info_del_tel);
        } else {
            mIvTagSelect.setImageResource(R.mipmap.fragment_member_detail_info_add_tel);
        }
    }

    public String getTagName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5732, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the text currently shown, which is the value from the last setTagContent call.
        return mTvTagName.getText().toString();
    }

    public boolean getSelection() {
        return isSelect;
    }

    public void setOnTagClickListener(OnMemberTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    private void setContainerWidth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5733, new Class[0], void.class).isSupported) {
            return;
        }
        // A spec of UNSPECIFIED with size 0 lets the TextView report its natural width with no
        // limit from the parent.
        final int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mTvTagName.measure(width, height);
        int textWidth = mTvTagName.getMeasuredWidth();

        // The cast requires the container's parent to be a RelativeLayout, since the type of the
        // layout params comes from the parent.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlContainer.getLayoutParams();
        // Adds a fixed 15dp margin to the text width; for example, 120px of text and 15dp
        // converting to 30px gives a container 150px wide.
        layoutParams.width = textWidth + DimenUtils.dip2px(mContext, 15.0F);
        mRlContainer.setLayoutParams(layoutParams);
    }
}
