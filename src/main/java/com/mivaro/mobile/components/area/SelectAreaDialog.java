/*
 * Shows a bottom-anchored area or store picker. The dialog hosts a SelectAreaFragment, inflates
 * that fragment's view into its own layout, and relays the fragment's two callbacks (an address
 * chosen, the ship button pressed) to listeners registered on the dialog, dismissing itself after
 * each. The nested Builder gathers options into an arguments Bundle and attaches the listeners;
 * SelectAreaFragment.init receives those same arguments. The fragment must be built in
 * onCreateView before onStart forwards to it. Except for the constructor, the listener setters and
 * getName, every method first asks PatchProxy whether the call is handled elsewhere and, if so,
 * returns that result instead.
 */
package com.mivaro.mobile.components.area;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

public class SelectAreaDialog extends DialogFragment implements SelectAreaFragment.OnAreaSelectedListener, SelectAreaFragment.OnBtnShipClickListener {
    private static final String NAME = "SelectAreaDialog";
    /**
     * Argument keys written by the Builder. This class itself reads only KEY_AREA_TYPE and
     * KEY_DISPLAY_TITLE; the whole Bundle is also passed to SelectAreaFragment.init.
     */
    public static final String KEY_AREA_TYPE = "area_type";
    public static final String KEY_SELECT_FROM_START = "select_from_start";
    public static final String KEY_SNADDRESS = "sn_address";
    public static final String KEY_SUPPORT_CSHOP = "support_cshop";
    public static final String KEY_DISPLAY_TITLE = "display_title";
    /**
     * Values for KEY_AREA_TYPE. Here only TYPE_STORE changes behaviour (the store title), and
     * TYPE_CITY is the default when the key is absent.
     */
    public static final int TYPE_CITY = 1;
    public static final int TYPE_DISTRICT = 2;
    public static final int TYPE_TOWN = 3;
    public static final int TYPE_STORE = 4;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created anew in each onCreateView and driven by hand: its onCreateView and onStart are
     * called directly from this dialog rather than through a fragment transaction.
     */
    private SelectAreaFragment mSelectAreaFragment;
    private TextView tvTitle;

    public SelectAreaDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, its result replaces the whole body below;
        // the other patched methods open with the same check.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1558, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view = inflater.inflate(R.layout.cpt_dialog_select_area, container, false);

        tvTitle = (TextView) view.findViewById(R.id.tv_dialog_sa_title);

        // init must run before the fragment's onCreateView, because it hands over the activity and
        // this dialog's arguments. The listeners point back at this dialog so that its callbacks
        // can forward and then dismiss.
        mSelectAreaFragment = new SelectAreaFragment();
        mSelectAreaFragment.init(getActivity(), getArguments());
        mSelectAreaFragment.setOnAreaSelectedListener(this);
        mSelectAreaFragment.setOnBtnShipClickListener(this);

