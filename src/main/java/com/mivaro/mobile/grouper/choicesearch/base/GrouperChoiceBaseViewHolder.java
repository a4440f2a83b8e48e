/*
 * Wraps one RecyclerView item view, caching child views by id and offering chained setters for
 * text, images, visibility, backgrounds and item size that each return this holder. Taps on the
 * item view, and on children registered through setClickListener, are routed to the adapter's item
 * listener. Long clicks on the item view go to its long-click callback. Forwarding happens only
 * while the holder has a valid position and the adapter has a listener. Every method first asks
 * PatchProxy whether a replacement is supported for its id and, if so, returns that result instead
 * of running its own body.
 */
package com.mivaro.mobile.grouper.choicesearch.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.microshop.SuningApplication;

public class GrouperChoiceBaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Passed to every PatchProxy.proxy call; it is static, so whatever it holds applies to all
     * holders of this class at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when built through the one-argument constructor; hasItemClickListener checks it before
     * any click is forwarded.
     */
    private final GrouperChoiceBaseRvAdapter baseMcAdapter;
    /**
     * Cache of child views keyed by view id, filled lazily by getView so findViewById runs once
     * per found id per holder.
     */
    private final SparseArray<View> mViewHolder;
    /**
     * Captured at construction and used by loadImage, whereas getContext reads itemView afresh on
     * each call.
     */
    private Context mContext;
    private final Resources mResources;

    public GrouperChoiceBaseViewHolder(View itemView) {
        this(itemView, null);
    }

    public GrouperChoiceBaseViewHolder(View itemView, GrouperChoiceBaseRvAdapter baseMcAdapter) {
        super(itemView);
        this.baseMcAdapter = baseMcAdapter;
        mViewHolder = new SparseArray<>();
        mResources = itemView.getContext().getResources();
        mContext = itemView.getContext();
    }

    public Resources getResources() {
        return mResources;
    }

    public Context getContext() {
        // When PatchProxy reports the call as supported, its result replaces the body; the same
        // check opens every method below.
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4655, new Class[0], Context.class);
        if (localPatchProxyResult.isSupported) {
            return (Context) localPatchProxyResult.result;
        }
        return this.itemView.getContext();
    }

    public <VIEW extends View> VIEW getView(int viewId) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 4656, new Class[]{int.class}, View.class);
        if (localPatchProxyResult.isSupported) {
            return (VIEW) localPatchProxyResult.result;
        }
        View view = mViewHolder.get(viewId);
        // A null from findViewById is stored too, but get returns null for it as well, so an id
        // absent from the layout is searched again on every call and null is returned.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViewHolder.put(viewId, view);
        }
        // Unchecked cast: the type the caller asks for must match the real view, or a
        // ClassCastException surfaces where the result is assigned.
        return (VIEW) view;
    }

    GrouperChoiceBaseViewHolder setOnItemClickEnable() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4657, new Class[0], GrouperChoiceBaseViewHolder.class);
        if (localPatchProxyResult.isSupported) {
            return (GrouperChoiceBaseViewHolder) localPatchProxyResult.result;
        }
        // Registers this holder as the item view's click listener, so taps reach onClick with v ==
        // itemView and become item clicks.
        itemView.setOnClickListener(this);
        return this;
    }

    public GrouperChoiceBaseViewHolder setBackGroundDrawable(int viewId, Drawable drawable) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), drawable}, this, changeQuickRedirect, false, 4658,
                new Class[]{int.class, Drawable.class}, GrouperChoiceBaseViewHolder.class);
        if (localPatchProxyResult.isSupported) {
            return (GrouperChoiceBaseViewHolder) localPatchProxyResult.result;
        }
        // setBackground exists only from API 16 (JELLY_BEAN); older devices fall back to the
        // equivalent setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getView(viewId).setBackground(drawable);
        } else {
            getView(viewId).setBackgroundDrawable(drawable);
        }
        return this;
    }

    public GrouperChoiceBaseViewHolder setClickListener(int viewId) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 4659, new Class[]{int.class}, GrouperChoiceBaseViewHolder.class);
        if (localPatchProxyResult.isSupported) {
            return (GrouperChoiceBaseViewHolder) localPatchProxyResult.result;
        }
        // Taps on this child reach onClick with v != itemView and are forwarded as a child click
        // that carries the tapped view.
        getView(viewId).setOnClickListener(this);
        return this;
    }

    public GrouperChoiceBaseViewHolder setText(int viewId, CharSequence text) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), text}, this, changeQuickRedirect, false, 4660, new Class[]{int.class, CharSequence.class},
                GrouperChoiceBaseViewHolder.class);
        if (localPatchProxyResult.isSupported) {
            return (GrouperChoiceBaseViewHolder) localPatchProxyResult.result;
        }
        // The id must name a TextView, or the cast throws.
        TextView tv = ((TextView) getView(viewId));
        tv.setText(text);
        return this;
    }

    public GrouperChoiceBaseViewHolder setText(int viewId, int stringId) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(stringId)}, this, changeQuickRedirect, false, 4661,
                new Class[]{int.class, int.class}, GrouperChoiceBaseViewHolder.class);
        if (localPatchProxyResult.isSupported) {
            return (GrouperChoiceBaseViewHolder) localPatchProxyResult.result;
        }
        // Resolves the string resource, then reuses the CharSequence overload so both share the
        // same lookup and chaining.
        return setText(viewId, mResources.getString(stringId));
    }

    public GrouperChoiceBaseViewHolder loadImage(int viewId, String url) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), url}, this, changeQuickRedirect, false, 4662, new Class[]{int.class, String.class},
                GrouperChoiceBaseViewHolder.class);
        if (localPatchProxyResult.isSupported) {
            return (GrouperChoiceBaseViewHolder) localPatchProxyResult.result;
        }
        ImageView iv = (ImageView) getView(viewId);
        // Loading is handed to Meteor with the construction-time context; the id must name an
        // ImageView.
        Meteor.with(mContext).loadImage(url, iv);
        return this;
    }

    public GrouperChoiceBaseViewHolder setVisible(int viewId, boolean visible) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), visible ? new Byte((byte) 1) : new Byte((byte) 0)}, this,
                changeQuickRedirect, false, 4663, new Class[]{int.class, boolean.class},
                GrouperChoiceBaseViewHolder.class);
        if (localPatchProxyResult.isSupported) {
            return (GrouperChoiceBaseViewHolder) localPatchProxyResult.result;
        }
        // Defaults needGone to false, so hiding keeps the view's space (INVISIBLE).
        return setVisible(viewId, visible, false);
    }

    public GrouperChoiceBaseViewHolder setVisible(int viewId, boolean visible, boolean needGone) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId), visible ? new Byte((byte) 1) : new Byte((byte) 0),
                needGone ? new Byte((byte) 1) : new Byte((byte) 0)}, this,
                changeQuickRedirect, false, 4664, new Class[]{int.class, boolean.class, boolean.class}, GrouperChoiceBaseViewHolder.class);
        if (localPatchProxyResult.isSupported) {
            return (GrouperChoiceBaseViewHolder) localPatchProxyResult.result;
        }
        View view = getView(viewId);
        // visible wins over needGone: (true, any) gives VISIBLE, (false, true) gives GONE, (false,
        // false) gives INVISIBLE.
        view.setVisibility(visible ? View.VISIBLE : (needGone ? View.GONE : View.INVISIBLE));
        return this;
    }

    public GrouperChoiceBaseViewHolder setLayoutParamsWH(int width, int height) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 4665, new Class[]{int.class, int.class},
                GrouperChoiceBaseViewHolder.class);
        if (localPatchProxyResult.isSupported) {
            return (GrouperChoiceBaseViewHolder) localPatchProxyResult.result;
        }
        // The item view must already hold RecyclerView.LayoutParams; otherwise the cast fails, or
        // with no params at all the field writes throw.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // MATCH_PARENT (-1) means leave this dimension unchanged: setLayoutParamsWH(200,
        // MATCH_PARENT) sets width to 200 and keeps the current height.
        if (width != RecyclerView.LayoutParams.MATCH_PARENT) {
            layoutParams.width = width;
        }
        if (height != RecyclerView.LayoutParams.MATCH_PARENT) {
            layoutParams.height = height;
        }
        // Setting the params again requests a new layout, so the size change takes effect.
        itemView.setLayoutParams(layoutParams);
        return this;
    }

    private SuningApplication getSuningApplication() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4666, new Class[0], SuningApplication.class);
        if (localPatchProxyResult.isSupported) {
            return (SuningApplication) localPatchProxyResult.result;
        }
        // Casts the application context, which throws ClassCastException if the app's Application
        // is a different type.
        return (SuningApplication) itemView.getContext().getApplicationContext();
    }

    @Override
    public void onClick(View v) {

        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4667, new Class[]{View.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        // Stale holders are skipped, so the listener never receives a holder without a usable
        // position.
        if (ignoreClickEvent()) {
            return;
        }
        // The item view itself maps to an item click; any other view registered through
        // setClickListener maps to a child click.
        if (v == itemView) {
            if (hasItemClickListener()) {
                baseMcAdapter.getOnItemClickListener().onItemClickListener(this);
            }
        } else {
            if (hasItemClickListener()) {
                baseMcAdapter.getOnItemClickListener().onItemChildClickListener(this, v);
            }
        }
    }

    /**
     * 忽略下点击事件
     */
    private boolean ignoreClickEvent() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4668, new Class[0], Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Boolean) localPatchProxyResult.result).booleanValue();
        }
        // RecyclerView reports NO_POSITION while an item is being removed or before a pending
        // layout places it, so a tap in that window is dropped.
        return getAdapterPosition() == RecyclerView.NO_POSITION || getLayoutPosition() == RecyclerView.NO_POSITION;
    }

    @Override
    public boolean onLongClick(View v) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4669, new Class[]{View.class}, Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Boolean) localPatchProxyResult.result).booleanValue();
        }
        if (ignoreClickEvent()) {
            return false;
        }
        // Only the item view raises the long-click callback; other views fall through.
        if (v == itemView) {
            if (hasItemClickListener()) {
                baseMcAdapter.getOnItemClickListener().onItemLongClickListener(this);
            }
            // Every branch returns false, so the long press is never reported as consumed.
            return false;
        }
        return false;
    }

    private boolean hasItemClickListener() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4670, new Class[0], Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Boolean) localPatchProxyResult.result).booleanValue();
        }
        // Both the adapter and its listener must be present; if either is null, clicks are dropped
        // without notice.
        return baseMcAdapter != null && baseMcAdapter.getOnItemClickListener() != null;
    }
}
