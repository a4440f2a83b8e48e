/*
 * Feeds a RecyclerView with one header at position 0, followed by one card for each QuestionRow,
 * so adapter position p shows items[p - 1]. Each card has up to four question slots. A slot whose
 * question is null is hidden, and a present one gets its text and a FirstAsk*ClickListener, which
 * calls back into msgView.onQuestionClick. Card width is worked out once in the constructor from
 * the screen width and applied to every card holder when it is created.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot.firstask;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.util2.DisplayUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ScreenUtils;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;

import java.util.List;

public class RobotFirstAskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class. When a call reports itself
     * supported, the patched result is used instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private List<QuestionRow> items ;
    private SuningBaseActivity activity ;
    private int itemWidth;
    /**
     * Package-visible so the FirstAsk*ClickListener classes can reach onQuestionClick through
     * adapter.msgView.
     */
    RobotFirstAskMsgView msgView ;
    /**
     * getItemViewType returns this value only for position 0 and returns 0 for every other
     * position, so onCreateViewHolder picks the header layout by comparing against it.
     */
    private int headerViewType = 1 ;

    public RobotFirstAskAdapter (Context context , List<QuestionRow> items , RobotFirstAskMsgView msgView ,SuningBaseActivity activity) {
        this.context = context ;
        this.items = items ;
        this.msgView = msgView ;
        this.activity = activity ;
        // Card width is the screen width minus 173dp. For example, with a 1080 px screen and 519
        // px for 173dp, each card is 561 px wide. A result of zero or less is replaced by 195dp in
        // onCreateViewHolder.
        itemWidth = ScreenUtils.getScreenWidth(activity.activity)- DisplayUtils.dpToPx(context, 173.0F);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If a patch handles creation, its holder is returned and none of the inflation below
        // runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 17694, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if(proxy.isSupported){
            return (RecyclerView.ViewHolder) proxy.result;
        }
        QuestionViewHolder holder = null ;
        // Only the header image is looked up for the header. onBindViewHolder binds nothing into
        // it, because it is not a QuestionViewHolder.
        if (viewType == headerViewType){
            View headerView = LayoutInflater.from(context).inflate(R.layout.item_robot_first_welcome_questions_header, parent, false);
            HeaderViewHolder headerHolder = new HeaderViewHolder(headerView) ;
            headerHolder.headImage = headerView.findViewById(R.id.head_IV) ;
            return headerHolder ;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_robot_first_welcome_questions, parent, false);
        holder = new QuestionViewHolder(view);
        holder.rootLayout = view.findViewById(R.id.rootLL) ;

        // Width falls back to 195dp when the screen is too narrow for the 173dp deduction. Height
        // is a fixed 144dp, and the 4dp right margin spaces neighbouring cards.
        LinearLayout.LayoutParams tepLayoutParams = new LinearLayout.LayoutParams(itemWidth <= 0 ? DisplayUtils.dpToPx(context, 195.0F) : itemWidth, DisplayUtils.dpToPx(context, 144.0F));
        tepLayoutParams.rightMargin = DisplayUtils.dpToPx(context, 4.0F) ;
        holder.rootLayout.setPadding(0 , DisplayUtils.dpToPx(context, 2.0F) , 0 , 0);
        holder.rootLayout.setLayoutParams(tepLayoutParams);

        // Slot views are looked up once per holder and then reused on every later bind of that
        // holder.
        holder.oneLayout = view.findViewById(R.id.one_RL) ;
        holder.twoLayout = view.findViewById(R.id.two_RL) ;
        holder.threeLayout = view.findViewById(R.id.three_RL) ;
        holder.fourLayout = view.findViewById(R.id.four_RL) ;

        // Only three separators exist, one under each of the first three slots. The fourth slot
        // has none, so the bind step toggles no line for it.
        holder.oneLine = view.findViewById(R.id.one_line_V) ;
        holder.twoLine = view.findViewById(R.id.two_line_V) ;
        holder.threeLine = view.findViewById(R.id.three_line_V) ;

        holder.oneText = view.findViewById(R.id.one_TV) ;
        holder.twoText = view.findViewById(R.id.two_TV) ;
        holder.threeText = view.findViewById(R.id.three_TV) ;
        holder.fourText = view.findViewById(R.id.four_TV) ;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderP, int position) {

        if(PatchProxy.proxy(new Object[]{holderP, new Integer(position)}, this, changeQuickRedirect, false, 17695, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // Header holders fall through untouched. Only question cards are bound.
        if (holderP instanceof QuestionViewHolder) {
            QuestionViewHolder holder = (QuestionViewHolder) holderP ;
            if (getItemCount() <= position - 1) {
                return;
            }
            // Position 1 is the first card and gets its own background. Both branches set a
            // background on every bind, so a recycled holder never keeps the first card's look at
            // another position.
            if (position == 1) {
                holder.rootLayout.setBackgroundResource(R.drawable.bg_chat_robot_first_filter_first_item);
            } else {
                holder.rootLayout.setBackgroundResource(R.drawable.bg_chat_sxy_robot_filter_item);
            }

            // Position 0 is the header, so rows start at index position - 1
            QuestionRow item = items.get(position - 1);
            if (item == null) {
                return;
            }

            // Each slot and its separator are made visible or gone in both branches, because a
            // recycled holder may still show the previous row's state. A new listener replaces any
            // earlier one on every bind.
            if (item.getFirst() != null) {
                ViewUtils.setVisibility3(holder.oneLayout, View.VISIBLE);
                ViewUtils.setVisibility3(holder.oneLine, View.VISIBLE);
                holder.oneText.setText(item.getFirst().getText());
                holder.oneText.setOnClickListener(new FirstAskOneClickListener(this , item));
            } else {
                ViewUtils.setVisibility3(holder.oneLayout, View.GONE);
                ViewUtils.setVisibility3(holder.oneLine, View.GONE);
            }

            if (item.getSecond() != null) {
                ViewUtils.setVisibility3(holder.twoLayout, View.VISIBLE);
                ViewUtils.setVisibility3(holder.twoLine, View.VISIBLE);
                holder.twoText.setText(item.getSecond().getText());
                holder.twoText.setOnClickListener(new FirstAskTwoClickListener(this , item));
            } else {
                ViewUtils.setVisibility3(holder.twoLayout, View.GONE);
                ViewUtils.setVisibility3(holder.twoLine, View.GONE);
            }

            if (item.getThird() != null) {
                ViewUtils.setVisibility3(holder.threeLayout, View.VISIBLE);
                ViewUtils.setVisibility3(holder.threeLine, View.VISIBLE);
                holder.threeText.setText(item.getThird().getText());
                holder.threeText.setOnClickListener(new FirstAskThreeClickListener(this , item));
            } else {
                ViewUtils.setVisibility3(holder.threeLayout, View.GONE);
                ViewUtils.setVisibility3(holder.threeLine, View.GONE);
            }

            // The fourth slot only toggles its layout, since it has no separator line.
            if (item.getFourth() != null) {
                ViewUtils.setVisibility3(holder.fourLayout, View.VISIBLE);
                holder.fourText.setText(item.getFourth().getText());
                holder.fourText.setOnClickListener(new FirstAskFourClickListener(this , item));
            } else {
                ViewUtils.setVisibility3(holder.fourLayout, View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the header. For example, 3 rows give a count of 4: position 0 is
        // the header and positions 1 to 3 map to items[0] to items[2]. An empty list still yields
        // 1, the header alone.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17696, new Class[]{}, Integer.TYPE);
        if(proxy.isSupported){
            return (Integer) proxy.result;
        }
        return items.size() + 1 ;
    }

    @Override
    public int getItemViewType(int position) {
        // Not routed through PatchProxy, unlike the other adapter overrides.
        if (position == 0){
            return headerViewType ;
        }
        return 0 ;
    }

    /**
     * Fields are filled in by onCreateViewHolder rather than the constructor, so a holder is
     * usable only after that method returns it.
     */
    private class QuestionViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout ;
        RelativeLayout oneLayout ;
        RelativeLayout twoLayout ;
        RelativeLayout threeLayout ;
        RelativeLayout fourLayout ;




        View oneLine ;
        View twoLine ;
        View threeLine ;

        TextView oneText ;
        TextView twoText ;
        TextView threeText ;
        TextView fourText ;


        QuestionViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Wraps the header row. Its image reference is assigned in onCreateViewHolder.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
         ImageView headImage ;
        public HeaderViewHolder(View headerView) {
            super(headerView);
        }
    }
}
