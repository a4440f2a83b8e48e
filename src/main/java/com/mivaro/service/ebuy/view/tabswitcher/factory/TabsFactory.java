/*
 * Static entry point that builds the tab-switcher parts: a Decorators object from a Context,
 * indicator objects of several kinds, Rules, switcher objects of several kinds, and a
 * TabsSwitcherMediator that joins one indicator to one switcher. Every method first hands its
 * arguments, their types and its return type to PatchProxy along with changeQuickRedirect; when
 * the result says the call is supported, that result is cast and returned. Otherwise a new default
 * instance is built, so each unpatched call yields a fresh object and nothing is cached.
 * createTabsSwitcher needs an indicator and a switcher that are already built.
 */
package com.mivaro.service.ebuy.view.tabswitcher.factory;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.base.BaseIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.base.BaseSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.base.OnPageChangedCallback;
import com.mivaro.service.ebuy.view.tabswitcher.base.TabsSwitcherMediator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.BannerIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.DoubleTitleCursorIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.IconIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.IconTitleCursorIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.PhotoIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.TitleCursorIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.TitleIconCursorIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.TitleIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.ToggleIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.WebIconTitleCursorIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.dropmenu.DropMenuIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.rule.Rules;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.AnchorSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.DataSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.FragmentSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.LayoutSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.PhotoSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.SvLayoutSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.SvVpLayoutSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.SvVpLvSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.VpLayoutSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.banner.BannerSwitcher;

public class TabsFactory {
    // Hot-fix hook; each factory method first lets an installed patch answer the call.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private, so the class is used only through its static methods.
     */
    private TabsFactory() {
    }

    public static Decorators createDecorators(Context context) {
        // Static methods pass null as the instance and true as the flag, while the instance
        // methods in TitleDecorator pass this and false. Each method here passes its own distinct
        // number.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,20452,new Class[]{Context.class},Decorators.class);
        if (result.isSupported){
            return (Decorators)result.result;
        }
        // The Context is handed to Decorators unchanged.
        return new Decorators(context);
    }

