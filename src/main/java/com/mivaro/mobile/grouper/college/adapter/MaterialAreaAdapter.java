/*
 * Renders one material-area list cell from a MaterialAreaBean.DataBean: a title from the first
 * tag, a copy text from the second node, and a nine-grid of images from the first node's tags. The
 * copy button puts the copy text on the clipboard. The share button opens
 * MaterialCreateShareActivity with the title, the first tag's ids and the image URLs. The row
 * collapses to zero height unless all three parts have content. Every method first asks the Robust
 * PatchProxy whether a loaded patch replaces it, and returns early if one does.
 */
package com.mivaro.mobile.grouper.college.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToast;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.college.bean.MaterialAreaBean;
import com.mivaro.mobile.grouper.college.ui.MaterialCreateShareActivity;
import com.mivaro.mobile.grouper.college.view.ImageInfo;
import com.mivaro.mobile.grouper.college.view.NineGridView;
import com.mivaro.mobile.grouper.college.view.NineGridViewAdapter;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 素材专区
 */
public class MaterialAreaAdapter extends BaseCell<BaseBean> {
    /**
     * Robust patch redirect checked by every PatchProxy.proxy call below; when a patch reports the
     * call as supported, the patched code's result is used and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplied by the constructor and used only by the nine-grid image callback set in
     * onBindViewHolder.
     */
    ImageLoader mImageLoader1;

    /**
     * Used only to derive the item type.
     */
    private int mCount;

    public MaterialAreaAdapter(Activity context, BaseBean data, int count, ImageLoader loader) {
        super(data);
        mContext = context;
        mCount = count;
        mImageLoader1 = loader;
    }

    @Override
    public int getItemType() {
        // For example, a count of 3 gives type 3000, so cells built with different counts report
        // different view types.
        return 1000 * mCount;
    }

    @Override
    public void initResource() {

    }

