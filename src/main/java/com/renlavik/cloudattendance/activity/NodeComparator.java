package com.renlavik.cloudattendance.activity;

import com.renlavik.cloudattendance.entity.Node;

import java.util.Comparator;

/**
 * Orders contact nodes by their sort key (the index letter), so nodes of one letter sit together
 * before buildSectionList groups them. A missing key sorts first.
 */
class NodeComparator implements Comparator<Node> {
    final TongXunLuZuLoadTask task;

    NodeComparator(TongXunLuZuLoadTask task) {
        this.task = task;
    }

    @Override
    public int compare(Node lhs, Node rhs) {
        String left = lhs.getSortKey() == null ? "" : lhs.getSortKey();
        String right = rhs.getSortKey() == null ? "" : rhs.getSortKey();
        return left.compareTo(right);
    }
}