    public static DropMenuIndicator createDropMenuIndicator() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,20453,new Class[0],DropMenuIndicator.class);
        if (result.isSupported){
            return (DropMenuIndicator)result.result;
        }
        // The drop-menu indicator takes no arguments, so the hook gets empty argument and type
        // arrays.
        return new DropMenuIndicator();
    }

    /**
     * The Class argument only fixes D for the caller and is passed on to the hook; the fallback
     * path never reads it.
     */
    public static <D extends IconIndicator.Icon> BannerIndicator<D> createBannerIndicator(Class<D> iconDetailClassz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{iconDetailClassz},null,changeQuickRedirect,true,20454,new Class[]{Class.class},BannerIndicator.class);
        if (result.isSupported){
            // The hook's result is cast to the raw BannerIndicator, and by erasure D is not
            // checked at run time.
            return (BannerIndicator)result.result;
        }
        // The diamond infers D from the declared return type, so the new indicator matches the
        // caller's Class argument in type only.
        return new BannerIndicator<>();
    }

    /**
     * Same shape as createBannerIndicator, with D bounded by
     * DoubleTitleCursorIndicator.DoubleText.
     */
    public static <D extends DoubleTitleCursorIndicator.DoubleText> DoubleTitleCursorIndicator<D> createDoubleTitleCursorIndicator(Class<D> doubleTextClassz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{doubleTextClassz},null,changeQuickRedirect,true,20455,new Class[]{Class.class},DoubleTitleCursorIndicator.class);
        if (result.isSupported){
            return (DoubleTitleCursorIndicator)result.result;
        }
        return new DoubleTitleCursorIndicator<>();
    }

    /**
     * IconIndicator shares its bound, IconIndicator.Icon, with createBannerIndicator, so one item
     * class can satisfy both.
     */
    public static <D extends IconIndicator.Icon> IconIndicator<D> createIconIndicator(Class<D> iconDetailClassz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{iconDetailClassz},null,changeQuickRedirect,true,20456,new Class[]{Class.class},IconIndicator.class);
        if (result.isSupported){
            return (IconIndicator)result.result;
        }
        return new IconIndicator<>();
    }

    /**
     * IconTitleCursorIndicator and WebIconTitleCursorIndicator each bound D by their own nested
     * IconAndText type, so an item class must extend the type that belongs to the indicator it is
     * used with.
     */
    public static <D extends IconTitleCursorIndicator.IconAndText> IconTitleCursorIndicator<D> createIconTitleCursorIndicator(Class<D> iconAndTextClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{iconAndTextClass},null,changeQuickRedirect,true,20457,new Class[]{Class.class},IconTitleCursorIndicator.class);
        if (result.isSupported){
            return (IconTitleCursorIndicator)result.result;
        }
        return new IconTitleCursorIndicator<>();
    }

    /**
     * Same pattern as createIconTitleCursorIndicator, but with
     * WebIconTitleCursorIndicator.IconAndText as the bound.
     */
    public static <D extends WebIconTitleCursorIndicator.IconAndText> WebIconTitleCursorIndicator<D> createWebIconTitleCursorIndicator(Class<D> iconAndTextClassz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{iconAndTextClassz},null,changeQuickRedirect,true,20458,new Class[]{Class.class},WebIconTitleCursorIndicator.class);
        if (result.isSupported){
            return (WebIconTitleCursorIndicator)result.result;
        }
        return new WebIconTitleCursorIndicator<>();
    }

    /**
     * Unlike the generic indicators, this one is not parameterized and takes no Class argument.
     */
    public static TitleCursorIndicator createTitleCursorIndicator() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,20459,new Class[0],TitleCursorIndicator.class);
        if (result.isSupported){
            return (TitleCursorIndicator)result.result;
        }
        return new TitleCursorIndicator();
    }

    /**
     * D is bounded by PhotoIndicator.Photo. The matching PhotoSwitcher is built separately by
     * createPhotoSwitcher.
     */
    public static <D extends PhotoIndicator.Photo> PhotoIndicator<D> createPhotoIndicator(Class<D> srcClassz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{srcClassz},null,changeQuickRedirect,true,20460,new Class[]{Class.class},PhotoIndicator.class);
        if (result.isSupported){
            return (PhotoIndicator)result.result;
        }
        return new PhotoIndicator<>();
    }

    /**
     * TitleIconCursorIndicator has its own IconAndText bound, which is declared apart from the two
     * icon-title cursor indicators above.
     */
    public static <D extends TitleIconCursorIndicator.IconAndText> TitleIconCursorIndicator<D> createTitleIconCursorIndicator(Class<D> iconAndTextClazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{iconAndTextClazz},null,changeQuickRedirect,true,20461,new Class[]{Class.class},TitleIconCursorIndicator.class);
        if (result.isSupported){
            return (TitleIconCursorIndicator)result.result;
        }
        return new TitleIconCursorIndicator<>();
    }

    public static TitleIndicator createTitleIndicator() {
        // TitleIndicator and ToggleIndicator below are also non-generic and take no arguments.
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,20462,new Class[0],TitleIndicator.class);
        if (result.isSupported){
            return (TitleIndicator)result.result;
        }
        return new TitleIndicator();
    }

    public static ToggleIndicator createToggleIndicator() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,20463,new Class[0],ToggleIndicator.class);
        if (result.isSupported){
            return (ToggleIndicator)result.result;
        }
        return new ToggleIndicator();
    }

    /**
     * Rules is built here with no arguments; no other method in this class takes or returns it.
     */
    public static Rules createRules() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,20464,new Class[0],Rules.class);
        if (result.isSupported){
            return (Rules)result.result;
        }
        return new Rules();
    }

    /**
     * From here down to createVpLayoutSwitcher, every switcher takes no arguments and follows the
     * same hook-then-construct pattern.
     */
    public static AnchorSwitcher createAnchorSwitcher() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,20465,new Class[0],AnchorSwitcher.class);
        if (result.isSupported){
            return (AnchorSwitcher)result.result;
        }
        return new AnchorSwitcher();
    }

    public static BannerSwitcher createBannerSwitcher() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,20466,new Class[0],BannerSwitcher.class);
        if (result.isSupported){
            return (BannerSwitcher)result.result;
        }
        return new BannerSwitcher();
    }

    public static DataSwitcher createDataSwitcher() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,20467,new Class[0],DataSwitcher.class);
        if (result.isSupported){
            return (DataSwitcher)result.result;
        }
        // Each unpatched call builds a new switcher, so two mediators share one only if the caller
        // passes the same object to both.
        return new DataSwitcher();
    }

    public static FragmentSwitcher createFragmentSwitcher() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,20468,new Class[0],FragmentSwitcher.class);
        if (result.isSupported){
            return (FragmentSwitcher)result.result;
        }
        return new FragmentSwitcher();
    }

    public static LayoutSwitcher createLayoutSwitcher() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,20469,new Class[0],LayoutSwitcher.class);
        if (result.isSupported){
            return (LayoutSwitcher)result.result;
        }
        return new LayoutSwitcher();
    }

    public static PhotoSwitcher createPhotoSwitcher() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,20470,new Class[0],PhotoSwitcher.class);
        if (result.isSupported){
            return (PhotoSwitcher)result.result;
        }
        return new PhotoSwitcher();
    }

    public static SvLayoutSwitcher createSvLayoutSwitcher() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,20471,new Class[0],SvLayoutSwitcher.class);
        if (result.isSupported){
            return (SvLayoutSwitcher)result.result;
        }
        return new SvLayoutSwitcher();
    }

    public static SvVpLayoutSwitcher createSvVpLayoutSwitcher() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,20472,new Class[0],SvVpLayoutSwitcher.class);
        if (result.isSupported){
            return (SvVpLayoutSwitcher)result.result;
        }
        return new SvVpLayoutSwitcher();
    }

    public static SvVpLvSwitcher createSvVpLvSwitcher() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,20473,new Class[0],SvVpLvSwitcher.class);
        if (result.isSupported){
            return (SvVpLvSwitcher)result.result;
        }
        return new SvVpLvSwitcher();
    }

    public static VpLayoutSwitcher createVpLayoutSwitcher() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,20474,new Class[0],VpLayoutSwitcher.class);
        if (result.isSupported){
            return (VpLayoutSwitcher)result.result;
        }
        return new VpLayoutSwitcher();
    }

    /**
     * The wildcards let any indicator whose decorator type extends Decorators, and any switcher
     * whose callback type extends OnPageChangedCallback, be joined here.
     */
    public static TabsSwitcherMediator
    createTabsSwitcher(BaseIndicator<? extends Decorators> indicator, BaseSwitcher<? extends OnPageChangedCallback> conterSwitcher, int initPosition) {
        // initPosition is boxed into the Object array for the hook, while Integer.TYPE tells the
        // hook that the parameter is a primitive int.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{indicator,conterSwitcher,new Integer(initPosition)},null,changeQuickRedirect,true,20475,new Class[]{BaseIndicator.class,BaseSwitcher.class,Integer.TYPE},TabsSwitcherMediator.class);
        if (result.isSupported){
            return (TabsSwitcherMediator)result.result;
        }
        // Delegates to the mediator's own static factory, passing the indicator, the switcher and
        // initPosition through unchanged.
        return TabsSwitcherMediator.createTabsSwitcher(indicator, conterSwitcher, initPosition);
    }
}
