/*
 * Shows the user's saved delivery receivers in a list and reports either a tapped receiver or a
 * request to pick another address. init must run before onCreateView, since it supplies the
 * activity and the UserService that the list and the query need. onCreateView wires the "select
 * other" button and the adapter, then starts an asynchronous receiver query. A non-empty filtered
 * result fills the adapter. An empty result, a result emptied by filtering, or a failed query
 * calls seletOtherAddress(true), which posts the request to SelectOtherAddressListener.
 */
package com.mivaro.mobile.components.area;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择收获地址视图。
 */
public class SelectAddressFragment extends Fragment implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same key string as SelectAddressDialog.KEY_SNRECEIVER, so the receiver put in by the
     * dialog's Builder is found here.
     */
    public static final String KEY_SNRECEIVER = "sn_receiver";

    private View mView;
    private OnAddressSelectedListener mAddressSelectedListener;
    SelectOtherAddressListener mSelectOtherListener;
    AddressAdapter mAdapter;
    SNReceiver mSelectReceiver;

    private Activity mActivity;
    private UserService userService;

    /**
     * Checks the activity before using it. The instanceof test also rejects a null application,
     * and either failure throws IllegalStateException instead of leaving userService unset.
     */
    public void init(Activity activity, Bundle arguments) {
        if (PatchProxy.proxy(new Object[]{activity,arguments},this,changeQuickRedirect,false,1548,new Class[]{Activity.class,Bundle.class},Void.TYPE).isSupported){
            return;
        }
        if (activity == null) {
            throw new IllegalStateException("activity can not be null.");
        }
        mActivity = activity;
        Application application = mActivity.getApplication();
        if (application == null || !(application instanceof SNApplication)) {
            throw new IllegalStateException("the application should implements SNApplication.");
        }
        userService = ((SNApplication) application).getUserService();
        // Stores the arguments on this unattached fragment so initData can read them through
        // getArguments.
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater,container,savedInstanceState},this,changeQuickRedirect,false,1549,new Class[]{LayoutInflater.class, ViewGroup.class,Bundle.class},View.class);
        if (result.isSupported){
            return (View) result.result;
        }else {
            mView = inflater.inflate(R.layout.cpt_fragment_select_address, container, false);

            // 选择其他区域。
            mView.findViewById(R.id.btn_dsa_select_other).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,1554,new Class[]{View.class},Void.TYPE).isSupported){
                        return;
                    }
                    // False marks a user-chosen switch, so the dialog shows its back button for
                    // returning to this list.
                    seletOtherAddress(false);
                }
            });

            mAdapter = new AddressAdapter(mActivity);
            ListView listView = (ListView) mView.findViewById(R.id.lv_dialog_select_address);
            listView.setOnItemClickListener(this);
            // The empty view covers the time before the query returns and any list the adapter
            // leaves empty.
            listView.setEmptyView(mView.findViewById(R.id.view_dsa_empty));
            listView.setAdapter(mAdapter);

            // Starts the query only after mAdapter exists, since the success callback writes into
            // it.
            initData();

            return mView;
        }

    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1550,new Class[0],Void.TYPE).isSupported){
            return;
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The receiver marked as preselected. It stays null when no arguments or no such key
            // are present, and is handed to the adapter with the list.
            mSelectReceiver = arguments.getParcelable(KEY_SNRECEIVER);
        }
        // 显示收货地址列表。
        userService.queryReceiverList2( false, new UserService.QueryReceiverListCallback() {
            @Override
            public void onQuerySuccess(List<SNReceiver> receivers) {
                if (PatchProxy.proxy(new Object[]{receivers},this,changeQuickRedirect,false,1555,new Class[]{List.class},Void.TYPE).isSupported){
                    return;
                }
                // The query may return after the fragment is gone; in that case the result is
                // dropped without touching the adapter or the listener.
                if (hasDetached()) {
                    return;
                }

                if (receivers == null || receivers.isEmpty()) {
                    // 初次添加，没有已存在的地址。
                    seletOtherAddress(true);
                } else {
                    // 存在的地址。
                    List<SNReceiver> list = new ArrayList<>();
                    // Illegal and self-pickup receivers are filtered out. For example, three
                    // receivers that are two self-pickup and one illegal leave an empty list,
                    // which is handled like no receivers at all.
                    for (SNReceiver receiver : receivers) {
                        if (!receiver.isIllegal() && !receiver.isSelfPick()) {
                            list.add(receiver);
                        }
                    }
                    if(list.isEmpty()){
                        seletOtherAddress(true);
                    } else {
                        mAdapter.notify(list, mSelectReceiver);
                    }
                }
            }

            @Override
            public void onQueryFail(int errorCode, String errorMessage) {
                if (PatchProxy.proxy(new Object[]{errorCode,errorMessage},this,changeQuickRedirect,false,1556,new Class[]{Integer.TYPE,String.class},Void.TYPE).isSupported){
                    return;
                }
                // A failed query is treated the same as having no receivers: the area page opens
                // without a back button.
                seletOtherAddress(true);
            }
        });

    }

    final void seletOtherAddress(final boolean isEmpty) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEmpty ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,1551,new Class[]{boolean.class},Void.TYPE).isSupported){
            return;
        }
        // 选择其他收货地址。
        StatisticsTools.setClickEvent("14000510");
        if (mSelectOtherListener != null) {
            // Posting onto mView defers the listener call to the view's message queue, so it runs
            // after the current click or query callback returns. mView is only set in
            // onCreateView, and both callers come after it.
            mView.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1557,new Class[0],Void.TYPE).isSupported){
                        return;
                    }
                    mSelectOtherListener.selectOtherAddress(isEmpty);
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent,view,position,id},this,changeQuickRedirect,false,1552,new Class[]{AdapterView.class,View.class,int.class,long.class},Void.TYPE).isSupported){
            return;
        }
        if (mAddressSelectedListener != null) {
            // The position indexes the adapter's current data. Nothing happens without a listener.
            SNReceiver receiver = mAdapter.getItem(position);
            mAddressSelectedListener.onAddressSelected(receiver);
        }
    }

    public void setSeletOtherAddressListener(SelectOtherAddressListener listener) {
        mSelectOtherListener = listener;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        mAddressSelectedListener = listener;
    }

    public interface OnAddressSelectedListener {
        public void onAddressSelected(SNReceiver receiver);
    }

    public interface SelectOtherAddressListener {
        public void selectOtherAddress(boolean isEmpty);
    }

    final boolean hasDetached() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1553,new Class[0],Boolean.TYPE);
        if (result.isSupported){
            return (Boolean) result.result;
        }else {
            // Also true when init never ran, because mActivity is only set there.
            return isDetached() || mActivity == null;
        }
    }
}
