/*
 * Renders the contact tree as a flat ListView in which each Node supplies a FriendsZhuLiuItem
 * whose type picks the row form: 1 is a pinned section header, 2 is a name-only row, and 0 is a
 * full contact row with avatar, phone and action icons. getView inflates item_friends_tree once
 * per recycled view, caches its children in a FriendsTreeViewHolder, and passes the item to
 * bindSectionRow or bindNodeRow. Hidden type 0 and 2 nodes stay in the list but collapse their
 * info layout. Full contact rows get their click listeners on each bind, and those listeners call
 * openProfile.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrivel.common.utils.StringUtil;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.FriendProfileActivity;
import com.renlavik.cloudattendance.entity.FriendsZhuLiuItem;
import com.renlavik.cloudattendance.entity.Node;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.ImageOptions;
import com.renlavik.cloudattendance.util.PictureUtil;
import com.renlavik.cloudattendance.util.PinnedSectionListAdapter;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录树适配器
 */
public class FriendsListAdapter extends BaseAdapter implements PinnedSectionListAdapter {

    /**
     * One entry per list row, hidden rows included, so getCount and positions count nodes that
     * draw as collapsed rows.
     */
    protected List<Node> nodes = new ArrayList<Node>();
    public ArrayMap<String, Integer> indexMap = new ArrayMap();

    private LayoutInflater inflater;
    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Read once at construction; bindNodeRow compares its id with each node's value to find the
     * user's own entry.
     */
    private User user;