        View areaView = mSelectAreaFragment.onCreateView(inflater, container, savedInstanceState);
        FrameLayout fl = (FrameLayout) view.findViewById(R.id.fl_select_area);
        // The area view fills the container in both directions.
        fl.addView(areaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        view.findViewById(R.id.iv_dialog_sa_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1564, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Allows state loss so that closing does not throw if the host's state was already
                // saved.
                dismissAllowingStateLoss();
            }
        });

        initTitle();
        return view;
    }

    private void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = getArguments();
        int areaType = bundle.getInt(KEY_AREA_TYPE, TYPE_CITY);
        // The title is the store string for TYPE_STORE and the area string otherwise; any
        // non-empty KEY_DISPLAY_TITLE then overrides both. For example, type 4 with no display
        // title set keeps the store string. Arguments must already be set, as Builder.create does.
        int titleResId = R.string.cpt_chooseArea;
        if (areaType == TYPE_STORE) {
            titleResId = R.string.cpt_chooseStore;
        }

        tvTitle.setText(titleResId);
        String title = bundle.getString(KEY_DISPLAY_TITLE, "");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1560, new Class[]{Bundle.class}, Dialog.class);
        if (proxyResult.isSupported) {
            return (Dialog) proxyResult.result;
        }
        // setStyle must come before super.onCreateDialog, which builds the Dialog with the theme
        // chosen here; calling it afterwards would not affect this dialog.
        setStyle(STYLE_NO_FRAME, R.style.cpt_dialog_float_up);

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1561, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        Dialog dialog = getDialog();
        // Lets a tap outside the window close the picker, in addition to the close icon.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        window.getAttributes().width = metrics.widthPixels; // 宽度铺满
        // Multiplying before dividing keeps integer precision: a 1920-pixel-high screen gives 1920
        // * 3 / 4 = 1440 pixels, anchored to the bottom by the gravity call that follows.
        window.getAttributes().height = metrics.heightPixels * 3 / 4; // 高度占3/4
        window.setGravity(Gravity.BOTTOM);

        // Runs after the window is sized and relies on onCreateView having created the fragment.
        mSelectAreaFragment.onStart();
    }

    /**
     * Optional; when it is null, a selection still dismisses the dialog.
     */
    private OnAreaSelectedListener mAreaSelectedListener;

    public void setOnAreaSelectedListener(OnAreaSelectedListener listener) {
        mAreaSelectedListener = listener;
    }

    @Override
    public void onAreaSelected(SNAddress address) {
        if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 1562, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mAreaSelectedListener != null) {
            mAreaSelectedListener.onAreaSelected(address);
        }

        // Dismisses only after forwarding, so the listener runs while the dialog is still
        // attached.
        dismissAllowingStateLoss();
    }

    private OnBtnShipClickListener mOnBtnShipClickListener;

    public void setOnBtnShipClickListener(OnBtnShipClickListener l) {
        mOnBtnShipClickListener = l;
    }

    @Override
    public void onBtnShipClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1563, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mOnBtnShipClickListener != null) {
            mOnBtnShipClickListener.onBtnShipClicked();
        }

        dismissAllowingStateLoss();
    }

    public interface OnAreaSelectedListener {
        public void onAreaSelected(SNAddress address);
    }

    public interface OnBtnShipClickListener {
        public void onBtnShipClicked();
    }

    public String getName() {
        return NAME;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * One Bundle per builder: every dialog it creates receives this same object as its
         * arguments, so setters called after create also change the arguments of dialogs already
         * made.
         */
        private Bundle mmBundle = new Bundle();
        /**
         * The listeners are kept outside the Bundle and copied onto the dialog by create.
         */
        private OnAreaSelectedListener mmOnAreaSelectedListener;
        private OnBtnShipClickListener mmOnBtnShipClickListener;

        public Builder setAreaType(int type) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 1565, new Class[]{Integer.TYPE}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            mmBundle.putInt(KEY_AREA_TYPE, type);
            return this;
        }

        /**
         * This class never reads this flag or the cshop flag below; both reach SelectAreaFragment
         * only through the arguments passed to init.
         */
        public Builder setSelectFromStart(boolean selectFromStart) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(selectFromStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1566, new Class[]{Boolean.TYPE}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            mmBundle.putBoolean(KEY_SELECT_FROM_START, selectFromStart);
            return this;
        }

        public Builder setAddress(SNAddress address) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 1567, new Class[]{SNAddress.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            // Stored as a Parcelable, which SNAddress must implement for this call to compile.
            mmBundle.putParcelable(KEY_SNADDRESS, address);
            return this;
        }

        public Builder setStoreSupportCShop(boolean supportCShop) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(supportCShop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1568, new Class[]{Boolean.TYPE}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            mmBundle.putBoolean(KEY_SUPPORT_CSHOP, supportCShop);
            return this;
        }

        public Builder setDisplayTitle(String title) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 1569, new Class[]{String.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            mmBundle.putString(KEY_DISPLAY_TITLE, title);
            return this;
        }

        public Builder setOnAreaSelectedListener(OnAreaSelectedListener listener) {
            mmOnAreaSelectedListener = listener;
            return this;
        }

        public Builder setOnBtnShipClickListener(OnBtnShipClickListener l) {
            mmOnBtnShipClickListener = l;
            return this;
        }

        public SelectAreaDialog create() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1570, new Class[0], SelectAreaDialog.class);
            if (proxyResult.isSupported) {
                return (SelectAreaDialog) proxyResult.result;
            }
            // Arguments are set before the dialog is shown, which initTitle depends on; the
            // listeners may be null.
            SelectAreaDialog dialog = new SelectAreaDialog();
            dialog.setArguments(mmBundle);
            dialog.setOnAreaSelectedListener(mmOnAreaSelectedListener);
            dialog.setOnBtnShipClickListener(mmOnBtnShipClickListener);
            return dialog;
        }

        public void show(FragmentManager fragmentManager) {
            if (PatchProxy.proxy(new Object[]{fragmentManager}, this, changeQuickRedirect, false, 1571, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null manager is logged as an error and ignored, and no dialog is created.
            if (fragmentManager == null) {
                SuningLog.e(NAME, "show error : fragment manager is null.");
                return;
            }
            SelectAreaDialog dialog = create();
            SuningLog.d(NAME, "show.");
            // The fragment tag is always NAME, obtained through getName.
            dialog.show(fragmentManager, dialog.getName());
        }
    }
}