    @Override
    public CellViewHolder onCreateViewHolder(final ViewGroup viewGroup, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(type)}, this, changeQuickRedirect, false, 4984, new Class[]{ViewGroup.class, Integer.TYPE}, CellViewHolder.class);
        if (proxy.isSupported) {
            return (CellViewHolder) proxy.result;
        }
        // Inflated without attaching; the parent is passed only so the root's layout params are
        // created for it.
        return new CellViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_material_area, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4985, new Class[]{CellViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only DataBean content is bound; any other BaseBean leaves the inflated or recycled views
        // untouched.
        if (!(mData instanceof MaterialAreaBean.DataBean)) {
            return;
        }
        final MaterialAreaBean.DataBean data = (MaterialAreaBean.DataBean) mData;
        TextView tvTitle = holder.itemView.findViewById(R.id.ad_title);
        RelativeLayout rlItem = holder.itemView.findViewById(R.id.rl_content);
        NineGridView ngvNineGrid = holder.itemView.findViewById(R.id.ngv_item_ninegrid);
        final TextView tvCopyWriting = holder.itemView.findViewById(R.id.tv_latest_comnent);
        TextView tvCopy = holder.itemView.findViewById(R.id.tv_copy);
        TextView tvShare = holder.itemView.findViewById(R.id.tv_share);
        View vTopLine = holder.itemView.findViewById(R.id.v_top_Line);

        // The top divider shows only on the first row.
        if (position == 0) {
            vTopLine.setVisibility(View.VISIBLE);
        } else {
            vTopLine.setVisibility(View.GONE);
        }
        //九宫格图片加载框架
        NineGridView.setImageLoader(new NineGridView.ImageLoader() {

            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, imageView, url}, this, changeQuickRedirect, false, 4988, new Class[]{Context.class, ImageView.class, String.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }

                // The loader is set on the NineGridView class on every bind, and each image it
                // displays goes through mImageLoader1.
                mImageLoader1.loadImage(url, imageView);
            }
        });

        if (data == null) {
            return;
        }

        // 九宫格图片List集合
        List<String> listBigImage = new ArrayList<>();
        // Each flag records whether its part received content; together they decide the row height
        // at the end.
        boolean showTitle = false, showCopyWriting = false, showNineGrid = false;
        // 文集标题
        if (data.getTag() != null && data.getTag().size() > 0 && data.getTag().get(0) != null) {
            // Needs a non-empty tag list with a non-null first entry; otherwise the title is
            // cleared so recycled text is not shown.
            tvTitle.setText(data.getTag().get(0).getElementName());
            showTitle = true;
        } else {
            tvTitle.setText("");
        }
        // 最新评论文案
        if (data.getNodes() != null && data.getNodes().size() > 1 && data.getNodes().get(1) != null && data.getNodes().get(1).getTag() != null && data.getNodes().get(1).getTag().size() > 0 && data.getNodes().get(1).getTag().get(0) != null) {
            // The copy text comes from node index 1, so at least two nodes are required; otherwise
            // the view is cleared.
            tvCopyWriting.setText(data.getNodes().get(1).getTag().get(0).getElementName());
            showCopyWriting = true;
        } else {
            tvCopyWriting.setText("");
        }

        // 九宫格图片
        if (data.getNodes() != null && data.getNodes().size() > 0 && data.getNodes().get(0) != null && data.getNodes().get(0).getTag() != null && data.getNodes().get(0).getTag().size() > 0) {
            // Node index 0 holds the image tags, and its first tag also carries the ids sent when
            // sharing.
            final List<MaterialAreaBean.DataBean.NodesBean.TagBean> tagBeanList = data.getNodes().get(0).getTag();
            // These four values are captured by the share listener, so they reflect the data at
            // bind time, not at click time.
            final String typeId = tagBeanList.get(0).getColor();                               //内容ID
            final String merchantCode = tagBeanList.get(0).getElementDesc();                   //M/P/S货号
            final String goodsCode = tagBeanList.get(0).getElementName();                      //商品编码
            final String goodsType = tagBeanList.get(0).getProductSpecialFlag();               //商品标记

            List<ImageInfo> imageInfo = new ArrayList<>();
            //九宫格处理
            if (tagBeanList.size() <= 2) {
                // Tag count sets the image count: 1–2 tags show only the first image, 3–4 show
                // all, exactly 5 show 4, 6–8 show 6, and 9 or more show the first 9. For example,
                // 7 tags give a 6-image grid. listBigImage receives the same URLs in the same
                // order.
                ImageInfo info = new ImageInfo();
                // Each full URL is EnvironmentUrls.libUrl with the tag's picUrl appended.
                info.setImageUrl(EnvironmentUrls.libUrl + tagBeanList.get(0).getPicUrl());
                imageInfo.add(info);
                listBigImage.add(EnvironmentUrls.libUrl + tagBeanList.get(0).getPicUrl());
            } else if (tagBeanList.size() > 2 && tagBeanList.size() < 5) {
                for (int i = 0; i < tagBeanList.size(); i++) {
                    ImageInfo info = new ImageInfo();
                    info.setImageUrl(EnvironmentUrls.libUrl + tagBeanList.get(i).getPicUrl());
                    listBigImage.add(EnvironmentUrls.libUrl + tagBeanList.get(i).getPicUrl());
                    imageInfo.add(info);
                }
            } else if (tagBeanList.size() == 5) {
                for (int i = 0; i < 4; i++) {
                    ImageInfo info = new ImageInfo();
                    info.setImageUrl(EnvironmentUrls.libUrl + tagBeanList.get(i).getPicUrl());
                    listBigImage.add(EnvironmentUrls.libUrl + tagBeanList.get(i).getPicUrl());
                    imageInfo.add(info);
                }
            } else if (tagBeanList.size() > 5 && tagBeanList.size() < 9) {
                for (int i = 0; i < 6; i++) {
                    ImageInfo info = new ImageInfo();
                    info.setImageUrl(EnvironmentUrls.libUrl + tagBeanList.get(i).getPicUrl());
                    listBigImage.add(EnvironmentUrls.libUrl + tagBeanList.get(i).getPicUrl());
                    imageInfo.add(info);
                }
            } else {
                // Reads indices 0 to 8, which exist because this branch is reached only with 9 or
                // more tags.
                for (int i = 0; i < 9; i++) {
                    ImageInfo info = new ImageInfo();
                    info.setImageUrl(EnvironmentUrls.libUrl + tagBeanList.get(i).getPicUrl());
                    listBigImage.add(EnvironmentUrls.libUrl + tagBeanList.get(i).getPicUrl());
                    imageInfo.add(info);
                }
            }
            // Set whenever node 0 has any tags, since every branch above adds at least one image.
            showNineGrid = true;
            NineGridViewAdapter nineGridViewAdapter = new NineGridViewAdapter(mContext, imageInfo);
            ngvNineGrid.setAdapter(nineGridViewAdapter);
            // Both click listeners are attached only when node 0 has image tags.
            tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4989, new Class[]{View.class}, Void.TYPE);
                    if (proxy.isSupported) {
                        return;
                    }

                    // Copies whatever the copy text view shows when clicked.
                    setClickCopy(tvCopyWriting);
                }
            });

            tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4990, new Class[]{View.class}, Void.TYPE);
                    if (proxy.isSupported) {
                        return;
                    }

                    //分享素材
                    Intent shareIntent = new Intent(mContext, MaterialCreateShareActivity.class);
                    // The title is read from the title view at click time and trimmed; the ids and
                    // image URLs come from this bind.
                    Bundle bundle = new Bundle();
                    bundle.putString("activity_title", tvTitle.getText().toString().trim());
                    bundle.putString("typeId", typeId);
                    bundle.putString("merchantCode", merchantCode);
                    bundle.putString("goodsCode", goodsCode);
                    bundle.putString("goodsType", goodsType);
                    // The cast holds because listBigImage is an ArrayList, which implements
                    // Serializable.
                    bundle.putSerializable("image_list", (Serializable) listBigImage);
                    // The extras are nested under one bundle key, so the receiving activity must
                    // unwrap "bundle_activity_key" before reading them.
                    shareIntent.putExtra("bundle_activity_key", bundle);
                    // mContext is the Activity given to the constructor, so the share screen
                    // starts in that activity's task.
                    mContext.startActivity(shareIntent);
                }
            });
        }
        // If any of the title, copy text or images is missing, the whole content block collapses.
        isShowLine(rlItem, showTitle && showCopyWriting && showNineGrid);

    }

    private void isShowLine(View view, boolean boo) {
        // Collapses or restores a view by changing its layout height rather than its visibility.
        // The boolean is boxed as a Byte for the patch hook.
        if (PatchProxy.proxy(new Object[]{view, new Byte(boo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4986, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Assumes the view's parent is a RelativeLayout; any other parent's params would fail this
        // cast.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (boo) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // A height of 0 hides the block but keeps it VISIBLE, and WRAP_CONTENT later restores
            // it.
            layoutParams.height = 0;
        }
        view.setLayoutParams(layoutParams);
    }

    //复制点击事件
    final void setClickCopy(TextView tvCopyWriting) {
        if (PatchProxy.proxy(new Object[]{tvCopyWriting}, this, changeQuickRedirect, false, 4987, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }

        // If the clipboard service is unavailable, the click is silently ignored.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb == null) {
            return;
        }
        // A null view clears the clipboard to an empty string with no toast. Otherwise the trimmed
        // text is copied and a confirmation toast is shown.
        if (tvCopyWriting == null) {
            cmb.setText("");
        } else {
            cmb.setText(tvCopyWriting.getText().toString().trim());
            SuningToast.showMessage(mContext, "文案已复制");
        }
    }
}
