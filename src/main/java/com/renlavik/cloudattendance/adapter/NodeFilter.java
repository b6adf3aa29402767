/*
 * Searches the tree's member nodes for a typed keyword and swaps the adapter's visible rows for
 * the matches. performFiltering walks all non-root nodes holding a Friend and matches the keyword
 * against the real name, or its upper-cased form against the sort string. Hits are keyed by user
 * id, so a friend under several groups is listed once. publishResults restores the unfiltered rows
 * on an empty result and auto-checks a lone match.
 */
package com.renlavik.cloudattendance.adapter;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.Filter;

import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.Node;
import com.renlavik.cloudattendance.entity.Node.CheckState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class NodeFilter extends Filter {
    final NodeTreeAdapter owner;
    /**
     * Reused across searches and cleared at the start of each non-empty one; a later node for the
     * same user id replaces the earlier one.
     */
    private Map<String, Node> map = new ArrayMap<String, Node>();
    
    NodeFilter(NodeTreeAdapter owner) {
        this.owner = owner;
    }
    
    /**
     * Only the keyword is upper-cased, with the default locale, so keyword "zs" matches sort
     * string "ZS" but never a lower-case sort string.
     */
    private boolean containsKeyword(CharSequence prefix,String content){
        return !TextUtils.isEmpty(content) 
                && content.contains(prefix.toString().toUpperCase(Locale.getDefault()));
    }
    
    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        FilterResults filterResults = new FilterResults();
        List<Node> results = new ArrayList<Node>();
        if (!TextUtils.isEmpty(prefix)) {
            map.clear();
            for (Node n: owner.allNodes) {
                if(n.isRoot()){
                    //排除根节点
                    continue;
                }
                Object value = n.getData();
                if (value instanceof Friend) {
                    Friend friend = (Friend) value;
                    String realName = friend.getRealName();
                    if(realName.contains(""+prefix)){
                        //按全名匹配
                        map.put(friend.getUserId(), n);
                    } else {
                        //按拼音首字母匹配
                        if(containsKeyword(prefix,friend.getSort())){
                            map.put(friend.getUserId(), n);
                        }
                    }
                }
            }
            // Order follows the map's iteration, not the tree order of allNodes.
            results.addAll(map.values());
            filterResults.values = results;
        }else{
            filterResults.values = results;
        }
        
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence prefix, FilterResults filterResults) {
        @SuppressWarnings("unchecked")
        List<Node> values = (List<Node>) filterResults.values;
        // An empty keyword also yields an empty list, so clearing the search box lands here and
        // restores displayNodes, the list last built by collectNodes, refreshVisible or
        // expandToLevel.
        if (null == values || values.size() <= 0) {
            owner.visibleNodes = owner.displayNodes;
        } else {
            //搜索结果只有一条信息时，默认为选中状态
            if(1 == values.size()){
                Node node = values.get(0);
                node.setCheck_state(CheckState.ON);
                // This also checks the node's descendants and, for a member node, recomputes its
                // group's state.
                owner.setCheckStateRecursive(node,CheckState.ON);
                values.clear();
                values.add(node);
            }
            owner.visibleNodes = values;
        }
        owner.notifyDataSetChanged();
    }
}
