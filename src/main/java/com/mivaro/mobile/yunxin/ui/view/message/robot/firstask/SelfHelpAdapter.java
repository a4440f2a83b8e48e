/*
 * Turns a list of robot captions into fixed-size self-help cards for RobotFirstAskMsgView's
 * horizontal self-help strip. Each card shows an image taken from the caption's subtitle, plus the
 * caption's title. The card's root layout gets a SelfHelpClickListener that sends the tap back to
 * the owner view's onSelfHelpClick. Card width is computed once in the constructor, so three cards
 * share the screen width left after 137dp. Most methods first offer the call to PatchProxy and
 * return its result when the call is supported.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot.firstask;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.common.util2.DisplayUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ScreenUtils;
import com.mivaro.mobile.yunxin.ui.chat2.image.ImageLoadHelper;

import java.util.List;

public class SelfHelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private SuningBaseActivity activity;
    /**
     * Package-private so that SelfHelpClickListener can look up the tapped caption; getItemCount
     * needs it to be non-null.
     */
    List<RobotReply.RobotCaption> items;
    /**
     * Read by SelfHelpClickListener to route taps; a null owner turns taps into no-ops.
     */
    RobotFirstAskMsgView ownerView;
    private int itemWidth;
    public SelfHelpAdapter(Context context, List<RobotReply.RobotCaption> items , RobotFirstAskMsgView hostView, SuningBaseActivity activity) {
        this.context = context;
        this.items = items;
        this.ownerView = hostView;
        this.activity = activity;
        // Integer division; if dpToPx gives 411 on a 1080px-wide screen, each card is (1080 - 411)
        // / 3 = 223px. The activity passed in must be non-null for this line to run.
        this.itemWidth = (ScreenUtils.getScreenWidth(this.activity.activity) - DisplayUtils.dpToPx(this.context, 137.0F)) / 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 17679, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        // Inflated with the parent but not attached, so that RecyclerView can attach the view
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_robot_first_welcome_self_help, parent, false);
        SelfHelpViewHolder channelViewHolder = new SelfHelpViewHolder(view);
        channelViewHolder.rootLayout = (LinearLayout) view.findViewById(R.id.rootLL);
        // Each card is itemWidth wide, or 82dp when itemWidth is not positive, and 100dp tall with
        // a 4dp gap on the right. These new params replace the inflated ones.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth > 0 ? itemWidth : DisplayUtils.dpToPx(context, 82.0F),
                DisplayUtils.dpToPx(context, 100.0F));
        layoutParams.rightMargin = DisplayUtils.dpToPx(context, 4.0F);
        channelViewHolder.rootLayout.setLayoutParams(layoutParams);
        channelViewHolder.iconView = (ImageView) view.findViewById(R.id.channel_iv);
        channelViewHolder.titleView = (TextView) view.findViewById(R.id.channel_tv);
        return channelViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 17680, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ignores positions past the end of the list.
        if (getItemCount() <= position) {
            return;
        }
        final SelfHelpViewHolder channelViewHolder = (SelfHelpViewHolder) holder;
        // Calls loadImageWithTag only when isViewTagUnset or isTagMismatch holds for the icon and
        // this caption's subtitle. The subtitle is passed as both the image source and the tag,
        // with robot_self_help_new as the placeholder and 104 by 104 as the size.
        if (items.get(position) != null && (ImageLoadHelper.isViewTagUnset(channelViewHolder.iconView) || ImageLoadHelper.isTagMismatch(channelViewHolder.iconView, items.get(position).getSubtitle()))) {
            ImageLoadHelper.loadImageWithTag(context, channelViewHolder.iconView, items.get(position).getSubtitle(), R.drawable.robot_self_help_new, items.get(position).getSubtitle(), 104, 104);
        }

        RobotReply.RobotCaption robotCaption = items.get(position);

        // A null caption gets no title and no click listener set here.
        if (robotCaption != null) {
            channelViewHolder.titleView.setText(robotCaption.getTitle());
            // The listener keeps this position and reads the caption from items again at click
            // time.
            channelViewHolder.rootLayout.setOnClickListener(new SelfHelpClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17681, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return items.size();
    }

    /**
     * Its fields are filled in onCreateViewHolder, not in the constructor.
     */
    class SelfHelpViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;
        LinearLayout rootLayout;

        public SelfHelpViewHolder(View itemView) {
            super(itemView);
        }
    }
}
