/*
 * Shows a contact tree of group nodes (FriendGroup), member nodes (Friend) and letter section
 * headers (String) as one flat ListView with check boxes, expand icons and indentation. The
 * constructor flattens the tree depth-first into allNodes. getView draws visibleNodes, while
 * displayNodes remembers the unfiltered visible list so NodeFilter can show search hits and later
 * restore it. toggleExpand rebuilds the visible rows with only the tapped group open and feeds the
 * side bar its index letters. Check taps go through NodeCheckClickListener, and buildSelectInfo
 * turns the check states into group and user id sets.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavik.cloudattendance.util.ViewFinder;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.FriendGroup;
import com.renlavik.cloudattendance.entity.Node;
import com.renlavik.cloudattendance.entity.SelectInfo;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.ImageOptions;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.UserProviderHelper;
import com.renlavik.cloudattendance.widget.SideBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class NodeTreeAdapter extends BaseAdapter  {

    /**
     * Every non-root node in depth-first pre-order, filled once by collectNodes; refreshVisible
     * and buildSelectInfo rely on this order, walking it linearly.
     */
    List<Node> allNodes = new ArrayList<Node>();
    /**
     * The rows getView draws, read by getCount and getItem; NodeFilter may point it at a
     * search-result list.
     */
    List<Node> visibleNodes = new ArrayList<Node>();
    /**
     * Points to the same list object as visibleNodes after each rebuild, so NodeFilter can put it
     * back once a search has replaced visibleNodes.
     */
    List<Node> displayNodes;
    /**
     * Gives NodeCheckClickListener a handle for notifyDataSetChanged; it is this adapter itself.
     */
    NodeTreeAdapter self = this;
    /**
     * -1 means no icon is set, and bindExpandIcon then leaves the ImageView's current image as it
     * is.
     */
    private int expandedIconRes = -1;
    private int collapsedIconRes = -1;
    
    /**
     * Read by NodeCheckClickListener: true spreads a toggle to descendants, false flips only the
     * tapped node.
     */
    boolean multiSelect = true;
    private Context context = null;
    private LayoutInflater inflater;
    private ImageLoader imageLoader ;
    private DisplayImageOptions displayOptions;
    
    public NodeTreeAdapter(Context context, Node rootNode) {
        super();
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootNode.setExpanded(true);
        // Also resets every non-root node to OFF and makes all of them visible at first.
        collectNodes(rootNode);
        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptions.getPlaceholderImageOptions(R.drawable.f_default_header);
    }
    
    /**
     * Index letters for the side bar, rebuilt by refreshVisible from the members of the expanded
     * group.
     */
    private LinkedList<String> sortLetters = new LinkedList<String>();
    /**
     * Appends the first character of a member's sort string only when it differs from the current
     * letter, and returns the letter now current for the caller to pass into the next call; e.g.
     * sort keys ZA, ZB, LI add Z then L, while ZA, LI, ZB add Z, L, Z.
     */
    private char addSortLetter(char curLetter, Node node){
        Object data = node.getData();
        if (data instanceof Friend) {
            Friend friend = (Friend) data;
            String sort = friend.getSort();
            if(!TextUtils.isEmpty(sort)){
                char c = sort.charAt(0);
                if(c != curLetter){
                    sortLetters.add(""+ c);
                    curLetter = c;
                }
            }
        }
        return curLetter;
    }
    
    /**
     * Rebuilds visibleNodes in allNodes order: every group row, with all groups except clickedNode
     * collapsed, plus clickedNode's direct Friend and String children only when it is expanded.
     * Returns clickedNode's row index for scrolling, or 0 when no group row matches it.
     */
    private int refreshVisible(SideBar sideBar, Node clickedNode) {
        int clickNodePos = 0;
        visibleNodes.clear();
        sortLetters.clear();
        char curLetter = 0;
        // Read before the loop, which collapses every other group but not this one, so this is the
        // state toggleExpand has just set.
        boolean click_node_state = clickedNode.isExpanded();
        for (int i = 0; i < allNodes.size(); i++) {
            Node node = allNodes.get(i);
            Object data = node.getData();
            if (node.isRoot()) {
                visibleNodes.add(node);
            } else {
                if (data instanceof FriendGroup) {
                    //没有选中的节点全部收缩起来
                    if(!node.equals(clickedNode)){
                        node.setExpanded(false);
                    }else{
                        clickNodePos = visibleNodes.size();
                    }
                    visibleNodes.add(node);
                    continue;
                }
                if (data instanceof Friend || data instanceof String) {
                    // Only direct children of the tapped group are shown; each non-group node
                    // reached here must have a non-null parent.
                    if (node.getParent().equals(clickedNode)) {
                        if(click_node_state){
                            visibleNodes.add(node);
                            
                            curLetter = addSortLetter(curLetter, node);
                        }
                    }
                }
            }
        }
        //字母索引表
        sideBar.setSections(sortLetters);
        // Keeps the rebuilt list as the one to restore when a search is cleared.
        displayNodes = visibleNodes;
        return clickNodePos;
    }
    
    /**
     * Counts checked Friend children for the numerator; the text written last uses
     * node.getRenShu() as the total, so 2 checked members in a group whose count is 10 shows 2/10.
     */
    private void updateCountText(TextView selectNumText, Node node){
        int selectNum = 0 ;
        int totalNum = 0;
        List<Node> children = node.getChildren();
        if(children!=null && children.size()>0){
            for(Node child : children){
                if(child.getData() instanceof Friend){
                    if(Node.CheckState.ON.equals(child.getCheck_state())){
                        selectNum++;
                    }
                    totalNum++;
                }
            }
            selectNumText.setText(""+selectNum + "/" + totalNum);
        }
        selectNumText.setText(""+selectNum + "/" + node.getRenShu());
    }
    
    /**
     * Sets the state on the node and its whole subtree depth-first, then calls updateParentState
     * on the node. That acts only for a Friend node, so each member set during the recursion
     * recomputes its group, while a group node leaves its own parent untouched.
     */
    void setCheckStateRecursive(Node FriendGroup_node, Enum checkState) {
        FriendGroup_node.setCheck_state(checkState);
        for (int i = 0; i < FriendGroup_node.getChildren().size(); i++) {
            Node node = FriendGroup_node.getChildren().get(i);
            setCheckStateRecursive(node, checkState);
        }
        updateParentState(FriendGroup_node);
    }
    
    /**
     * Pre-order walk: a node is added before its children, so each group row comes before its
     * members. Each call points displayNodes at visibleNodes, which is the same list every time.
     */
    private void collectNodes(Node parent) {
        if (!parent.isRoot()) {
            // 如果是根节点就不画出来
            parent.setCheck_state(Node.CheckState.OFF);
            visibleNodes.add(parent);
            displayNodes = visibleNodes;
            allNodes.add(parent);
        }
        for (int i = 0; i < parent.getChildren().size(); i++) {
            Node node = parent.getChildren().get(i);
            collectNodes(node);
        }
    }

    /**
     * Recomputes the parent's state from its children, but only when called for a Friend node.
     * String header children count as checked: with one header and two members, two checked gives
     * 3 of 3 and ON, one checked gives MIDDLE, and none checked gives OFF because checked_children
     * is empty.
     */
    private void updateParentState(Node node) {
        Node parent = node.getParent();
        Object data = node.getData();
        if (data instanceof Friend) {
            // 成员节点
            if (parent == null)
                return;
            if (parent.getChildren() != null && parent.getChildren().size() > 0) {
                List<Node> all_children = parent.getChildren();
                List<Node> checked_children = new ArrayList<Node>();
                List<Node> string_children = new ArrayList<Node>();
                for (int i = 0; i < all_children.size(); i++) {
                    if(all_children.get(i).getData() instanceof String){
                        string_children.add(all_children.get(i));
                    }else if (all_children.get(i).getCheck_state().equals(Node.CheckState.ON)){
                        checked_children.add(all_children.get(i));
                    }
                }
                int checkSize = checked_children.size() + string_children.size();
                int totalSize = all_children.size();
                if (checked_children.size() > 0 && checkSize < totalSize) {
                    // 部分选中
                    parent.setCheck_state(Node.CheckState.MIDDLE);
                } else if (checkSize == totalSize) {
                    // 全选状态
                    parent.setCheck_state(Node.CheckState.ON);
                } else {
                    // 未被选中
                    parent.setCheck_state(Node.CheckState.OFF);
                }
            }
        }
    }
    
    /**
     * True only when the parent holds a FriendGroup flagged virtual; the parent must be non-null.
     */
    private boolean isInVirtualGroup(Node node){
        Object data = node.getParent().getData();
        if(data instanceof FriendGroup){
            FriendGroup group = (FriendGroup) data;
            return group.isVirtualGroup();
        }
        return false;
    }
    
    /**
     * ON and MIDDLE both toggle to OFF and only OFF goes to ON, so tapping a partly checked group
     * clears it.
     */
    final Enum toggledState(Node node) {
        return node.getCheck_state().equals(Node.CheckState.OFF) ? Node.CheckState.ON : Node.CheckState.OFF;
    }

    /**
     * Toggles the group at a row and rebuilds the visible rows, returning the group's new row
     * index for scrolling, or 0 for a leaf. The side bar is shown when the group opens and hidden
     * when it closes, decided from the state before the flip.
     */
    public int toggleExpand(SideBar sideBar,int position) {
        int rst = 0;
        Node node = visibleNodes.get(position);
        if(node == null || node.isLeaf()){
            return rst;
        }
        if (sideBar != null && !node.isExpanded()) {
            sideBar.setVisibility(View.VISIBLE);
        } else if (sideBar != null && node.isExpanded()) {
            sideBar.setVisibility(View.GONE);
        }
        boolean expand = !node.isExpanded();
        node.setExpanded(expand);
        rst = refreshVisible(sideBar, node);
        notifyDataSetChanged();
        return rst;
    }

    /**
     * Linear scan for the String header row whose text equals the section; returns -1 when none is
     * visible, e.g. when that group is collapsed.
     */
    public int indexOfSection(String section) {
        int pos = -1;
        for (int i = 0; i < getCount(); i++) {
            Node node = visibleNodes.get(i);
            Object data = node.getData();
            if (data instanceof String) {
                if (section.equals((String) data)) {
                    pos = i;
                    break;
                }
            }
        }
        return pos;
    }
    
    /**
     * 组织群组数据
     */
    public SelectInfo buildSelectInfo() {
        Logger.logDebug("开始组织群组数据");
        SelectInfo selectInfo = new SelectInfo();
        // Walks allNodes once, treating MIDDLE as unchecked. Each checked non-virtual group adds
        // its id to group_set. Each checked member other than the signed-in user goes into
        // all_receiver_set, and also into user_set unless isParentChecked is true and its group is
        // not virtual.
        Set<String> group_set = new HashSet<String>();
        Set<String> user_set = new HashSet<String>();
        Set<String> all_receiver_set = new HashSet<String>();
        int allNodesCount = allNodes.size();
        String userId = UserProviderHelper.getCurrentUser(context).getUserId();
        for (int i = 0; i < allNodesCount; i++) {
            Node node = allNodes.get(i);
            Object data = node.getData();
            if (node.isRoot()) {
                continue;
            }
            if(data instanceof String){
                //不是成员
                continue;
            }
            // Partly checked groups are skipped here, but their checked members are still
            // collected one by one further on.
            if (Node.CheckState.OFF.equals(node.getCheck_state())
            		|| Node.CheckState.MIDDLE.equals(node.getCheck_state())) {
                // 如果节点没有被选中节点，忽略
                continue;
            }
            
            if (data instanceof FriendGroup) {
                // 群组
                FriendGroup g = (FriendGroup) node.getData();
                if(!g.isVirtualGroup()){
                    group_set.add(g.getGroupId());//非虚拟分组
                }
            } else if (data instanceof Friend) {
                // 联系人
                Friend f = (Friend) node.getData();
                String userFriendId = f.getUserId();
                //移除本人
                if(userId.equals(userFriendId)){
                    continue;
                }
                
                if (!node.isParentChecked() || isInVirtualGroup(node)) {
                    user_set.add(userFriendId);
                }
                
                //所有的接受者
                all_receiver_set.add(userFriendId);
            }
        }
        selectInfo.group_set = group_set;
        selectInfo.user_set = user_set;
        selectInfo.all_receiver_set = all_receiver_set;
        Logger.logDebug("组织群组数据完毕");
        return selectInfo;
    }

    /**
     * Shows every node at or below the given level number, expanding those with a smaller level
     * and collapsing those at it; e.g. level 1 shows levels 0 and 1 with the level-0 nodes
     * expanded. Unlike refreshVisible, this leaves the side bar letters unchanged.
     */
    public void expandToLevel(int level) {
        visibleNodes.clear();
        int cnt = allNodes.size();
        for (int i = 0; i < cnt; i++) {
            Node node = allNodes.get(i);
            if (node.getLevel() <= level) {
                if(node.getLevel() < level){
                    node.setExpanded(true);
                }else{
                    node.setExpanded(false);
                }
                visibleNodes.add(node);
            }
        }
        displayNodes = visibleNodes;
        notifyDataSetChanged();
    }
    
    public void setIconResources(int expandedIconRes,int collapsedIconRes){
        this.expandedIconRes = expandedIconRes;
        this.collapsedIconRes = collapsedIconRes;
    }
    
    /**
     * Changes states only and triggers no redraw.
     */
    public void setAllCheckState(Node.CheckState state){
        for (Node node : allNodes) {
            node.setCheck_state(state);
        }
    }
   
    /**
     * Every row gets the tag and the shared listener even when the box is hidden, so a recycled
     * row never keeps a stale node. Any state other than OFF or MIDDLE shows the checked image.
     */
    protected void bindCheckBox(Node node,ImageButton ivCheckBox){
        if (node.hasCheckBox()) {
            ivCheckBox.setVisibility(View.VISIBLE);
        } else {
            ivCheckBox.setVisibility(View.GONE);
        }
        ivCheckBox.setTag(node);
        ivCheckBox.setOnClickListener(checkClickListener);

        Enum checkState = node.getCheck_state();
        if (Node.CheckState.OFF.equals(checkState)) {
            ivCheckBox.setImageResource(R.drawable.uncheck);
        } else if (checkState.equals(Node.CheckState.MIDDLE)) {
        	ivCheckBox.setImageResource(R.drawable.check2x);
        } else {
        	ivCheckBox.setImageResource(R.drawable.ucheck);
        }
    }
    
    protected void bindExpandIcon(Node node, ImageView ivExEc) {
        if (node.isExpanded()) {
            if(expandedIconRes!= -1){
                ivExEc.setImageResource(expandedIconRes);
            }
        } else {
            if(collapsedIconRes != -1){
                ivExEc.setImageResource(collapsedIconRes);
            }
        }
    }
    
    /**
     * Left padding is 35 pixels per level, e.g. 70 for level 2; setPadding takes raw pixels, so
     * the indent is not scaled by screen density.
     */
    protected void bindIndent(Node node, RelativeLayout ll) {
        ll.setPadding(35 * node.getLevel(), 3, 3, 3);
    }
    
    public void setMultiSelect(boolean multiple){
        this.multiSelect = multiple;
    }
    
    /**
     * One listener shared by all rows; it reads the node from the tapped view's tag.
     */
    private View.OnClickListener checkClickListener = new NodeCheckClickListener(this);

    private Filter filter;

    
    /**
     * Created on first use and then kept, so NodeFilter's map is reused across searches.
     */
    public Filter getFilter(){
        if (filter == null) {
            filter = new NodeFilter(this);
        }
        return filter;
    }
    
    @Override
    public int getCount() {
        return visibleNodes.size();
    }
    @Override
    public Object getItem(int i) {
        return visibleNodes.get(i);
    }
    @Override
    public long getItemId(int i) {
        // The id is the row position, so it changes whenever the visible rows change.
        return i;
    }
    
    /**
     * Rows are recycled, so each data-type branch sets the visibility of every view it relies on;
     * String nodes are drawn as letter section headers on a gray background with the info block
     * hidden.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sys_tree_listview_item_tree, null);
        }
        ImageButton ivCheckBox = ViewFinder.findViewCached(convertView, R.id.chbSelect);
        RelativeLayout ll = ViewFinder.findViewCached(convertView, R.id.line_rl); 
        ImageView contactPic = ViewFinder.findViewCached(convertView, R.id.ivIcon);
        TextView contactName = ViewFinder.findViewCached(convertView, R.id.tvText);
        TextView textViewSection = ViewFinder.findViewCached(convertView, R.id.textViewSection);
        RelativeLayout inforl = ViewFinder.findViewCached(convertView, R.id.inforl);
        ImageView ivExEc = ViewFinder.findViewCached(convertView, R.id.ivExEc);
        TextView selectNumText = ViewFinder.findViewCached(convertView, R.id.tv_select_num);
        Node node = (Node) visibleNodes.get(position);
        if(node==null){
            return convertView;
        }
        bindCheckBox(node, ivCheckBox);
        bindExpandIcon(node, ivExEc);
        bindIndent(node, ll);;

        Object data = node.getData();
        if(data instanceof FriendGroup){
            FriendGroup friendGroup = (FriendGroup) data;
            textViewSection.setVisibility(View.GONE);
            inforl.setVisibility(View.VISIBLE);
            contactPic.setVisibility(View.GONE);
            ivExEc.setVisibility(View.VISIBLE);
            updateCountText(selectNumText, node);
            contactName.setText(friendGroup.getGroupName());
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else if(data instanceof Friend){
            textViewSection.setVisibility(View.GONE);
            inforl.setVisibility(View.VISIBLE);
            ivExEc.setVisibility(View.GONE);
            // Cleared so a recycled group row's count text does not show on a member row.
            selectNumText.setText("");
            contactName.setTextSize(16);
            contactPic.setVisibility(View.VISIBLE);
            Friend friend = (Friend) data;
            String host = AppConfig.getInstance().getSecondaryEndpoint();
            imageLoader.displayImage(host + friend.getHeader_image_url(), contactPic,
                    displayOptions);
            String name ;
            if(friend.getType().equals(AppConfig.getInstance().getTypeThree())){
                name = friend.getRealName();
            }else{
                name = friend.getRealName();
            }
            contactName.setText(name);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            
        }else if(data instanceof String){
            contactPic.setVisibility(View.GONE);
            ivExEc.setVisibility(View.GONE);
            contactName.setText("");
            textViewSection.setText((String)data);
            textViewSection.setVisibility(View.VISIBLE);
            inforl.setVisibility(View.GONE);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
        }
        return convertView;
    }
}
