/*
 * Cell for the top of the shop page. onBindViewHolder fills the micro_shop_floor_head view from a
 * MicroshopStoreInfo bean: avatar, nickname, fans count with a new-fans badge, a count text, and
 * the introduction followed by an edit icon. It also attaches the listener fields. Those listeners
 * reach back into this adapter for mContext, introduction and editListener when clicked. When the
 * bean is missing or of another type, the cell removes itself instead of binding.
 */
package com.mivaro.mobile.microshop.microshop.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.custom.views.shape.CircleImageView;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.microshop.bean.MicroshopStoreInfo;
import com.mivaro.mobile.microshop.utils.DisplayUtil;

public class HeadFloorAdapter extends BaseCell<BaseBean> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplied by the host and called by UndercarriageClickListener when the undercarriage text is
     * tapped.
     */
    EditClickListener editListener;
    /**
     * Rewritten on each bind with the trimmed introduce text, or "" when that was empty or "null".
     * EditIntroClickListener sends it to the edit screen, where "" shows the hint.
     */
    String introduction;
    private TextView commodityNumView;
    private HomeDataManager dataSource;
    /**
     * Holds FansClickListener, which opens the material area; it is bound to the invite text and
     * icon.
     */
    private View.OnClickListener inviteClickListener = new FansClickListener(this);
    /**
     * Holds PlaceholderClickListener, whose onClick does nothing, so taps on the fans count layout
     * and title have no effect.
     */
    private View.OnClickListener fansClickListener = new PlaceholderClickListener(this);
    private View.OnClickListener introClickListener = new EditIntroClickListener(this);
    private View.OnClickListener undercarriageClickListener = new UndercarriageClickListener(this);
    private int floorIndex;

    public HeadFloorAdapter(Activity activity, BaseBean bean, int floorIndex, HomeDataManager dataSource, EditClickListener editListener) {
        super(bean);
        this.mContext = activity;
        this.floorIndex = floorIndex;
        this.dataSource = dataSource;
        this.editListener = editListener;
    }

    @Override
    public int getItemType() {
        return floorIndex * 1000;
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9868, new Class[]{ViewGroup.class, Integer.TYPE}, CellViewHolder.class);
        if (result.isSupported) {
            return (CellViewHolder) result.result;
        }
        return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.micro_shop_floor_head, parent, false));
    }

    @Override
    public void initResource() {
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9869, new Class[]{CellViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a MicroshopStoreInfo bean can be shown; anything else reaches the else branch and
        // drops this cell.
        if (mData != null && mData instanceof MicroshopStoreInfo) {
            MicroshopStoreInfo info = (MicroshopStoreInfo) mData;
            CircleImageView headImg = (CircleImageView) holder.itemView.findViewById(R.id.micro_shop_head);
            // The 1.5 dp border is converted to pixels for the current screen density.
            headImg.setBorderWidth(DisplayUtil.dpToPx(mContext, 1.5f));
            headImg.setBorderColor(mContext.getResources().getColor(R.color.color_f8b500));
            Meteor.with(mContext).loadImage(info.getHeadPic(), headImg,  R.mipmap.micro_shop_default_head);

            TextView tv = (TextView) holder.itemView.findViewById(R.id.tuiker_name);
            tv.setText(info.getNickName());

            RelativeLayout fansNumLayout = (RelativeLayout) holder.itemView.findViewById(R.id.layout_fans_num);
            TextView fansTitle = (TextView) holder.itemView.findViewById(R.id.tuiker_fans_num_title);
            TextView fansNum = (TextView) holder.itemView.findViewById(R.id.tuiker_fans_num);
            fansNum.setText(info.getFansCount() + "");
            fansNumLayout.setOnClickListener(fansClickListener);
            fansTitle.setOnClickListener(fansClickListener);

            TextView fansNew = (TextView) holder.itemView.findViewById(R.id.tuiker_fans_newnum);
            // The badge shows "+N" only for a non-zero count, so 5 gives "+5". Zero hides it with
            // GONE, so it takes no space.
            if (info.getNewFansCount() != 0) {
                fansNew.setVisibility(View.VISIBLE);
                fansNew.setText("+" + info.getNewFansCount());
            } else {
                fansNew.setVisibility(View.GONE);
            }

            // Shows dataSource.currentPage through the micro_shop_commodity_num format. The value
            // is read at bind time, so a later change appears only after a rebind.
            commodityNumView = (TextView) holder.itemView.findViewById(R.id.commodity_num);
            commodityNumView.setText(String.format(mContext.getString(R.string.micro_shop_commodity_num), dataSource.currentPage));
            TextView inviteText = (TextView) holder.itemView.findViewById(R.id.tv_invite_tuiker);
            ImageView inviteImage = (ImageView) holder.itemView.findViewById(R.id.iv_invite_tuiker);
            TextView distribution = (TextView) holder.itemView.findViewById(R.id.commodity_all_undercarriage);

            inviteText.setOnClickListener(inviteClickListener);
            inviteImage.setOnClickListener(inviteClickListener);
            distribution.setOnClickListener(undercarriageClickListener);

            TextView introduction = (TextView) holder.itemView.findViewById(R.id.tuiker_introduction);
            String text = info.getIntroduce();
            // The literal string "null" is treated like an empty one. The default text is shown
            // with the edit icon, and an empty introduction goes to the edit screen.
            if (TextUtils.isEmpty(text) || ("null".equals(text))) {
                introduction.setText(buildIntroText(this.mContext.getResources().getString(R.string.micro_edit_default)));
                this.introduction = "";
            } else {
                introduction.setText(buildIntroText(text));
                // Only the copy sent to the edit screen is trimmed; the displayed text keeps its
                // original spacing.
                this.introduction = text.trim();
            }
            introduction.setOnClickListener(introClickListener);

        } else {
            // With no usable bean, the cell is removed rather than shown empty.
            removeCurrentCell(this);
        }
    }

    /**
     * Appends trailing spaces to the text and puts the edit icon over the last one.
     */
    private SpannableString buildIntroText(String intro) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{intro}, this, changeQuickRedirect, false, 9870, new Class[]{String.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        // Four spaces are appended and the icon covers only the last one. For example, "Shop"
        // becomes length 8, the span covers index 7 to 8, and three visible spaces separate the
        // text from the icon.
        intro += "    ";
        SpannableString spStr = new SpannableString(intro);
        int length = spStr.length();

        Drawable draw = ContextCompat.getDrawable(mContext, R.mipmap.icon_micro_edit);
        // Without bounds the drawable has zero size, so the ImageSpan would draw nothing.
        draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
        // ALIGN_BASELINE sets the icon's bottom on the text baseline instead of the line's
        // descent.
        ImageSpan span = new ImageSpan(draw, ImageSpan.ALIGN_BASELINE);
        spStr.setSpan(span, length - 1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spStr;
    }

    /**
     * Implemented by the host. This adapter only stores it and passes undercarriage clicks to it
     * through UndercarriageClickListener.
     */
    public interface EditClickListener {
        void onEditClick(View view);
    }

}
