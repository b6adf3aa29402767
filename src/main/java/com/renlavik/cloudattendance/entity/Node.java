/*
 * A node in a mutable tree of text/value pairs, with an expand flag and a three-state check. Each
 * node owns a children list and holds a parent link, but the two are set separately: add only
 * appends a child. Callers must therefore also call setParent on the child for getLevel, isParent,
 * isParentChecked and isParentCollapsed to work, since all of them walk up the parent chain.
 * Whether a node counts as hidden under collapsed parents depends on the expand flags of its
 * ancestors.
 */
package com.renlavik.cloudattendance.entity;

import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

/**
 * equals is not overridden, so the contains checks in add and remove compare by identity.
 */
public class Node implements Cloneable {

    /**
     * check_state is typed as plain Enum, so it is compared against these constants with equals,
     * as isParentChecked does.
     */
    public enum CheckState {
        /**
         * 未选中状态
         */
        OFF,
        /**
         * 部分选中状态
         */
        MIDDLE,
        /**
         * 全部选中状态
         */
        ON;
    }

    public static final String LABLE = "label";
    public int sectionPosition;
    private static final long serialVersionUID = 1L;
    private FriendsZhuLiuItem friendsZhuLiuItem;
    private List<Node> children = new ArrayList<Node>();
    private Node allNode;
    private Node parent;
    private String text;
    private String value;
    /**
     * Starts OFF. setCheck_state accepts any Enum, so nothing limits it to CheckState values.
     */
    private Enum check_state = CheckState.OFF;
    // 是否展开
    private boolean isExpanded = false;
    private String type;
    private String label;
    private String icon;
    private String dianhua;
    private boolean isRoot;
    private boolean isHidden;
    private boolean is_virtual;
    private boolean iskeyindex;
    private String userid;
    private String sortKey;
    private int renShu;
    private int choseRenShu;

    private Object data;
    private int clickPos;

    ArrayMap<String, Node> groupArrayMap;

    private boolean hasCheckBox = true;
    private boolean isClass = true;

    public Node(String text, String value) {
        this.text = text;
        this.value = value;
    }

    /**
     * Skips an instance already in the list, so adding it twice leaves one entry. It does not set
     * the child's parent.
     */
    public void add(Node node) {
        if (!children.contains(node)) {
            children.add(node);
        }
    }

    public void clear() {
        children.clear();
    }

    @Override
    public Node clone() {
        Node o = null;
        try {
            o = (Node) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public Node getAllNode() {
        return allNode;
    }

    public Enum getCheck_state() {
        return check_state;
    }

    public List<Node> getChildren() {
        return children;
    }

    public int getChoseRenShu() {
        return choseRenShu;
    }

    public int getClickPos() {
        return clickPos;
    }

    public Object getData() {
        return data;
    }

    public String getDianhua() {
        return dianhua;
    }

    public FriendsZhuLiuItem getFriendsZhuLiuItem() {
        return friendsZhuLiuItem;
    }

    public ArrayMap<String, Node> getGroupArrayMap() {
        return groupArrayMap;
    }

    public String getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Recurses up the parent chain: a root is -1, its direct child 0, a grandchild 1.
     */
    public int getLevel() {
        return parent == null ? -1 : parent.getLevel() + 1;
    }

    public Node getParent() {
        return parent;
    }

    public int getRenShu() {
        return renShu;
    }

    public int getSectionPosition() {
        return sectionPosition;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }

    public String getValue() {
        return value;
    }

    public boolean hasCheckBox() {
        return hasCheckBox;
    }

    public boolean isClass() {
        return isClass;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public boolean isIs_virtual() {
        return is_virtual;
    }

    public boolean isIskeyindex() {
        return iskeyindex;
    }

    public boolean isLeaf() {
        return children.size() < 1;
    }

    /**
     * True if node is any ancestor, not only the direct parent. A root has no ancestors and
     * returns false.
     */
    public boolean isParent(Node node) {
        if (parent == null) {
            return false;
        }
        if (node.equals(parent)) {
            return true;
        }
        return parent.isParent(node);
    }

    /**
     * Checks only the direct parent, and only for ON, so a MIDDLE parent counts as unchecked.
     */
    public boolean isParentChecked() {
        return parent != null && parent.check_state.equals(CheckState.ON);
    }

    /**
     * A root answers for itself and is true when not expanded. Any other node is true if some
     * ancestor, up to and including the root, is not expanded; its own flag is ignored. Example:
     * with the root expanded and A collapsed, B under A gives true, while A gives false.
     */
    public boolean isParentCollapsed() {
        if (parent == null) {
            return isExpanded ? false : true;
        }
        if (!parent.isExpanded()) {
            return true;
        }

        return parent.isParentCollapsed();

    }

    public boolean isRoot() {
        return parent == null;
    }

    /**
     * Removes by index and shifts later children down; an index outside the list throws.
     */
    public void remove(int groupPosition) {
        children.remove(groupPosition);
    }

    /**
     * Removes by identity and ignores a node not in the list. The removed child's parent link is
     * left as it was.
     */
    public void remove(Node node) {
        if (children.contains(node)) {
            children.remove(node);
        }
    }

    public void setAllNode(Node allNode) {
        this.allNode = allNode;
    }

    public void setCheckBox(boolean hasCheckBox) {
        this.hasCheckBox = hasCheckBox;
    }

    public void setCheck_state(Enum check_state) {
        this.check_state = check_state;
    }

    /**
     * Keeps the caller's list itself, so later changes made through either reference show in both.
     */
    public void setChildren(List<Node> children) {
        this.children = children;
    }

    public void setChoseRenShu(int choseRenShu) {
        this.choseRenShu = choseRenShu;
    }

    public void setClass(boolean isClass) {
        this.isClass = isClass;
    }

    public void setClickPos(int clickPos) {
        this.clickPos = clickPos;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setDianhua(String dianhua) {
        this.dianhua = dianhua;
    }

    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public void setFriendsZhuLiuItem(FriendsZhuLiuItem friendsZhuLiuItem) {
        this.friendsZhuLiuItem = friendsZhuLiuItem;
    }

    public void setGroupArrayMap(ArrayMap<String, Node> groupArrayMap) {
        this.groupArrayMap = groupArrayMap;
    }

    public void setHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIs_virtual(boolean is_virtual) {
        this.is_virtual = is_virtual;
    }

    public void setIskeyindex(boolean iskeyindex) {
        this.iskeyindex = iskeyindex;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public void setRenShu(int renShu) {
        this.renShu = renShu;
    }

    public void setSectionPosition(int sectionPosition) {
        this.sectionPosition = sectionPosition;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
