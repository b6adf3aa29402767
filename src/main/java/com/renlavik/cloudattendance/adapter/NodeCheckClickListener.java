/*
 * Handles a tap on a tree row's check box, whose tag NodeTreeAdapter.bindCheckBox sets to that
 * row's Node. Multi-select spreads the toggled state through the subtree and recomputes the
 * parent; single-select flips only that node. The list then redraws.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;

import com.renlavik.cloudattendance.entity.Node;

class NodeCheckClickListener implements View.OnClickListener {
    final NodeTreeAdapter owner;

    NodeCheckClickListener(NodeTreeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Node node = (Node) v.getTag();
        if(owner.multiSelect){
            // 多选模式
            owner.setCheckStateRecursive(node, owner.toggledState(node));
        }else{
            // 单选模式
            node.setCheck_state(owner.toggledState(node));
        }
        owner.self.notifyDataSetChanged();
    }
}
