/*
 * Renders a share overlay that shows a QR code image, with buttons to close it or share it to a
 * WeChat friend or the friend circle. setData loads the bitmap into mIvShare. Each share button
 * snapshots that view with MemberUtils.createViewBitmap and passes the snapshot to
 * MemberUtils.saveImage, tagged with the button's id. The close icon and the background layout
 * both hide the overlay with GONE rather than removing it.
 */
package com.mivaro.mobile.grouper.member.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.toast.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.member.ui.MemberChooseCrowdActivity;
import com.mivaro.mobile.grouper.member.util.MemberUtils;

/**
 * @类描述：选择群列表二维码分享弹层
 */

public class MemberChooseCrowdShareLayout extends FrameLayout implements View.OnClickListener {

    /**
     * This context is cast to MemberChooseCrowdActivity when sharing, so the view must be created
     * with that activity as its context or the cast throws ClassCastException.
     */
    private Context mContext;
    private ImageView mIvClose;
    private ImageView mIvShare;
    private TextView mTvWebChatFriend;
    private TextView mTvFriendCircle;
    private RelativeLayout mRlShareLayout;

    public MemberChooseCrowdShareLayout(Context context) {
        super(context);
        init(context);
    }

    public MemberChooseCrowdShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MemberChooseCrowdShareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each of the three constructors ends here. The layout is inflated straight into this
     * FrameLayout, so the views found in initView are children of this view.
     */
    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.fragment_member_choose_crowd_share, this);
        initView();
    }

    private void initView() {
        mIvClose = (ImageView) findViewById(R.id.iv_fragment_member_choose_crowd_share_close);
        mIvShare = (ImageView) findViewById(R.id.iv_fragment_member_choose_crowd_share);
        mTvWebChatFriend = (TextView) findViewById(R.id.tv_fragment_member_choose_crowd_share_to_weixin_friend);
        mTvFriendCircle = (TextView) findViewById(R.id.tv_fragment_member_choose_crowd_share_to_friend_circle);
        mRlShareLayout = (RelativeLayout) findViewById(R.id.rl_fragment_member_choose_crowd_share);

        // mIvShare gets no listener, so a tap on the image is not handled by onClick.
        mIvClose.setOnClickListener(this);
        mTvFriendCircle.setOnClickListener(this);
        mTvWebChatFriend.setOnClickListener(this);
        mRlShareLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fragment_member_choose_crowd_share_close:
                setVisibility(GONE);
                break;
            case R.id.tv_fragment_member_choose_crowd_share_to_weixin_friend:
                // The snapshot is taken from whatever mIvShare shows at click time, so setData
                // should run first for the QR code to be captured. The button id is passed along
                // so saveImage can tell which share target was chosen.
                MemberUtils.saveImage((MemberChooseCrowdActivity) mContext, MemberUtils.createViewBitmap(mIvShare), R.id.tv_fragment_member_choose_crowd_share_to_weixin_friend);
                break;
            case R.id.tv_fragment_member_choose_crowd_share_to_friend_circle:
                MemberUtils.saveImage((MemberChooseCrowdActivity) mContext, MemberUtils.createViewBitmap(mIvShare), R.id.tv_fragment_member_choose_crowd_share_to_friend_circle);
                break;
            // A tap on the background layout dismisses the overlay in the same way as the close
            // icon.
            case R.id.rl_fragment_member_choose_crowd_share:
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The overlay's visibility is not changed here, so the caller still has to show it.
     */
    public void setData(Bitmap bitmap) {
        // On a null bitmap the user sees a toast asking them to retry. Any previous image stays in
        // mIvShare and would still be shared.
        if (bitmap == null) {
            SuningToast.showMessage(mContext, "生成二维码失败,请重新尝试!");
            return;
        }
        mIvShare.setImageBitmap(bitmap);
    }
}
