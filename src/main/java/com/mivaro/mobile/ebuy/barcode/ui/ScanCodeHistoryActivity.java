/*
 * Shows the saved scan history as a list and lets the user reopen, delete or clear entries.
 * onCreate inflates the layout, binds the views and the HistoryAdapter in dismissMenu, then starts
 * HistoryLoadTask through createMenuActionView. Outside edit mode, a tap routes the record through
 * ScanResultRouter and a long press asks to delete that entry. In edit mode a bottom bar shows one
 * confirm button. Messages with what 123 reach HistoryHandler, which calls refreshDeleteButton to
 * update hasCheckedItems and the button label; that flag then decides which dialog the confirm
 * button opens.
 */
package com.mivaro.mobile.ebuy.barcode.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.adapter.HistoryAdapter;
import com.mivaro.mobile.ebuy.barcode.base.BarcodeBaseActivity;
import com.mivaro.mobile.ebuy.barcode.base.TitleBar;
import com.mivaro.mobile.ebuy.barcode.helper.ScanResultRouter;
import com.mivaro.mobile.ebuy.barcode.model.BarcodeRecord;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 扫码历史记录页
 */
public class ScanCodeHistoryActivity extends BarcodeBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Robust patch hook; whenever PatchProxy reports a patch as supported, a method uses the patch
     * result instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    TextView emptyView;
    ListView historyList;
    HistoryAdapter historyAdapter;
    /**
     * True while the list is in selection mode; item taps and long presses then do nothing, and
     * bottomLayout is visible.
     */
    boolean editMode = false;
    /**
     * Title-bar text button, assigned only in initTitleBar; toggleEditMode and showEmptyState
     * dereference it, so they depend on initTitleBar having run.
     */
    TextView chooseText;
    LinearLayout bottomLayout;
    private Button confirmButton;
    /**
     * Handed to HistoryAdapter; it holds this activity only weakly, see HistoryHandler.
     */
    final Handler handler = new HistoryHandler(this);
    /**
     * Created on the first item tap and reused afterwards.
     */
    private ScanResultRouter recordActions;
    /**
     * Whether any adapter item was selected at refreshDeleteButton's last scan; showEmptyState and
     * deleteSelected reset it, and onClick uses it to choose the dialog.
     */
    boolean hasCheckedItems = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 3408, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before dismissMenu looks up its views, and the adapter must exist
        // before the load task starts, hence this order.
        setContentViewWithTitle(R.layout.activity_barcode_history, true);
        dismissMenu();
        createMenuActionView();
    }

    private void dismissMenu() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.historyList = (ListView) findViewById(R.id.barcode_history_list);
        this.emptyView = (TextView) findViewById(R.id.text_no_barcode);
        this.bottomLayout = (LinearLayout) findViewById(R.id.bar_layout_suer_bt);
        this.confirmButton = (Button) findViewById(R.id.bar_suer_bt);
        this.historyList.setOnItemClickListener(this);
        this.historyList.setOnItemLongClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.confirmButton.setVisibility(View.VISIBLE);
        // The handler is given to the adapter, so the adapter can post messages that
        // HistoryHandler processes.
        this.historyAdapter = new HistoryAdapter(this, this.handler);
        this.historyList.setAdapter(this.historyAdapter);
        this.setHeaderVisible(false);
        this.setTitleText((CharSequence) this.getString(R.string.barcode_record));
        this.setTitleBarListener(new HistoryBackClickListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // In edit mode a tap returns at once and opens nothing.
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, patchRedirect, false, 3410, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported || this.editMode) {
            return;
        }
        // Items come from the clicked view's adapter, and position i indexes them directly; a null
        // or empty list leaves the tap with no effect.
        List<BarcodeRecord> items = ((HistoryAdapter) adapterView.getAdapter()).getItems();
        if (items == null || items.isEmpty()) {
            return;
        }
        BarcodeRecord barcodeRecord = items.get(i);
        if (this.recordActions == null) {
            this.recordActions = new ScanResultRouter(this);
        }
        this.recordActions.handleScanResult(barcodeRecord);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3411, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // allSelected is the inverse of hasCheckedItems: with nothing checked,
        // showClearDialog(true) uses the clear_scan_history message; with at least one checked,
        // false is passed and act_barcode_clear_the_scan_history is used.
        if (view.getId() == R.id.bar_suer_bt) {
            this.showClearDialog(!this.hasCheckedItems);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, patchRedirect, false, 3412, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Returning true consumes the long press, so Android does not also deliver an item click;
        // in edit mode the press is consumed without a dialog.
        if (this.editMode) {
            return true;
        }
        this.showDeleteDialog(adapterView, i);
        return true;
    }


    final void toggleEditMode() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<BarcodeRecord> items = this.historyAdapter.getItems();
        // With no items the call is a no-op, so this method never enters edit mode on an empty
        // list.
        if (items == null || items.size() <= 0) {
            return;
        }
        if (this.editMode) {
            this.editMode = false;
            this.chooseText.setText(this.getString(R.string.act_barcode_history_choice));
            this.bottomLayout.setVisibility(View.GONE);
        } else {
            this.editMode = true;
            this.chooseText.setText(this.getString(R.string.act_barcode_history_cancle));
            this.bottomLayout.setVisibility(View.VISIBLE);
        }
        // The adapter gets the new mode before notifyDataSetChanged, so the redraw uses it.
        this.historyAdapter.setEditMode(this.editMode);
        this.historyAdapter.notifyDataSetChanged();
    }

    /**
     * Starts one HistoryQueryTask per call with the given key; deleteSelected passes each selected
     * record's scanImg, so N selected items start N tasks.
     */
    void deleteRecord(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, patchRedirect, false, 3414, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        (new HistoryQueryTask(this, str)).execute(new Integer[0]);
    }

    /**
     * Starts HistoryLoadTask; onCreate calls this only after the adapter exists.
     */
    public void createMenuActionView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        (new HistoryLoadTask(this)).execute(new Integer[0]);
    }


    final void showEmptyState() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the adapter work is guarded against a null adapter; emptyView and chooseText are
        // used regardless, so both must already be bound.
        if (this.historyAdapter != null) {
            this.hasCheckedItems = false;
            this.historyAdapter.clearItems();
            this.historyAdapter.notifyDataSetChanged();
            this.historyList.setVisibility(View.GONE);
        }

        this.emptyView.setVisibility(View.VISIBLE);
        this.chooseText.setVisibility(View.GONE);
    }

    /**
     * 清空历史
     */
    public void showClearDialog(boolean allSelected) {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (allSelected ? 1 : 0))}, this, patchRedirect, false, 3417, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ClearHistoryClickListener pubPositiveClick = new ClearHistoryClickListener(this, allSelected);
        NoOpClickListener pubNegativeClick = new NoOpClickListener(this);
        String title = this.getString(R.string.act_barcode_clear_the_scan_history);
        // The title is empty. The message is clear_scan_history when allSelected and
        // act_barcode_clear_the_scan_history otherwise; only the confirm button carries
        // ClearHistoryClickListener with the flag.
        this.showTwoButtonDialog("", allSelected ? this.getString(R.string.clear_scan_history) : title, false, this.getResources().getString(R.string.pub_cancel), pubNegativeClick, this.getResources().getString(R.string.dialog_confirm), pubPositiveClick);
    }




    private void showDeleteDialog(AdapterView<?> adapterView, int i) {
        if (PatchProxy.proxy(new Object[]{adapterView, new Integer(i)}, this, patchRedirect, false, 3418, new Class[]{AdapterView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The confirm listener gets the AdapterView and position, so it can act on the
        // long-pressed row; the prompt is the same text used for a partial clear.
        HistoryItemClickListener itemClickListener = new HistoryItemClickListener(this, adapterView, i);
        NoOpViewClickListener pubNegativeClick = new NoOpViewClickListener(this);
        String title = this.getString(R.string.act_barcode_clear_the_scan_history);
        this.showTwoButtonDialog("", title, false, this.getResources().getString(R.string.pub_cancel), pubNegativeClick, this.getResources().getString(R.string.dialog_confirm), itemClickListener);
    }

    @Override
    public String getPageName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3419, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return this.getString(R.string.act_barcode_history_page_title);
    }


    final void refreshDeleteButton() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops at the first selected item: [unselected, selected, selected] sets hasCheckedItems
        // true and the delete label at index 1. With none selected, the flag drops to false and
        // the clear-all label returns; a null list leaves both unchanged.
        List<BarcodeRecord> items = this.historyAdapter.getItems();
        if (items != null) {
            int i = 0;
            for (int size = items.size(); i < size; ++i) {
                if (items.get(i).isSelected()) {
                    this.hasCheckedItems = true;
                    this.confirmButton.setText(this.getString(R.string.cp_lottery_delete));
                    return;
                }
            }
            this.hasCheckedItems = false;
            this.confirmButton.setText(this.getString(R.string.act_barcode_history_clear_all));
        }
    }

    final void deleteSelected() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each selected item goes to deleteRecord in one pass, then hasCheckedItems is reset; the
        // adapter's items are not removed here.
        List<BarcodeRecord> items = this.historyAdapter.getItems();
        if (items != null) {
            int i = 0;
            for (int size = items.size(); i < size; ++i) {
                if (items.get(i).isSelected()) {
                    deleteRecord(items.get(i).getScanImg());
                }
            }
            hasCheckedItems = false;
        }
    }

    final void backToCapture() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts a fresh CaptureActivity before finishing, so leaving history by the title back
        // button or the back key opens the capture screen.
        this.startActivity(new Intent(this, CaptureActivity.class));
        this.finish();
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        if (PatchProxy.proxy(new Object[]{titleBar}, this, patchRedirect, false, 3423, new Class[]{TitleBar.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initTitleBar(titleBar);
        // Taps on the added text button go to HistoryActionClickListener, and the returned view
        // becomes chooseText.
        this.chooseText = titleBar.addTextButton(R.string.act_barcode_history_choice, new HistoryActionClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown; onPrepareOptionsMenu does the
        // same.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), keyEvent}, this, patchRedirect, false, 3425, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        } else if (i != 4 || keyEvent.getRepeatCount() != 0) {
            return super.onKeyDown(i, keyEvent);
        } else {
            this.backToCapture();
            return true;
        }
    }

    /**
     * Static nested handler that reaches the activity through a WeakReference, so queued messages
     * do not keep a destroyed activity reachable; messages are dropped once the activity is
     * collected or finishing.
     */
    private static class HistoryHandler extends Handler {
        public static ChangeQuickRedirect patchRedirect;
        private final WeakReference<ScanCodeHistoryActivity> activityRef;

        public HistoryHandler(ScanCodeHistoryActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 3435, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (this.activityRef.get() == null) {
                return;
            }
            if (this.activityRef.get().isFinishing()) {
                return;
            }
            if (message.what == 123) {
                // obj must be a non-null Boolean, or the cast and unboxing throw.
                boolean checked = (Boolean) message.obj;
                // Acts only when the reported state differs from hasCheckedItems: false with true,
                // or true with false, triggers a rescan, while matching states skip it.
                if (this.activityRef.get().hasCheckedItems && !checked || !this.activityRef.get().hasCheckedItems && checked) {
                    this.activityRef.get().refreshDeleteButton();
                }
            }
        }
    }
}
