/*
 * Feeds a RecyclerView with either a fans list or a crowd list, choosing between them by one mode
 * value rather than by row. The caller stores both lists and the mode through the setters.
 * getItemCount then counts the list that matches the mode, and getItemViewType hands the mode to
 * RecyclerView. Creation and binding branch on that type to inflate and fill the matching holder.
 * Row and button taps go to an injected listener along with the row's bean, and each method here
 * first lets Robust's PatchProxy supply a replacement result, skipping its own body when one is
 * supported.
 */
package com.mivaro.mobile.grouper.member.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.member.adapter.holder.BaseMemberViewHolder;
import com.mivaro.mobile.grouper.member.adapter.holder.MemberCrowdViewHolder;
import com.mivaro.mobile.grouper.member.adapter.holder.MemberFansViewHolder;
import com.mivaro.mobile.grouper.member.bean.MemberCrowdBean;
import com.mivaro.mobile.grouper.member.bean.MemberFansBean;

import java.util.List;

public class MemberFansAndCrowdAdapter extends RecyclerView.Adapter<BaseMemberViewHolder> {

    /**
     * Codes shared by showType and the view types; any other mode makes getItemCount return 0, so
     * no row is ever created or bound for it.
     */
    public static final int TYPE_FANS = 0;
    public static final int TYPE_CROWD = 1;
    /**
     * Receives every row and button tap; the click handlers call it with no null check, so it has
     * to be set before any row can be clicked.
     */
    OnChooseFansAndCrowdListener chooseFansAndCrowdListener;
    /**
     * Robust patch hook passed to each PatchProxy.proxy call in this class; each anonymous click
     * listener below declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private List<MemberFansBean> fansResults;
    private List<MemberCrowdBean> crowdResults;
    /**
     * Current mode, TYPE_FANS until changed because an int field starts at 0; it decides which
     * list is counted, which holder is inflated and which bind runs.
     */
    private int showType;