    public FriendsListAdapter(Context context) {
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
        this.displayOptions = ImageOptions.getPlaceholderImageOptions(R.drawable.f_default_header);
        this.user = UserProviderHelper.getCurrentUser(this.context);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Runs on every bind because rows are recycled, so each listener must hold the item now shown
     * rather than the one the view last showed. Any exception here is dropped and the row keeps
     * whatever listeners it had.
     */
    private void bindClickListeners(FriendsTreeViewHolder viewHolder, FriendsZhuLiuItem current) {
        try {
            viewHolder.messageIcon.setOnClickListener(new ChatClickListener(this, current));
            viewHolder.callIcon.setOnClickListener(new CallClickListener(this, current));
            viewHolder.nameText.setOnClickListener(new NameClickListener(this, current));
            viewHolder.avatar.setOnClickListener(new AvatarClickListener(this, current));
        } catch (Exception e) {
        }
    }

    // called from the row click listeners to open the friend's profile
    void openProfile(FriendsZhuLiuItem current, View v) {
        try {
            Intent detailIntent = new Intent(v.getContext(), FriendProfileActivity.class);
            detailIntent.putExtra("person_id", current.getNode().getValue());
            v.getContext().startActivity(detailIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public List<Node> getNodes() {
        return nodes;
    }

    /**
     * Shows the header parts and hides every contact part, since the same layout serves all row
     * types.
     */
    protected void bindSectionRow(FriendsTreeViewHolder viewHolder, ViewGroup parent, FriendsZhuLiuItem current, int position) {
        try {
            viewHolder.sectionLayout.setVisibility(View.VISIBLE);
            viewHolder.sectionLine.setVisibility(View.VISIBLE);
            // A hidden header node means its group is collapsed, so the arrow points right;
            // otherwise it points down.
            if (current.getNode().isHidden()) {
                viewHolder.arrowIcon.setImageResource(R.drawable.arrow_right);
            } else {
                viewHolder.arrowIcon.setImageResource(R.drawable.arrow_down);
            }
            viewHolder.sectionTitle.setVisibility(View.VISIBLE);
            viewHolder.sectionLayout.setBackgroundResource(R.drawable.layout_selecter);
            viewHolder.sectionTitle.setText(current.getNode().getText());
            viewHolder.countText.setVisibility(View.VISIBLE);
            // A head count of 12 shows as "12人".
            viewHolder.countText.setText(StringUtil.getNotNullStr(current.getNode().getRenShu()) + "人");

            viewHolder.nameText.setVisibility(View.GONE);
            viewHolder.avatar.setVisibility(View.GONE);
            viewHolder.callIcon.setVisibility(View.GONE);
            viewHolder.messageIcon.setVisibility(View.GONE);
            viewHolder.phoneText.setVisibility(View.GONE);
            viewHolder.dividerText.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps the given list itself, not a copy, so the caller's later changes to it show up on the
     * next redraw.
     */
    public void setData(List<Node> nodes) {
        this.nodes = nodes;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only section headers (type 1) stay pinned at the top while the list scrolls.
        return viewType == 1;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three item types 0, 1 and 2 that getItemViewType returns, so each type
        // recycles only its own views.
        return 3;
    }

    protected void bindNodeRow(FriendsTreeViewHolder viewHolder, ViewGroup parent, FriendsZhuLiuItem current, int position) {
        try {
            viewHolder.sectionLayout.setVisibility(View.GONE);
            viewHolder.sectionTitle.setVisibility(View.GONE);
            viewHolder.sectionLine.setVisibility(View.GONE);
            viewHolder.countText.setVisibility(View.GONE);
            viewHolder.infoLayout.setBackgroundColor(parent.getResources().getColor(R.color.white));
            viewHolder.infoLayout.setVisibility(View.VISIBLE);

            // A type 2 row is a plain gray name strip: no avatar, phone or icons, and the divider
            // is given zero height and hidden.
            if (current.getType() == 2) {
                viewHolder.avatar.setVisibility(View.GONE);
                viewHolder.phoneText.setVisibility(View.GONE);
                viewHolder.callIcon.setVisibility(View.GONE);
                viewHolder.messageIcon.setVisibility(View.GONE);

                viewHolder.dividerText.setHeight(0);
                viewHolder.dividerText.setVisibility(View.GONE);
                viewHolder.nameText.setBackgroundColor(parent.getResources().getColor(R.color.bg_gray));
            } else {
                // An exception in this block is swallowed, so the name text and color set after it
                // are still applied.
                try {
                    // On the user's own entry the chat and call icons are hidden, and only the
                    // phone number is shown, if there is one.
                    if (user.getUserId().equals(current.getNode().getValue())) {
                        viewHolder.messageIcon.setVisibility(View.GONE);
                        viewHolder.callIcon.setVisibility(View.GONE);
                        if (StringUtil.getNotNullStr(current.getNode().getDianhua()).equals("")) {
                            viewHolder.phoneText.setVisibility(View.GONE);
                        } else {
                            viewHolder.phoneText.setVisibility(View.VISIBLE);
                            viewHolder.phoneText.setText(current.getNode().getDianhua());
                        }
                    } else {
                        viewHolder.messageIcon.setVisibility(View.VISIBLE);
                        if (StringUtil.getNotNullStr(current.getNode().getDianhua()).equals("")) {
                            // With no phone the call icon is INVISIBLE rather than GONE, so it
                            // keeps its space in the layout.
                            viewHolder.callIcon.setVisibility(View.INVISIBLE);
                            viewHolder.phoneText.setVisibility(View.GONE);
                        } else {
                            viewHolder.callIcon.setVisibility(View.VISIBLE);
                            viewHolder.phoneText.setVisibility(View.VISIBLE);
                            viewHolder.phoneText.setText(current.getNode().getDianhua());
                        }
                    }
                    viewHolder.avatar.setVisibility(View.VISIBLE);
                    // Only a value that PictureUtil accepts as an image file is loaded; anything
                    // else shows the default avatar.
                    if (PictureUtil.isImageFile(current.getNode().getIcon())) {
                        imageLoader.displayImage(current.getNode().getIcon(), viewHolder.avatar, this.displayOptions);
                    } else {
                        viewHolder.avatar.setImageResource(R.drawable.f_default_header);
                    }
                    viewHolder.dividerText.setVisibility(View.VISIBLE);
                    bindClickListeners(viewHolder, current);
                } catch (Exception ex) {
                }
            }
            viewHolder.nameText.setTextColor(parent.getResources().getColor(R.color.black));
            viewHolder.nameText.setText(current.getText());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public Object getItem(int position) {
        return nodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's type field serves directly as its Android view type, so it must lie in 0..2
        // to agree with getViewTypeCount.
        return ((Node) nodes.get(position)).getFriendsZhuLiuItem().type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendsTreeViewHolder viewHolder;
        // A fresh view finds its children once and stores them in a holder tag; a recycled view
        // reads them back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_friends_tree, parent, false);
            viewHolder = new FriendsTreeViewHolder();
            viewHolder.infoLayout = (LinearLayout) convertView.findViewById(R.id.infoll);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.touxiang);
            viewHolder.sectionLayout = (LinearLayout) convertView.findViewById(R.id.lanmull);
            viewHolder.sectionLine = (TextView) convertView.findViewById(R.id.lanmuxian);
            viewHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.jiantou);
            viewHolder.sectionTitle = (TextView) convertView.findViewById(R.id.lanmutitle);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.renming);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.renshu);
            viewHolder.phoneText = (TextView) convertView.findViewById(R.id.dianhua);
            viewHolder.callIcon = (ImageView) convertView.findViewById(R.id.dadianhua);
            viewHolder.messageIcon = (ImageView) convertView.findViewById(R.id.faxiaoxi);
            viewHolder.dividerText = (TextView) convertView.findViewById(R.id.xian);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FriendsTreeViewHolder) convertView.getTag();
        }
        FriendsZhuLiuItem current = ((Node) nodes.get(position)).getFriendsZhuLiuItem();
        // Only types 1, 2 and 0 are bound. A row of any other type is returned as it was inflated
        // or last bound.
        if (current.type == 1) {
            bindSectionRow(viewHolder, parent, current, position);
        } else if (current.type == 2) {
            // A hidden node hides only its info layout; its other parts keep the state left by the
            // last bind of this recycled view.
            if (current.getNode().isHidden()) {
                viewHolder.infoLayout.setVisibility(View.GONE);
            } else {
                bindNodeRow(viewHolder, parent, current, position);
            }
        } else if (current.type == 0) {
            if (current.getNode().isHidden()) {
                viewHolder.infoLayout.setVisibility(View.GONE);
            } else {
                bindNodeRow(viewHolder, parent, current, position);
            }
        }
        return convertView;
    }
}
