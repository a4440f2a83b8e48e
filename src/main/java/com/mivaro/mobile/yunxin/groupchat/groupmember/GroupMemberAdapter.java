/*
 * Fills a list widget with one row per group member, each row showing an alphabetical letter
 * header, an icon, a banned marker and a name. getView inflates a row or reuses one through the
 * ViewHolder kept in the view's tag, then binds it from the member at that position. It calls
 * getPositionForLetter to decide whether the row is the first of its letter group. The member
 * list, mode, admin flag and read-only switch are held as fields, and updateData swaps the list
 * and mode in place. getCount, getMember, getView and the two lookup methods first offer the call
 * to the Robust PatchProxy and return the patched result when one is supported.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.view.common.image.ProRoundImageView;

import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private List<GroupMemberEntity> members;
    private LayoutInflater inflater;
    /**
     * "1" shows the banned marker on every row when adminFlag is not "0"; any other value decides
     * the marker per member.
     */
    private String mode;
    /**
     * "0" hides the banned marker on every row and skips the name color change; updateData never
     * changes it.
     */
    private String adminFlag;
    /**
     * When true, all four views of every row are hidden after binding.
     */
    private boolean readOnly;

    public GroupMemberAdapter(Context context, List<GroupMemberEntity> members, String mode,boolean readOnly, String adminFlag) {
        this.members = members;
        this.context = context;
        this.mode = mode;
        this.readOnly = readOnly;
        this.adminFlag = adminFlag;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // This count sets how many rows the list requests and bounds the scan in
        // getPositionForLetter.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16372, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        // Goes through getMember, so a patched getMember also changes this result.
        return getMember(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is reordered or replaced.
        return position;
    }

    public GroupMemberEntity getMember(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16373, new Class[]{Integer.TYPE}, GroupMemberEntity.class);
        if (result.isSupported) {
            return (GroupMemberEntity) result.result;
        }
        // A position outside the list throws IndexOutOfBoundsException.
        return members.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 16374, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder = null;
        String letter;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // child views are looked up once.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_group_member, parent, false);
            holder = new ViewHolder();
            holder.letterView = (TextView) convertView.findViewById(R.id.tv_letter);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_group_member_name);
            holder.iconView = (ProRoundImageView) convertView.findViewById(R.id.iv_group_member_icon);
            holder.bannedIconView = (ImageView) convertView.findViewById(R.id.group_member_banned_icon);
            // Keeping the holder in the tag lets later calls for a reused row skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The name text comes from getUserId() and the icon address from getNickName(), with the
        // default contact head shown until or unless it loads.
        holder.nameView.setText(members.get(position).getUserId());
        Meteor.with(context).loadImage(members.get(position).getNickName(), holder.iconView, R.drawable.icon_default_contact_head);
        // Banned marker rule: admin flag "0" hides it, mode "1" shows it on every row, and
        // otherwise it shows only for members whose getPhone() is "1".
        if ("0".equals(adminFlag)) {
            ViewUtils.setVisibility3(holder.bannedIconView, View.GONE);
        } else {
            if ("1".equals(mode)) {
                ViewUtils.setVisibility3(holder.bannedIconView, View.VISIBLE);
            } else {
                ViewUtils.setVisibility3(holder.bannedIconView, "1".equals(
                    members.get(position).getPhone()) ? View.VISIBLE : View.GONE);
            }
            // The code reads back the visibility it just set, so the name uses the highlight color
            // 0xFFFF5500 exactly when the marker shows and 0xFF333333 otherwise.
            if (holder.bannedIconView.getVisibility() == View.VISIBLE) {
                holder.nameView.setTextColor(0xFFFF5500);
            } else {
                holder.nameView.setTextColor(0xFF333333);
            }
        }

        // Only the first row of each letter group shows a header. For sort letters A, A, B, this
        // returns 0 for A and 2 for B, so rows 0 and 2 show headers and row 1 hides its header.
        letter = members.get(position).getSortLetter();
        int section = getPositionForLetter(letter);
        if (position == section) {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(letter);
        } else {
            holder.letterView.setVisibility(View.GONE);
        }
        // This runs last so it overrides every visibility set above.
        if (readOnly) {
            ViewUtils.setVisibility3(holder.letterView, View.GONE);
            ViewUtils.setVisibility3(holder.iconView, View.GONE);
            ViewUtils.setVisibility3(holder.bannedIconView, View.GONE);
            ViewUtils.setVisibility3(holder.nameView, View.GONE);
        }
        return convertView;
    }

    /**
     * Scans from the top and returns the index of the first member whose sort letter matches,
     * ignoring case. When no member matches it returns -501, which no row position can equal, so
     * that row shows no header.
     */
    public int getPositionForLetter(String letter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{letter}, this, changeQuickRedirect, false, 16375, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        String sortLetter;
        for (int i = 0; i < getCount(); i++) {
            sortLetter = members.get(i).getSortLetter();
            if (letter.equalsIgnoreCase(sortLetter)) {
                return i;
            }
        }
        return -501;
    }

    /**
     * Maps a row to a section number: "#" gives 27, and a letter gives its offset from 'A' plus
     * one, so "A" gives 1 and "C" gives 3. A null or empty list gives 0.
     */
    public int getSectionForPosition(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16376, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if(members!= null && members.size()>0){
            String sortLetter = members.get(position).getSortLetter();
            if ("#".equals(sortLetter)) {
                return 27;
            } else {
                return sortLetter.toCharArray()[0] - 'A' + 1;
            }
        }
        return 0;
    }


    /**
     * Holds the four child views of one row so that binding a reused row needs no lookups.
     */
    private class ViewHolder {
        TextView letterView;
        ProRoundImageView iconView;
        ImageView bannedIconView;
        TextView nameView;
    }

    /**
     * Replaces the list and mode only; the list redraws with them once notifyDataSetChanged() is
     * called.
     */
    public void updateData(List<GroupMemberEntity> members, String mode) {
        this.members = members;
        this.mode = mode;
    }
}
