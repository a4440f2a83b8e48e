/*
 * Wraps one RecyclerView row view, caches child lookups by id and offers chainable setters for
 * text, images, visibility, backgrounds and row size, each returning the holder so calls can be
 * strung together. Clicks on the row or on children registered through setClickListener, and long
 * clicks, come back to onClick and onLongClick. Those drop events for rows without a position and
 * otherwise forward to the owning adapter's item click listener when both exist. Each method
 * except the constructors and getResources first offers its call to Robust's PatchProxy, and when
 * an installed patch claims it, the patch's result is returned and the body below is skipped.
 */
package com.mivaro.mobile.grouper.homesearch.base;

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

/**
 * 描述: 适配器BaseViewHolder
 */
public class GrouperBaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Robust hook for this class, passed to every PatchProxy.proxy call below so a loaded patch
     * can take over that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * View holder
     */
    private final SparseArray<View> mViewHolder;
    /**
     * Resources
     */
    private final Resources mResources;
    /**
     * Base mc baseMcAdapter
     */
    private final GrouperBaseRvAdapter baseMcAdapter;
    /**
     * Context
     */
    private Context mContext;

    /**
     * Base view holder
     *
     * @param view view
     */
    public GrouperBaseViewHolder(View view) {
        // With no adapter, onClick and onLongClick never forward anything, because is$sNUll then
        // returns false.
        this(view, null);
    }

    /**
     * Base view holder
     *
     * @param view          view
     * @param baseMcAdapter base mc adapter
     */
    public GrouperBaseViewHolder(View view, GrouperBaseRvAdapter baseMcAdapter) {
        super(view);
        // May be null; it is read only when a click is forwarded to the adapter's listener.
        this.baseMcAdapter = baseMcAdapter;
        // Cache from view id to the child found for it, filled lazily by getView.
        mViewHolder = new SparseArray<>();
        // Resources are taken once here, and setText(int, int) resolves string ids through them.
        mResources = view.getContext().getResources();
        mContext = view.getContext();
    }

    /**
     * Get resources
     *
     * @return the resources
     */
    public Resources getResources() {
        return mResources;
    }

    /**
     * Get context
     *
     * @return the context
     */
    public Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 5346,
                new Class[]{}, Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        // Reads the context from itemView on each call, while loadImage uses the mContext stored
        // by the constructor.
        return itemView.getContext();
    }

    /**
     * Gets view
     *
     * @param <VIEW> the type parameter
     * @param id     the id
     * @return the view
     */
    public <VIEW extends View> VIEW getView(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this,
                changeQuickRedirect, false, 5347,
                new Class[]{int.class}, View.class);
        if (result.isSupported) {
            return (VIEW) result.result;
        }
        // The first call for an id searches the row with findViewById and stores the result, and
        // later calls return the stored view. A lookup that finds nothing stores null, which reads
        // as a miss, so the search runs again next time.
        View view = mViewHolder.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViewHolder.put(id, view);
        }
        // The cast is unchecked, so asking for a type the view does not have fails with
        // ClassCastException at the caller's assignment, not here.
        return (VIEW) view;
    }

    /**
     * Sets on item click enable
     *
     * @return the on item click enable
     */
    GrouperBaseViewHolder setOnItemClickEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 5348,
                new Class[]{}, GrouperBaseViewHolder.class);
        if (result.isSupported) {
            return (GrouperBaseViewHolder) result.result;
        }
        // Makes the holder the row's own click listener, so onClick sees view == itemView and
        // reports an item click. It is package-private, so only code in this package can turn it
        // on.
        itemView.setOnClickListener(this);
        return this;
    }

    /**
     * Sets back ground drawable
     *
     * @param id             the id
     * @param resDrawableSrc the res drawable src
     * @return the back ground drawable
     */
    public GrouperBaseViewHolder setBackGroundDrawable(int id, Drawable resDrawableSrc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, resDrawableSrc}, this,
                changeQuickRedirect, false, 5349,
                new Class[]{int.class, Drawable.class}, GrouperBaseViewHolder.class);
        if (result.isSupported) {
            return (GrouperBaseViewHolder) result.result;
        }
        // setBackground exists from API 16 (JELLY_BEAN); older devices go through the deprecated
        // setBackgroundDrawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getView(id).setBackground(resDrawableSrc);
        } else {
            getView(id).setBackgroundDrawable(resDrawableSrc);
        }
        return this;
    }

    /**
     * Sets click listener
     *
     * @param id the id
     * @return the click listener
     */
    public GrouperBaseViewHolder setClickListener(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this,
                changeQuickRedirect, false, 5350,
                new Class[]{int.class}, GrouperBaseViewHolder.class);
        if (result.isSupported) {
            return (GrouperBaseViewHolder) result.result;
        }
        // Clicks on this child reach onClick with a view other than itemView and are forwarded as
        // onItemChildClickListener with that view.
        getView(id).setOnClickListener(this);
        return this;
    }

    /**
     * Sets text
     *
     * @param id         the id
     * @param textString the text string
     * @return the text
     */
    public GrouperBaseViewHolder setText(int id, CharSequence textString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, textString}, this,
                changeQuickRedirect, false, 5351,
                new Class[]{int.class, CharSequence.class}, GrouperBaseViewHolder.class);
        if (result.isSupported) {
            return (GrouperBaseViewHolder) result.result;
        }
        // The view under id must be a TextView, or this assignment throws ClassCastException.
        TextView textView = getView(id);
        textView.setText(textString);
        return this;
    }

    /**
     * Sets text
     *
     * @param id       the id
     * @param textId   the text id
     * @return the text
     */
    public GrouperBaseViewHolder setText(int id, int textId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, textId}, this,
                changeQuickRedirect, false, 5352,
                new Class[]{int.class, int.class}, GrouperBaseViewHolder.class);
        if (result.isSupported) {
            return (GrouperBaseViewHolder) result.result;
        }
        // Resolves the string resource through the cached Resources and hands the text to the
        // CharSequence overload, so both paths end in the same setText.
        return setText(id, mResources.getString(textId));
    }

    /**
     * 加载图片
     *
     * @param id       ImageView id
     * @param imgUrl   图片url
     */
    public GrouperBaseViewHolder loadImage(int id, String imgUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, imgUrl}, this,
                changeQuickRedirect, false, 5353,
                new Class[]{int.class, String.class}, GrouperBaseViewHolder.class);
        if (result.isSupported) {
            return (GrouperBaseViewHolder) result.result;
        }
        ImageView imageView = getView(id);
        // Hands the URL and the ImageView found by id to Meteor, using the context stored at
        // construction.
        Meteor.with(mContext)
                .loadImage(imgUrl, imageView);
        return this;
    }


    /**
     * Sets visible
     *
     * @param id      the id
     * @param visible the visible
     * @return the visible
     */
    public GrouperBaseViewHolder setVisible(int id, boolean visible) {
        // The boolean travels to the patch boxed as a Byte (1 or 0), while the declared parameter
        // type stays boolean.class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, new Byte(visible ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 5354,
                new Class[]{int.class, boolean.class}, GrouperBaseViewHolder.class);
        if (result.isSupported) {
            return (GrouperBaseViewHolder) result.result;
        }
        // isGone defaults to false, so hiding through this overload makes the view INVISIBLE and
        // keeps its space.
        return setVisible(id, visible, false);
    }

    /**
     * Sets visible
     *
     * @param id      the id
     * @param visible the visible
     * @param isGone  the is gone
     * @return the visible
     */
    public GrouperBaseViewHolder setVisible(int id, boolean visible, boolean isGone) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, new Byte(visible ? (byte) 1 : (byte) 0),
                        new Byte(isGone ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 5355,
                new Class[]{int.class, boolean.class, boolean.class}, GrouperBaseViewHolder.class);
        if (result.isSupported) {
            return (GrouperBaseViewHolder) result.result;
        }
        // visible takes precedence: visible=true gives VISIBLE whatever isGone is, and
        // visible=false gives GONE when isGone is true, else INVISIBLE.
        int values = !visible ? (isGone ? View.GONE : View.INVISIBLE) : View.VISIBLE;
        getView(id).setVisibility(values);
        return this;
    }

    /**
     * set Item LayoutParams
     *
     * @param width  w
     * @param height h
     * @return base mc holder
     */
    public GrouperBaseViewHolder setLayoutParamsWH(int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{width, height}, this,
                changeQuickRedirect, false, 5356,
                new Class[]{int.class, int.class}, GrouperBaseViewHolder.class);
        if (result.isSupported) {
            return (GrouperBaseViewHolder) result.result;
        }
        // Needs itemView to already carry RecyclerView.LayoutParams, which the RecyclerView
        // assigns to its rows.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // -1 means leave that side unchanged, e.g. setLayoutParamsWH(200, -1) sets the width to
        // 200 px and keeps the height. Because -1 is also MATCH_PARENT, match_parent cannot be set
        // through this method.
        if (width != -1) {
            layoutParams.width = width;
        }
        if (height != -1) {
            layoutParams.height = height;
        }
        // Setting the params back requests a new layout; changing the fields alone would not
        // trigger one.
        itemView.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * Get SuningApplication
     *
     * @return SuningApplication
     */
    private SuningApplication getSuningApplication() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 5357,
                new Class[]{}, SuningApplication.class);
        if (result.isSupported) {
            return (SuningApplication) result.result;
        }
        // Casts the row's application context to the app's application class.
        return (SuningApplication) itemView.getContext().getApplicationContext();
    }

    /**
     * One handler serves both the row and every child registered by setClickListener, told apart
     * by which view was clicked.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this,
                changeQuickRedirect, false, 5358,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Events for a row whose adapter or layout position is NO_POSITION are dropped, because
        // such a click cannot be tied to a current item.
        if (ignoreClickEvent()) {
            return;
        }
        // The row itself reports an item click, and any other view reports a child click with that
        // view.
        if (view == itemView) {
            if (is$sNUll()) {
                baseMcAdapter.getOnItemClickListener().onItemClickListener(this);
            }
        } else if (is$sNUll()) {
            baseMcAdapter.getOnItemClickListener().onItemChildClickListener(this, view);
        }
    }

    /**
     * Ignore click event boolean
     *
     * @return the boolean
     */
    private boolean ignoreClickEvent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 5359,
                new Class[]{}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Either position being NO_POSITION is enough to ignore the event.
        return getAdapterPosition() == RecyclerView.NO_POSITION ||
                getLayoutPosition() == RecyclerView.NO_POSITION;
    }

    @Override
    public boolean onLongClick(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this,
                changeQuickRedirect, false, 5360,
                new Class[]{View.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (ignoreClickEvent()) {
            return false;
        }
        // Only long presses on the row itself are forwarded; child views get no long-click
        // callback here.
        if (view == itemView) {
            if (is$sNUll()) {
                baseMcAdapter.getOnItemClickListener().onItemLongClickListener(this);
            }
        }
        // Returns false in every case, so the long press is never reported as consumed.
        return false;
    }

    /**
     * Whether an adapter with an item click listener is attached
     *
     * @return the boolean
     */
    private boolean is$sNUll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 5361,
                new Class[]{}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when an adapter was given and it has an item click listener at this moment. It
        // is checked just before each forward, so a listener set or cleared later takes effect.
        return baseMcAdapter != null && baseMcAdapter.getOnItemClickListener() != null;
    }
}
