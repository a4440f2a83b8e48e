/*
 * RecyclerView adapter that shows ChatLabelEntity labels as buttons. onCreateViewHolder and
 * onBindViewHolder forward to createHolder and bindHolder, which inflate a row holding a
 * shortcut_button TextView and attach a new ShortcutClickListener on each bind. That listener
 * reads the package-private items, actionHandler and onShortcutClickListener fields directly, so
 * changes to them take effect at click time without a rebind.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.ui.R;

import java.util.List;

public class ShortcutListAdapter extends RecyclerView.Adapter<ShortcutListAdapter.ShortcutViewHolder> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private LayoutInflater inflater;
        /**
         * Null is allowed and counts as an empty list; a null entry is shown as blank text.
         */
        List<ChatLabelEntity> items;
        /**
         * Stays null until setOnShortcutClickListener is called, and until then taps on ordinary
         * rows are ignored.
         */
        OnShortcutClickListener onShortcutClickListener;
        /**
         * Receives taps on rows whose label attribute is 1; when it is null, those rows are
         * handled as ordinary shortcuts.
         */
        ChatPresenter actionHandler;

        @Override
        public void onBindViewHolder(ShortcutViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public ShortcutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }


        public ShortcutListAdapter(Context context, List<ChatLabelEntity> items, ChatPresenter actionHandler) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
            this.actionHandler = actionHandler;
        }

        public class ShortcutViewHolder extends RecyclerView.ViewHolder {
            /**
             * Set by createHolder right after the holder is built; bindHolder relies on it being
             * set.
             */
            TextView textView;
            public ShortcutViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16628, new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // A null list reports zero rows, so bindHolder is never asked to index into it.
            return items != null ? items.size() : 0;
        }

        /**
         * The second parameter receives the view type from onCreateViewHolder, whatever its name,
         * and the same layout is inflated for any value.
         */
        public ShortcutViewHolder createHolder(ViewGroup parent, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(position)}, this, changeQuickRedirect, false, 16629,
                    new Class[]{ViewGroup.class, int.class}, ShortcutViewHolder.class);
            if (result.isSupported) {
                return (ShortcutViewHolder) result.result;
            }
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            View view = inflater.inflate(R.layout.chatting_item_msg_xiaobing_four_item_g, parent, false);
            ShortcutViewHolder holder = new ShortcutViewHolder(view);
            holder.textView = (TextView) view.findViewById(R.id.shortcut_button);
            return holder;
        }

        public void bindHolder(final ShortcutViewHolder holder, final int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 16630,
                    new Class[]{ShortcutViewHolder.class, int.class}, void.class).isSupported) {
                return;
            }
            final ChatLabelEntity item = items.get(position);
            holder.textView.setText(null == item ? "" : item.getLabels());
            // Each bind makes a new listener that captures this holder and this position; if items
            // changes without the adapter being notified, a tap uses the old position.
            holder.itemView.setOnClickListener(new ShortcutClickListener(ShortcutListAdapter.this, item, holder, position));
        }

        public void setOnShortcutClickListener(OnShortcutClickListener onShortcutClickListener){
            this.onShortcutClickListener = onShortcutClickListener;
        }

        public interface OnShortcutClickListener {
            /**
             * url receives the item's action params, and position is the row index from bind time.
             */
            void onShortcutClick(String url, int position);
        }
    }
