/*
 * Shows a bottom dialog for picking a delivery address, with two pages in a ViewSwitcher: child 0
 * lists the user's saved receivers (SelectAddressFragment) and child 1 picks an area
 * (SelectAreaFragment). The dialog listens to both child fragments and relays their results to the
 * listeners it got from the Builder. Every relayed result also closes the dialog. The receiver
 * page can move to the area page through selectOtherAddress, and the back button returns to it.
 * Builder gathers the arguments Bundle and the listeners, then creates and shows the dialog.
 */
package com.mivaro.mobile.components.area;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

/**
 * 选择收获地址弹出框。
 */
public class SelectAddressDialog extends DialogFragment implements SelectAddressFragment.OnAddressSelectedListener,
        SelectAddressFragment.SelectOtherAddressListener, SelectAreaFragment.OnAreaSelectedListener,
        SelectAreaFragment.OnBtnShipClickListener {
    /**
     * Passed to every PatchProxy.proxy call of the dialog. When such a call reports isSupported,
     * its result is returned and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 设置参数，bundle的key。
    // 地址等级类型：1,2,3,4。
    public static final String KEY_AREA_TYPE = "area_type";
    // 是否从头开始选择。
    public static final String KEY_SELECT_FROM_START = "select_from_start";
    // 初始化选中的地址。
    public static final String KEY_SNADDRESS = "sn_address";
    // 初始化选中的收货地址。
    public static final String KEY_SNRECEIVER = "sn_receiver";
    //选择门店，是否包含cshop
    public static final String KEY_SUPPORT_CSHOP = "support_cshop";

    /**
     * Used both as the log tag and, through getName, as the fragment tag in Builder.show.
     */
    private static final String NAME = "SelectAddressDialog";
    // 显示地址到省市。
    public static final int TYPE_CITY = 1;
    // 显示地址到省市区。
    public static final int TYPE_DISTRICT = 2;
    // 显示地址到省市区街道。
    public static final int TYPE_TOWN = 3;
    // 显示地址到省市区街道，门店专项。
    public static final int TYPE_STORE = 4;

    // 页面布局切换。
    ViewSwitcher mViewSwitcher;
    /**
     * Visible only while the area page is shown after a switch from a non-empty receiver list.
     */
    View mBackButton;

    // 地址选择。
    private SelectAddressFragment mSelectAddressFragment;
    /**
     * The listener fields below are set only through Builder.create or the public setters, so each
     * may be null and is checked before use.
     */
    private OnAddressSelectedListener mAddressSelectedListener;

    private OnAreaSelectedListener mAreaSelectedListener;
    private OnBtnShipClickListener mOnBtnShipClickListener;

    // 其他地址选择，省市区选择。
    private SelectAreaFragment mSelectAreaFragment;

    /**
     * The framework needs a public no-argument constructor; configuration comes from Builder
     * instead.
     */
    public SelectAddressDialog() {
    }

    public String getName() {
        return NAME;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater,container,savedInstanceState},this,changeQuickRedirect,false,1532,new Class[]{LayoutInflater.class,ViewGroup.class,Bundle.class},View.class);
        if (result.isSupported){
            return (View) result.result;
        }else {
            // The layout must hold the back button, the close button and the empty ViewSwitcher
            // vs_dsa that the two pages are added to below.
            View view = inflater.inflate(R.layout.cpt_dialog_select_address, container, false);

            // 上一页，初始不可见。
            mBackButton = view.findViewById(R.id.iv_dsa_back);
            // Starts hidden because the switcher first shows child 0, the receiver list, which has
            // no page before it.
            mBackButton.setVisibility(View.INVISIBLE);
            mBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1539, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only acts on the area page (child 1). The animations slide the other way
                    // from the ones set in selectOtherAddress, so going back mirrors going
                    // forward.
                    if (mViewSwitcher.getDisplayedChild() == 1) {
                        // 收货地址页面。
                        mBackButton.setVisibility(View.INVISIBLE);
                        mViewSwitcher.setInAnimation(getActivity(), R.anim.cpt_slide_left_in);
                        mViewSwitcher.setOutAnimation(getActivity(), R.anim.cpt_slide_right_out);
                        mViewSwitcher.showPrevious();
                    }
                }
            });

            // 关闭。
            view.findViewById(R.id.iv_dsa_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1540, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Allowing state loss lets the close button work even after the activity has
                    // saved its state, where a plain dismiss would throw.
                    dismissAllowingStateLoss();
                }
            });

            // The order of the two addView calls fixes the indexes: the receiver list becomes
            // child 0 and the area picker child 1. The display checks in this class rely on that.
            mViewSwitcher = (ViewSwitcher) view.findViewById(R.id.vs_dsa);
            mSelectAddressFragment = new SelectAddressFragment();
            // Both child fragments get the same arguments Bundle, so keys such as KEY_SNRECEIVER
            // and KEY_AREA_TYPE reach whichever page reads them.
            mSelectAddressFragment.init(getActivity(), getArguments());
            mSelectAddressFragment.setSeletOtherAddressListener(this);
            mSelectAddressFragment.setOnAddressSelectedListener(this);
            // The child fragment is never added through a FragmentManager. Its onCreateView is
            // called directly and only its view is placed in the switcher.
            View selectAddressView = mSelectAddressFragment.onCreateView(inflater,
                    container, savedInstanceState);
            mViewSwitcher.addView(selectAddressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            // The area page is built up front even when it is never shown, so selectOtherAddress
            // can switch to it at once.
            mSelectAreaFragment = new SelectAreaFragment();
            mSelectAreaFragment.init(getActivity(), getArguments());
            mSelectAreaFragment.setOnAreaSelectedListener(this);
            mSelectAreaFragment.setOnBtnShipClickListener(this);
            View selectAreaView = mSelectAreaFragment.onCreateView(inflater,
                    container, savedInstanceState);
            mViewSwitcher.addView(selectAreaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            return view;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1533, new Class[]{Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        } else {
            // The style must be set before super.onCreateDialog builds the dialog, or the
            // frameless floating style would not apply.
            setStyle(STYLE_NO_FRAME, R.style.cpt_dialog_float_up);
            return super.onCreateDialog(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // A tap outside the window cancels the dialog, the same as the close button.
        getDialog().setCanceledOnTouchOutside(true);

        Window window = getDialog().getWindow();
        // Sizing uses the screen metrics at start time, so the size is worked out again each time
        // the dialog starts.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = dm.widthPixels;
        // The multiply happens before the divide, so a 1920 px screen gives 1920*3/4 = 1440 px.
        // Gravity BOTTOM then anchors that three-quarter-height window to the lower edge.
        wlp.height = dm.heightPixels * 3 / 4;
        window.setGravity(Gravity.BOTTOM);

        // Called by hand because the area fragment was created outside any fragment transaction.
        // This relies on onCreateView having run first so the field is set.
        mSelectAreaFragment.onStart();
    }

    @Override
    public void onAreaSelected(SNAddress address) {
        if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 1535, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
            return;
        }
        // 地址选择回调。
        if (mAreaSelectedListener != null) {
            mAreaSelectedListener.onAreaSelected(address);
        }
        // Closes the dialog even when no area listener was set, so a selection always ends the
        // dialog.
        dismissAllowingStateLoss();
    }

    // 点击配送，回调方法
    @Override
    public void onBtnShipClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mOnBtnShipClickListener != null) {
            mOnBtnShipClickListener.onBtnShipClicked();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onAddressSelected(SNReceiver receiver) {
        if (PatchProxy.proxy(new Object[]{receiver}, this, changeQuickRedirect, false, 1537, new Class[]{SNReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d(NAME, "select ---> " + receiver.getTotalAddress());
        // A receiver listener takes priority. Without one, the chosen receiver falls back to its
        // SNAddress and goes through onAreaSelected, which notifies the area listener and
        // dismisses. Either way the dialog closes.
        if (mAddressSelectedListener != null) {
            mAddressSelectedListener.onAddressSelected(receiver);
            dismissAllowingStateLoss();
        } else {
            onAreaSelected(receiver.getAddress());
        }
    }

    @Override
    public void selectOtherAddress(boolean isEmpty) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1538, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // 地址选择。
        if (mViewSwitcher.getDisplayedChild() == 0) {
            // With no saved receivers there is no list to go back to, so the back button stays
            // hidden. No animation is set in this branch, so the switch uses whatever animations
            // were last set on the switcher.
            if (isEmpty) {
                // 初次添加地址，不可返回。
                mBackButton.setVisibility(View.INVISIBLE);
            } else {
                mBackButton.setVisibility(View.VISIBLE);
                mViewSwitcher.setInAnimation(getActivity(), R.anim.cpt_slide_right_in);
                mViewSwitcher.setOutAnimation(getActivity(), R.anim.cpt_slide_left_out);
            }
            // The area page's selection is updated before it becomes visible, so it appears
            // already corrected.
            mSelectAreaFragment.correctSelectLine();   //修正选中地址
            mViewSwitcher.showNext();
        }
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        mAddressSelectedListener = listener;
    }

    public void setOnAreaSelectedListener(OnAreaSelectedListener listener) {
        mAreaSelectedListener = listener;
    }

    public void setOnBtnShipClickListener(OnBtnShipClickListener listener) {
        mOnBtnShipClickListener = listener;
    }

    public interface OnAddressSelectedListener {
        public void onAddressSelected(SNReceiver receiver);
    }

    public interface OnAreaSelectedListener {
        public void onAreaSelected(SNAddress snAddress);
    }

    //点击配送，回调方法
    public interface OnBtnShipClickListener {
        public void onBtnShipClicked();
    }

    /**
     * Collects settings into one Bundle and listeners into fields. create() hands both to a new
     * dialog.
     */
    static public class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The listeners are kept as fields, not in the Bundle, so only the setAreaType,
         * selectFromStart, address, receiver and cshop values pass through setArguments.
         */
        private OnAddressSelectedListener mmOnAddressSelectedListener;
        private OnAreaSelectedListener mmOnAreaSelectedListener;
        private OnBtnShipClickListener mmOnBtnShipClickListener;
        private Bundle mmBundle;

        public Builder() {
            mmBundle = new Bundle();
        }

        /**
         * The value is stored as given, with no check that it is one of TYPE_CITY to TYPE_STORE.
         */
        public Builder setAreaType(int areaType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(areaType)}, this, changeQuickRedirect, false, 1541, new Class[]{Integer.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                mmBundle.putInt(KEY_AREA_TYPE, areaType);
                return this;
            }
        }

        public Builder setSelectFromStart(boolean selectFromStart) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(selectFromStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1542, new Class[]{Boolean.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                mmBundle.putBoolean(KEY_SELECT_FROM_START, selectFromStart);
                return this;
            }
        }

        public Builder setAddress(SNAddress snAddress) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{snAddress}, this, changeQuickRedirect, false, 1543, new Class[]{SNAddress.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                // Stored under KEY_SNADDRESS for the pages to read as the initially selected
                // address.
                mmBundle.putParcelable(KEY_SNADDRESS, snAddress);
                return this;
            }
        }

        public Builder setReceiver(SNReceiver receiver) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{receiver}, this, changeQuickRedirect, false, 1544, new Class[]{SNReceiver.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                // Stored under KEY_SNRECEIVER, the same key string SelectAddressFragment reads to
                // mark the preselected receiver.
                mmBundle.putParcelable(KEY_SNRECEIVER, receiver);
                return this;
            }
        }

        /**
         * 门店是否支持C店，true 包含C店
         */
        public Builder setStoreSupportCShop(boolean val) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(val ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1545, new Class[]{Boolean.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                mmBundle.putBoolean(KEY_SUPPORT_CSHOP, val);
                return this;
            }
        }

        public Builder setOnAddressSelectedListener(OnAddressSelectedListener listener) {
            mmOnAddressSelectedListener = listener;
            return this;
        }

        public Builder setOnAreaSelectedListener(OnAreaSelectedListener listener) {
            mmOnAreaSelectedListener = listener;
            return this;
        }

        public Builder setOnBtnShipClickListener(OnBtnShipClickListener listener) {
            mmOnBtnShipClickListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog but passes it this Builder's own Bundle object. Any setter
         * used afterwards writes into that same Bundle.
         */
        public SelectAddressDialog create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1546, new Class[0], SelectAddressDialog.class);
            if (result.isSupported) {
                return (SelectAddressDialog) result.result;
            } else {
                SelectAddressDialog dialog = new SelectAddressDialog();
                dialog.setArguments(mmBundle);
                dialog.setOnAddressSelectedListener(mmOnAddressSelectedListener);
                dialog.setOnAreaSelectedListener(mmOnAreaSelectedListener);
                dialog.setOnBtnShipClickListener(mmOnBtnShipClickListener);
                return dialog;
            }
        }

        public void show(FragmentManager manager) {
            if (PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 1547, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null manager is logged and ignored, and no dialog is created.
            if (manager == null) {
                SuningLog.e(NAME, "show error : fragment manager is null.");
                return;
            }

            SelectAddressDialog dialog = create();
            SuningLog.d(NAME, "show.");
            // The tag is NAME, so a lookup by tag in the same manager finds the dialog under
            // "SelectAddressDialog".
            dialog.show(manager, dialog.getName());
        }
    }
}