    public MemberFansAndCrowdAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    @SuppressLint("InflateParams")
    public BaseMemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // If a patch supplies this method, its holder is returned as is and nothing is inflated
        // here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5682, new Class[]{ViewGroup.class, Integer.TYPE}, BaseMemberViewHolder.class);
        if (result.isSupported) {
            return (BaseMemberViewHolder) result.result;
        }
        // viewType comes from getItemViewType and so equals showType; it stays null only for a
        // mode outside the two codes, which getItemCount already turns into zero rows.
        BaseMemberViewHolder viewHolder = null;
        if (viewType == TYPE_FANS) {
            viewHolder = onCreateFansViewHolder(parent, viewType);
        } else if (TYPE_CROWD == viewType) {
            viewHolder = onCreateCrowdViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    private BaseMemberViewHolder onCreateCrowdViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5683, new Class[]{ViewGroup.class, Integer.TYPE}, BaseMemberViewHolder.class);
        if (result.isSupported) {
            return (BaseMemberViewHolder) result.result;
        }
        // Inflated with no parent, so the item's root layout parameters from XML are not applied;
        // the SuppressLint on onCreateViewHolder silences the lint warning for this.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_member_crowd_item, null);
        return new MemberCrowdViewHolder(viewType, view);
    }


    public BaseMemberViewHolder onCreateFansViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5684, new Class[]{ViewGroup.class, Integer.TYPE}, BaseMemberViewHolder.class);
        if (result.isSupported) {
            return (BaseMemberViewHolder) result.result;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_member_fans_item, null);
        return new MemberFansViewHolder(viewType, view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull BaseMemberViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5685, new Class[]{BaseMemberViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Dispatches on the same mode-based type that onCreateViewHolder used, so while the mode
        // is unchanged each branch gets the holder class it created and can cast it.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_FANS) {
            onBindFansViewHolder(holder, position);
        } else if (TYPE_CROWD == viewType) {
            onBindCrowdViewHolder(holder, position);
        }
    }


    private void onBindFansViewHolder(BaseMemberViewHolder baseholder, int position) {
        if (PatchProxy.proxy(new Object[]{baseholder, new Integer(position)}, this, changeQuickRedirect, false, 5686, new Class[]{BaseMemberViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Skips binding for a null or empty list; otherwise position is in range, because in fans
        // mode getItemCount reported fansResults.size() rows.
        if (fansResults != null && fansResults.size() > 0) {
            MemberFansViewHolder holder = (MemberFansViewHolder) baseholder;
            // Final so the three listeners below capture this row's bean; rebinding a recycled
            // holder replaces all three, so taps always report the bean currently shown.
            final MemberFansBean bean = fansResults.get(position);
            holder.mTvFansDesc.setText(bean.getRemark());
            holder.mTvFansName.setText(bean.getFansNice());
            // Passes the bean's head image value and the circular image view to Meteor for
            // loading.
            Meteor.with(mContext).loadImage(bean.getFanshead(), holder.mImgFans);
            // Both buttons are hidden on every fans row, yet their click listeners are still
            // attached below.
            holder.mTvFansSend.setVisibility(View.GONE);
            holder.mTvFansInvite.setVisibility(View.GONE);
            holder.mTvFansInvite.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {

                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5690, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    chooseFansAndCrowdListener.toChooseCrowd(bean);
                }
            });

            holder.mTvFansSend.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5691, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    chooseFansAndCrowdListener.toSendMsg(bean);
                }
            });

            // A tap on the whole row sends the fan to toDetailInfo.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {

                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5692, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    chooseFansAndCrowdListener.toDetailInfo(bean);
                }
            });
        }
    }


    public void onBindCrowdViewHolder(BaseMemberViewHolder baseholder, int position) {

        if (PatchProxy.proxy(new Object[]{baseholder, new Integer(position)}, this, changeQuickRedirect, false, 5687, new Class[]{BaseMemberViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same guard as the fans bind: nothing is written for a null or empty list, and in crowd
        // mode position stays below crowdResults.size().
        if (crowdResults != null && crowdResults.size() > 0) {
            MemberCrowdViewHolder holder = (MemberCrowdViewHolder) baseholder;
            // For example, in crowd mode with three crowds, positions 0 to 2 show the group names
            // in list order, and tapping row 1 passes crowdResults.get(1) to toCrowdPersonList.
            final MemberCrowdBean bean = crowdResults.get(position);
            holder.mTvOwnCrowdItem.setText(bean.getGroupName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5693, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    chooseFansAndCrowdListener.toCrowdPersonList(bean);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5688, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // getViewType ignores position and returns showType, so all rows share one type and fans
        // and crowds never appear mixed in one list.
        return getViewType(position);
    }

    public int getViewType(int position) {
        return showType;
    }

    @Override
    public int getItemCount() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5689, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int count = 0;
        // For example, TYPE_CROWD with 3 crowds and 10 fans gives 3; a null list for the current
        // mode gives 0.
        if (showType == TYPE_FANS) {
            if (fansResults != null) {
                count = fansResults.size();
            }
        } else if (showType == TYPE_CROWD) {
            if (crowdResults != null) {
                count = crowdResults.size();
            }
        }
        return count;
    }


    /**
     * The setters only store the mode or the list reference, and none of them notifies
     * RecyclerView, so nothing redraws from these calls alone.
     */
    public void setShowType(int type) {
        this.showType = type;
    }

    public void setCrowdResult(List<MemberCrowdBean> result){
        this.crowdResults = result;
    }

    public void setFansResult(List<MemberFansBean> result) {
        this.fansResults = result;
    }

    public void setonChooseFansAndCrowdListener(OnChooseFansAndCrowdListener listener) {
        this.chooseFansAndCrowdListener = listener;
    }

    /**
     * One callback per tap target: crowd row, fans invite button, fans row and fans send button.
     */
    public interface OnChooseFansAndCrowdListener {

        void toCrowdPersonList(MemberCrowdBean crowdBean);

        void toChooseCrowd(MemberFansBean fansBean);

        void toDetailInfo(MemberFansBean fansBean);

        void toSendMsg(MemberFansBean fansBean);
    }




}
