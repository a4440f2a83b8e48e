/*
 * Builds a tab strip of photos with cursor behaviour from AbstractCursorIndicator. Data reaches
 * the base class through the varargs willIndicate, either directly or from an ArrayList converted
 * by convertList2Array. getView creates each tab's ImageView from the item's remote photo URL and
 * default resource id, appends it to mViewHolders and wraps it in a horizontal layout. No
 * selection callbacks are overridden, so selection handling comes entirely from the base class.
 * Each method first lets PatchProxy supply the result when it reports isSupported.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.layer.IconLayer;
import com.mivaro.service.ebuy.view.tabswitcher.layer.LayoutLayer;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * 照片指标器
 */
public class PhotoIndicator<D extends PhotoIndicator.Photo> extends AbstractCursorIndicator<Decorators, D, ImageView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 照片
     */
    public interface Photo{
        String getRemotePhotoUrl();
        int getDefaultPhotoResId();
    }

    @Override
    public PhotoIndicator<D> setDecorators(Decorators decorators) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{decorators}, this, changeQuickRedirect, false, 20530,
                new Class[]{Decorators.class}, PhotoIndicator.class);
        if (result.isSupported) {
            return (PhotoIndicator) result.result;
        }
        super.setDecorators(decorators);
        return this;
    }

    @Override
    public PhotoIndicator<D> willIndicate(HorizontalScrollView horizontalScrollView, D... datas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{horizontalScrollView, datas}, this, changeQuickRedirect, false, 20531,
                new Class[]{HorizontalScrollView.class, Photo[].class}, PhotoIndicator.class);
        if (result.isSupported) {
            return (PhotoIndicator) result.result;
        }
        // Unlike IconIndicator, the array is not kept here; it is passed straight to the base
        // class, even when it is null or empty.
        super.willIndicate(horizontalScrollView, datas);
        return this;
    }

    public PhotoIndicator<D> willIndicate(HorizontalScrollView horizontalScrollView, ArrayList<D> datas){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{horizontalScrollView, datas}, this, changeQuickRedirect, false, 20532,
                new Class[]{HorizontalScrollView.class, ArrayList.class}, PhotoIndicator.class);
        if (result.isSupported) {
            return (PhotoIndicator) result.result;
        }
        // A null or empty list never reaches the varargs overload, so the base class sees no call
        // at all.
        if(null != datas && !datas.isEmpty()){
            D[] array = convertList2Array(datas);
            // Goes through the varargs overload so that its PatchProxy check also applies to list
            // input.
            willIndicate(horizontalScrollView, array);
        }
        return this;
    }

    private D[] convertList2Array(ArrayList<D> datas){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 20533,
                new Class[]{ArrayList.class}, Photo[].class);
        if (result.isSupported) {
            return (D[]) result.result;
        }
        // A generic D[] cannot be created directly, so the array takes the Photo component type,
        // which every element satisfies whatever its implementation class.
        D[] array = (D[]) Array.newInstance(Photo.class, datas.size());
        for (int i = 0; i < array.length; i++){
            array[i] = datas.get(i);
        }
        return array;
    }

    @Override
    public View getView(int index, D data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), data}, this, changeQuickRedirect,
                false, 20534, new Class[]{int.class, Photo.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Context context = mHorizontalScrollView.getContext();
        // IconLayer.createPhoto receives both the URL and the default resource id, styled with the
        // icon decorator; photos have no decorator of their own.
        ImageView photo = IconLayer.createPhoto(context, data.getRemotePhotoUrl(), data.getDefaultPhotoResId(), mDecorators.getIconDecorator());
        // Appended once per call, so positions in mViewHolders follow the order in which getView
        // runs.
        mViewHolders.add(photo);
        return LayoutLayer.createHorizontalLayout(context, photo);
    }

    @Override
    public Decorators getDefaultDecorators(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20535,
                new Class[]{Context.class}, Decorators.class);
        if (result.isSupported) {
            return (Decorators) result.result;
        }
        // Builds a new Decorators from the context on every call, the same default used by the
        // other indicators.
        return new Decorators(context);
    }
}
