/*
 * Compound view that inflates a member item layout into itself and shows one member's avatar and
 * name. Binding gives the avatar a 1.5 dp border and a click listener that opens the poster share
 * screen. setMember then fills in the avatar and name and removes that listener.
 */
package com.mivaro.mobile.microshop.team.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.custom.views.shape.CircleImageView;
import com.mivaro.mobile.microshop.utils.DisplayUtil;

public class TeamMemberView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private CircleImageView headView;
    private TextView nameView;

    /**
     * Unlike the other two constructors, this one does not inflate the layout or bind the child
     * views, so headView and nameView stay null.
     */
    public TeamMemberView(Context context) {
        super(context);
    }

    public TeamMemberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamMemberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 加载布局资源
        LayoutInflater inflater = LayoutInflater.from(context);
        // Because this view is passed as the root, the item layout's views become its children,
        // and inflate returns this view itself.
        View itemView = inflater.inflate(R.layout.layout_team_member_item, this);
        this.context = context;
        bindViews(context, itemView);
    }

    private void bindViews(Context context, View memberView) {
        if (PatchProxy.proxy(new Object[]{context, memberView}, this, changeQuickRedirect, false, 11060, new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        headView = (CircleImageView) memberView.findViewById(R.id.iv_team_member_head);
        nameView = (TextView) memberView.findViewById(R.id.iv_team_member_name);

        headView.setBorderWidth(DisplayUtil.dpToPx(context, 1.5f));
        headView.setBorderColor(context.getResources().getColor(R.color.color_ffd400));
        headView.setOnClickListener(new MemberClickListener(this, context));
    }

    public void setMember(String avatarUrl, String name) {
        if (PatchProxy.proxy(new Object[]{avatarUrl, name}, this, changeQuickRedirect, false, 11061, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            Meteor.with(this.context).loadImage(avatarUrl, headView);
        } else {
            // A null or empty URL shows the default head icon instead of leaving the previous
            // image.
            headView.setImageDrawable(this.context.getResources().getDrawable(R.mipmap.icon_grade_head));
        }
        // A null or empty name leaves the existing text unchanged.
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
        // Clears the listener installed by bindViews, so once data is set a tap on the avatar does
        // nothing.
        headView.setOnClickListener(null);
    }
}
