/*
 * Supplies image pages to a ViewPager for a looping image carousel. setItemNum and setImageUrlList
 * should be called before the pager asks for pages. The count decides whether the pager acts as
 * endless, and each page maps its position back into the URL list with a modulo. Pages are
 * inflated on demand in instantiateItem, added to the container and returned as their own key, so
 * isViewFromObject is a plain identity check and destroyItem only removes the view. Its patchable
 * methods first let PatchProxy take over when the patch redirect reports the call as supported.
 */
package com.mivaro.mobile.smallshop.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.smallshop.R;

import java.util.List;

public class ShopImageAdapter extends PagerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final LayoutInflater inflater;
    private final Context mContext;
    List<String> advertUrls;
    /**
     * Number of real images; it sets both the page count and how positions wrap.
     */
    private int mNum;

    public ShopImageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setItemNum(int num) {
        this.mNum = num;
    }

    public void setImageUrlList(List<String> list) {
        this.advertUrls = list;
    }

    @Override
    public int getCount() {
        // With two or more images the pager reports Integer.MAX_VALUE pages so swiping seems
        // endless; with 0 or 1 it reports a single page.
        return mNum > 1 ? Integer.MAX_VALUE : 1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 12093, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The object is the view that instantiateItem added and returned.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 12094, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        View view = inflater.inflate(R.layout.adapter_item_sad, container, false);
        ShopImageHodler imageHodler = new ShopImageHodler(view);
        // Makes the page fill the container in both directions.
        view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setTag(imageHodler);
        // Wraps the virtual position into the image list: with mNum 3, position 7 gives 7 % 3 = 1.
        // When mNum is 0 the position is used as is, which is 0 because getCount then reports one
        // page.
        final int realPos = mNum > 0 ? position % mNum : position;
        // Skips loading when the list is missing, shorter than the wrapped index, or holds null
        // there, leaving the page without an image.
        if (advertUrls != null && realPos < advertUrls.size() && advertUrls.get(realPos) != null) {
            String imgUrl = advertUrls.get(realPos);
            Meteor.with(mContext).loadImage(imgUrl, imageHodler.shop_advert_iv);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12095, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (advertUrls != null && realPos < advertUrls.size() && !(TextUtils.isEmpty(advertUrls.get(realPos)))){

                }

            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }


    /**
     * Holds the page's image view; instantiateItem stores it as the view tag.
     */
    public class ShopImageHodler {

        public final ImageView shop_advert_iv;

        public ShopImageHodler(View view) {
            shop_advert_iv = (ImageView) view.findViewById(R.id.iv);
            // FIT_XY stretches each image to the view's bounds without keeping its aspect ratio.
            shop_advert_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }
}
