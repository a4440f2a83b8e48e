/*
 * Renders one category tab of a home tab menu and reports taps through OnMenuSelectListener.
 * Binding sets the name, a highlighted background and a smaller top margin for the selected tab.
 * It loads the icon, adding an http prefix to the URL for pg-interface menus. It stores the bound
 * position on the bean before wiring the click, so the listener receives a bean that knows its
 * place.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.HomeTabMenuBean;
import com.mivaro.mobile.microshop.home.screen.ScreenAdapter;
import com.mivaro.mobile.microshop.utils.CommonUtil;

public class HomeTabMenuCell extends BaseCell<BaseBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read by MenuClickListener on every tap instead of being copied into it.
     */
    OnMenuSelectListener listener;
    private int tabType;

    public HomeTabMenuCell(Activity mContext, BaseBean mData, int type, CellAdapter<BaseCell> mAdapter,
                           OnMenuSelectListener listener) {
        super(mData);
        this.mContext = mContext;
        this.tabType = type;
        this.mAdapter = mAdapter;
        this.listener = listener;
    }

    @Override
    public int getItemType() {
        // For example, tab type 3 gives view type 3000.
        return tabType * 1000;

    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9341, new Class[]{ViewGroup.class, int.class}, CellViewHolder.class);
        if (proxy.isSupported) {
            return (CellViewHolder) proxy.result;
        }
        // Inflated with no parent, so the root's XML layout attributes are not turned into layout
        // params here.
        return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_tab_menus, null));
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9342, new Class[]{CellViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // A cell without data removes itself. Any other data is cast to HomeTabMenuBean, so only
        // that type may be passed in.
        if (mData == null) {
            removeCurrentCell(this);
            return;
        }
        HomeTabMenuBean menuBean = (HomeTabMenuBean) mData;
        TextView tvName = (TextView) holder.itemView.findViewById(R.id.home_menu_name);
        tvName.setText(menuBean.getCateName());

        //选中标志
        RelativeLayout tabMenuLayout = (RelativeLayout) holder.itemView.findViewById(R.id.layout_tab_menu);
        // The selected tab gets the select drawable, and the others a flat f7f7f7 color.
        tabMenuLayout.setBackground(menuBean.isSelect() ? mContext.getResources().getDrawable(R.drawable.choice_menu_select_color) : new ColorDrawable(mContext.getResources().getColor(R.color.color_f7f7f7)));
        // The cast requires layout_tab_menu's parent to be a RelativeLayout. The selected tab sits
        // 3 scaled units from the top instead of 5, so it is 2 units higher.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabMenuLayout.getLayoutParams();
        if (menuBean.isSelect()) {
            layoutParams.topMargin = (int) ScreenAdapter.getInstance().scaleValue(3);
        } else {
            layoutParams.topMargin = (int) ScreenAdapter.getInstance().scaleValue(5);
        }
        // Setting the params again makes the changed margin take effect on the next layout.
        tabMenuLayout.setLayoutParams(layoutParams);

        //菜单图
        ImageView ivMenu = (ImageView) holder.itemView.findViewById(R.id.home_menu_img);
        // Pg-interface menus pass their icon URL through CommonUtil.ensureHttpPrefix, while others
        // load it unchanged; both fall back to the default image.
        if (!menuBean.isPgInterface()) {
                Meteor.with(mContext).loadImage(menuBean.getCateIconUrl(), ivMenu, R.mipmap.icon_default_img);
            } else {
                Meteor.with(mContext).loadImage(CommonUtil.ensureHttpPrefix(menuBean.getCateIconUrl()), ivMenu,
                        R.mipmap.icon_default_img);
            }
            // The position is refreshed on every bind because the listener receives only the bean.
            menuBean.setPosition(position);
            holder.itemView.setOnClickListener(new MenuClickListener(this, menuBean));
    }

    @Override
    public void initResource() {

    }

    @Override
    public void releaseResource() {

    }

    /**
     * onSelect receives the tapped menu bean, whose position was set in onBindViewHolder.
     */
    public interface OnMenuSelectListener {
        void onSelect(HomeTabMenuBean position);
    }
}
