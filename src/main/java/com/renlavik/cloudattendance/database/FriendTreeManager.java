/*
 * Builds the contact tree of Node objects from GroupDao and FriendDao and keeps it in the
 * application cache map under cacheKey. loadAllData reads every group, puts each member and a
 * sort-key index node under its group node, and files each group node in a map keyed by group id
 * plus user type. getTreeByMode and getGroupNode read that cached tree and fall back to the
 * database when nothing is cached. getTreeByMode trims the group list by type or by the current
 * user's role, depending on the mode. searchFriends builds a separate flat tree from a filtered
 * query. loadAllData, getGroupNode and searchFriends synchronize on the single shared instance.
 */
package com.renlavik.cloudattendance.database;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.renlavik.cloudattendance.UxinApplication;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.FriendGroup;
import com.renlavik.cloudattendance.entity.FriendsZhuLiuItem;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.Node;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FriendTreeManager {
	
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static FriendTreeManager instance=new FriendTreeManager();
	
	private FriendTreeManager() {
		
	}
	
	public static FriendTreeManager getInstance(){
		return instance;
	}
	
	/**
	 * 加载通讯录数据
	 * */
	public synchronized Node loadAllData(Context ctx){
		 // Full load: clear the cache, build the root with one child per group and the group's
		 // members below it, add the all-contacts subtree, then cache the root.
		 System.out.println("initloaddata......");
		 long roottime=System.currentTimeMillis();
		 Node rootNode=null;
		 ArrayMap<String, Node> nodeMap=new ArrayMap<String, Node>();
		 ArrayMap<String, Node > ggMap=new ArrayMap<String, Node >();
		 try {
			 // clearCache empties the whole application cache map, so other cached entries go too,
			 // not just this tree.
			 clearCache(ctx);
			 loading=true;
			 String val="0";
			 rootNode=new Node("title",val);
			 rootNode.setIcon("title");
			 GroupDao groupdao=new GroupDao();
			 List<FriendGroup> grouplist=groupdao.loadGroupList(ctx, groupdao);
			 
			 FriendDao friendDao=new FriendDao();
			 
			 int gcount=grouplist.size();
			 FriendsZhuLiuItem zhuliuitem;
			 for (int i = 0; i < gcount; i++) {
				FriendGroup item=grouplist.get(i);
				 Node m_node=new Node(item.getGroupName(), item.getGroupId());
				 m_node.setData(item);
				 m_node.setClass(true);
				 m_node.setLabel(item.getGroupName());
				 m_node.setType(item.getUserType());
				 m_node.setIcon(item.getHeaderImageUrl());
				 m_node.setParent(rootNode);
				 // A group id of "-2" marks the node as virtual, and filterChildrenByRole keeps
				 // only virtual groups for one user type.
				 m_node.setIs_virtual("-2".equals(item.getGroupId()));
				 rootNode.add(m_node);
				 
				  zhuliuitem=new FriendsZhuLiuItem();
				  zhuliuitem.setType(1);
				  zhuliuitem.setText(m_node.getText());
				  zhuliuitem.setNode(m_node);
				  // getNode() returns m_node here, so this hides the group node itself.
				  zhuliuitem.getNode().setHidden(true);
				  zhuliuitem.setSectionPosition(i);
				  m_node.setFriendsZhuLiuItem(zhuliuitem);
				 
				 // Members are queried once per group, passing the current user's type, so the
				 // load costs one query per group.
				 Group<Friend> friendlist=friendDao.queryGroupMembers(ctx, item.getGroupId(), item.getUserType(), UserProviderHelper.getCurrentUser(ctx).getType());
				 int fcount=friendlist.size();
				 if(fcount==0){
					 Logger.logWarn("群组人数为0，当前群组name="+item.getGroupName());
				 }
				 m_node.setRenShu(fcount);
				 String imgUrlPre= AppConfig.getInstance().getSecondaryEndpoint();
				 String sort="";
				 for (int j = 0; j < fcount; j++) {
					  Friend f=friendlist.get(j);
					  String keyf=f.getSort();
						// An index node is inserted only when the member's sort key is non-empty
						// and differs from the previous member's key. sort is updated for every
						// member, empty keys included, so the keys "A", "A", "B" give index A,
						// member, member, index B, member. The keys "A", "", "A" give two index A
						// nodes. One index per key needs the list ordered by sort.
						if(!TextUtils.isEmpty(keyf)&&!keyf.equals(sort)){
								zhuliuitem=new FriendsZhuLiuItem();
								zhuliuitem.setType(2);
								zhuliuitem.setText(keyf);
								Node childNode=new Node(f.getSort(), f.getSort());
								childNode.setParent(m_node);
								childNode.setData(keyf);
								childNode.setDianhua(f.getMobile());
								childNode.setIskeyindex(true);
								childNode.setHidden(true);
								zhuliuitem.setNode(childNode);
								// The section position is the member's index j in the query
								// result, not its position among the group node's children.
								zhuliuitem.setSectionPosition(j);
								childNode.setFriendsZhuLiuItem(zhuliuitem);
								
								m_node.add(childNode);
							}
					  f.getSort();
					  
					  Node f_node=null;
					  if(f.getType().equals(AppConfig.getInstance().getTypeThree())){
						  f_node=new Node(f.getRealName(), f.getUserId());
						  f_node.setDianhua(f.getMobile());
						  f_node.setClass(false);
						  f_node.setData(f);
					  }else{
						  f_node=new Node(f.getRealName(), f.getUserId());
						  f_node.setDianhua(f.getMobile());
						  f_node.setClass(false);
						  f_node.setData(f);
						 
					  }
					  
						// The icon URL is the secondary endpoint prefix followed by the member's
						// header image path.
						f_node.setIcon(imgUrlPre + f.getHeader_image_url());
					  f_node.setParent(m_node);
					  f_node.setSortKey(f.getSort());
					  m_node.add(f_node);
					  zhuliuitem=new FriendsZhuLiuItem();
					  zhuliuitem.setType(0);
					  zhuliuitem.setText(f_node.getText());
					  f_node.setHidden(true);
					  zhuliuitem.setNode(f_node);
					  zhuliuitem.setSectionPosition(j);
					  f_node.setFriendsZhuLiuItem(zhuliuitem);
					  
					  // Keyed by user id, so a user who is in several groups appears once in the
					  // all-contacts subtree, and the last group's node wins.
					  ggMap.put(f_node.getValue(), f_node);
					  sort=keyf;
				}
				 // The key is the group id and user type joined with no separator, and
				 // getGroupNode must build it the same way to find the node.
				 nodeMap.put(item.getGroupId()+item.getUserType(), m_node);
			}
			 rootNode.setGroupArrayMap(nodeMap);
			 rootNode.setAllNode(buildRootNode(ctx, ggMap));
			 // Caching happens only if every earlier step succeeds. After an exception the cache
			 // stays cleared, and the partly built root is still returned.
			 cacheTree(ctx,rootNode);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			loading=false;
		}
		 System.out.println("init data use time:"+(System.currentTimeMillis()-roottime));
		return rootNode;
	}
	
	public Node getAllContactsNode(Context ctx){
		// Fallback all-contacts tree from an unfiltered queryFriends: it has no index nodes and no
		// data objects, and each member node is hidden.
		String val="-1";
		Node rootNode=new Node(val,val);
		rootNode.setIcon("title");
		rootNode.setExpanded(false);
		Node groupnode=new Node("所有联系人","所有联系人");
		groupnode.setClass(true);
		groupnode.setLabel("aaaa");

		groupnode.setIcon("class.png");
		groupnode.setParent(rootNode);
		
		List<Node> ggnodelist=new ArrayList<Node>();
		try {
			 FriendDao dao=new FriendDao();
			 Group<Friend> friendlist=dao.queryFriends(ctx, null);
			 
			 int fcount=friendlist.size();
			 for (int j = 0; j < fcount; j++) {
				  Friend f=friendlist.get(j);
				  
				  Node f_node=null;
				  if(f.getType().equals(AppConfig.getInstance().getTypeThree())){
					  f_node=new Node(f.getRealName(), f.getUserId());
					  f_node.setDianhua(f.getMobile());
					  f_node.setClass(false);
				  }else{
					  f_node=new Node(f.getRealName(), f.getUserId());
					  f_node.setDianhua(f.getMobile());
					  f_node.setClass(false);
				  }
				  
					 f_node.setIcon(AppConfig.getInstance().getSecondaryEndpoint() + f.getHeader_image_url());
				  f_node.setParent(groupnode);
				  f_node.setSortKey(f.getSort());
				  
				  FriendsZhuLiuItem zhuliuitem=new FriendsZhuLiuItem();
				  zhuliuitem.setType(0);
				  zhuliuitem.setText(f_node.getText());
				  f_node.setHidden(true);
				  zhuliuitem.setNode(f_node);
				  f_node.setFriendsZhuLiuItem(zhuliuitem);
				  ggnodelist.add(f_node);
			}
			groupnode.setRenShu(friendlist.size());
			groupnode.setChildren(ggnodelist);
			
			// The group node is attached only after the loop, so if the query fails the returned
			// root has no children.
			rootNode.add(groupnode);

			 return rootNode;
		} catch (Exception e) {
		}
		return rootNode;
	}
	
	
	private void cacheTree(Context ctx,Node node){
		// The cast needs the application context to be UxinApplication. If it is not, the
		// exception is printed and nothing is cached.
		try {
			
			((UxinApplication)ctx.getApplicationContext()).getCacheMap().put(cacheKey, node); 
			Logger.logInfo("通讯录数据缓存成功");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Node getCachedTree(Context ctx){
		Node node= null;
		// Returns null when nothing is cached under cacheKey or when the cast fails.
		try {
			node=(Node)((UxinApplication)ctx.getApplicationContext()).getCacheMap().get(cacheKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return node;
		
	}
	
	private Node copyNode(Node node){
		// Shallow copy: the new node shares its children list, group map, all-node and list item
		// with the source, and the source's RenShu goes into ChoseRenShu.
		Node nnode=new Node(node.getText(), node.getValue());
		nnode.setAllNode(node.getAllNode());
		nnode.setCheck_state(node.getCheck_state());
		nnode.setChildren(node.getChildren());
		nnode.setChoseRenShu(node.getRenShu());
		nnode.setDianhua(node.getDianhua());
		nnode.setExpanded(node.isExpanded());
		nnode.setFriendsZhuLiuItem(node.getFriendsZhuLiuItem());
		nnode.setGroupArrayMap(node.getGroupArrayMap());
		nnode.setHidden(node.isHidden());
		nnode.setIcon(node.getIcon());
		nnode.setIs_virtual(node.isIs_virtual());
		return nnode;
	}
	
	private Node rebuildFromCache(Node node){
		// Makes fresh group-level nodes from the cached root's children, carrying over text, data,
		// label, count, type, icon and the virtual flag. The nodes get no members, index nodes or
		// group map, and no section position, so changes to them do not touch the cached group
		// nodes.
		String val="0"; 
		Node rootNode=null;
		ArrayMap<String, Node> map=new ArrayMap<String, Node>();
		 try {
			  rootNode=new Node("title",val);
			  rootNode.setIcon("title");
			 List<Node> grouplist=node.getChildren();
			 int gcount=grouplist.size();
			 FriendsZhuLiuItem zhuliuitem;
			 for (int i = 0; i < gcount; i++) {
				 Node  item=grouplist.get(i);
				 Node m_node=new Node(item.getText(), item.getValue());
				 m_node.setClass(true);
				 m_node.setData(item.getData());
				 m_node.setLabel(item.getLabel());
				 m_node.setRenShu(item.getRenShu());
				 m_node.setType(item.getType());
				 m_node.setIcon(item.getIcon());
				 m_node.setParent(rootNode);
				 m_node.setIs_virtual(item.isIs_virtual());
				 rootNode.add(m_node);
				  zhuliuitem=new FriendsZhuLiuItem();
				  zhuliuitem.setType(1);
				  zhuliuitem.setText(m_node.getText());
				  zhuliuitem.setNode(m_node);
				  zhuliuitem.getNode().setHidden(true);
				  m_node.setFriendsZhuLiuItem(zhuliuitem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootNode;
	}
	
	
	
	public Node getTreeByMode(Context ctx,int mode){
		Node result=null;
		try {
			// The tree comes from the cache when present, rebuilt at group level only. Otherwise
			// it is read from the database with member counts but no members.
			long begintime=System.currentTimeMillis();
			 Node rootnode=getCachedTree(ctx);
			 if(rootnode==null){
				 rootnode=loadGroupTreeFromDb(ctx);
				 Logger.logDebug("从数据库获取通讯录");
			 }else{
				 rootnode=rebuildFromCache(rootnode);
				 Logger.logDebug("从缓存获取通讯录");
			 }
			switch (mode) {
			// These modes return every group node unchanged.
			case 6:case 9:case 10:case 8196:
				result=rootnode;
				break;
			case 7:
				// Modes 7 and 8197 keep only groups whose type is "GG".
				result=filterGgNodes(rootnode);
				break;
			case 8197:
				result=filterGgNodes(rootnode);
				break;
			case 8198:
				Node cachedTree=getCachedTree(ctx);
				// Mode 8198 ignores the group tree built above and returns the cached all-contacts
				// subtree, or builds one from the database when nothing is cached. Any other mode
				// returns null.
				result=cachedTree!=null?cachedTree.getAllNode():getAllContactsNode(ctx);
				break;
			case 8199:
				result=filterChildrenByRole(ctx,rootnode);
				break;
			case 8200:
				result=filterCgNodes(rootnode);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result=null;
		}
		
		return result;
		
	}
	
	 private Node filterCgNodes(Node rootNode) {
		  // The new root holds the original child nodes, not copies, so their parent still points
		  // at the unfiltered root.
		  Node nrootNode=new Node("-1",  "-1");
			nrootNode.setIcon("title");
			try {
				List<Node> nodelist=rootNode.getChildren();
			     List<Node> nnodelist=new ArrayList<Node>();
			     for (int i = 0; i < nodelist.size(); i++) {
					Node item=nodelist.get(i);
					// A child with a null type throws here, and the empty catch then returns the
					// root with no children set.
					if(item.getType().equals("CG")){
						nnodelist.add(item);
					}
				}
				nrootNode.setChildren(nnodelist);
			} catch (Exception e) {
			}
			return nrootNode;
	}

	private Node filterGgNodes(Node rootNode) {
		  // Same as filterCgNodes but keeps the "GG" groups, and a null type again yields an empty
		  // root.
		  Node nrootNode=new Node("-1",  "-1");
		nrootNode.setIcon("title");
		try {
			List<Node> nodelist=rootNode.getChildren();
		     List<Node> nnodelist=new ArrayList<Node>();
		     for (int i = 0; i < nodelist.size(); i++) {
				Node item=nodelist.get(i);
				if(item.getType().equals("GG")){
					nnodelist.add(item);
				}
			}
			nrootNode.setChildren(nnodelist);
		} catch (Exception e) {
		}
		return nrootNode;
	}

	 private Node filterChildrenByRole(Context ctx,Node rootNode) {
		 Node nrootNode=new Node("-1",  "-1");
		nrootNode.setIcon("title");
		try {
			// The current user's type picks the rule: if it equals getTypeThree, only virtual
			// groups are kept, and otherwise only groups whose type is "TG".
			String ctype=UserProviderHelper.getCurrentUser(ctx).getType();
			List<Node> nodelist=rootNode.getChildren();
		     List<Node> nnodelist=new ArrayList<Node>();
		     for (int i = 0; i < nodelist.size(); i++) {
		    	 if(ctype.equals(AppConfig.getInstance().getTypeThree())){
		    		 //虚拟教师
		    		 Node item=nodelist.get(i);
		    		 if(item.isIs_virtual()){
		    			 nnodelist.add(item);
		    		 }
					}
					else{
						Node item=nodelist.get(i);
						if(item.getType().equals("TG")){
							nnodelist.add(item);
						}
					 }
				}
			
			nrootNode.setChildren(nnodelist);
		} catch (Exception e) {
		}
		return nrootNode;
	}
	
	 private Node buildRootNode(Context ctx,ArrayMap<String, Node> nodemap){
		 // Wraps the member nodes from loadAllData in one "所有联系人" group under a "-1" root. The
		 // count is the number of distinct user ids.
		 String val="-1";
		 Node rootNode=new Node(val,val);
		 rootNode.setIcon("title");
		 rootNode.setExpanded(false);
		 Node groupnode=new Node("所有联系人","所有联系人");
		 groupnode.setClass(true);
		 groupnode.setLabel("aaaa");
		 groupnode.setIcon("class.png");
		 groupnode.setParent(rootNode);
		 List<Node> ggnodelist=cloneChildren(ctx,groupnode,nodemap);
		 groupnode.setRenShu(ggnodelist.size());
		 groupnode.setChildren(ggnodelist);
		 rootNode.add(groupnode);
		 return rootNode;
	 }

	 private List<Node> cloneChildren(Context ctx,Node parent,ArrayMap<String, Node> nodemap){
		 List<Node> nodelist=new ArrayList<Node>();
		 // Order follows ArrayMap iteration over the user-id keys, not the members' sort order.
		 // Each clone is reparented, so the original member nodes keep their group as parent.
		 for (Map.Entry<String, Node> entry : nodemap.entrySet()) {
			 Node nnode=entry.getValue().clone();
			 nnode.setParent(parent);
			 nodelist.add(nnode);
		 }
		 return nodelist;
	 }
	 
	 public synchronized  Node getGroupNode(Context ctx,String groupId,String userType) {
		 
		  Node t_node=null;
		  try {
			  // With a cached tree this is a pure map lookup that returns null for an unknown id
			  // and type, with no database fallback. Without a cache the node is built from the
			  // database and not cached.
			  Node rootNode= getCachedTree(ctx);
			  if(rootNode!=null){
				  t_node=(Node)rootNode.getGroupArrayMap().get(groupId+userType);
			  }else{
				  t_node=buildGroupNode(ctx, groupId, userType);
			  }
		} catch (Exception e) {
			e.printStackTrace();
			t_node=null;
		}
		
		return t_node;
	}
	 
	 /** 加载单个群组数据 */
	 private Node buildGroupNode(Context ctx,String groupId,String userType){
		 // Text is the group id and value is the user type, unlike loadAllData, where text is the
		 // group name and value the group id.
		 Node nodeitem=new Node(groupId, userType);
			try {
				GroupDao groupdao=new GroupDao();
				FriendDao dao=new FriendDao();
				nodeitem.setClass(true);
				 nodeitem.setIs_virtual("-2".equals(groupId));
				 FriendsZhuLiuItem zhuliuitem=new FriendsZhuLiuItem();
				  zhuliuitem.setType(1);
				  zhuliuitem.setText(nodeitem.getText());
				  zhuliuitem.setNode(nodeitem);
				  zhuliuitem.getNode().setHidden(true);
				  nodeitem.setFriendsZhuLiuItem(zhuliuitem);
				Group<Friend> friendlist= dao.queryGroupMembers(ctx, groupId, userType, UserProviderHelper.getCurrentUser(ctx).getType());
				int friendcount=friendlist.size();
				
				nodeitem.setRenShu(friendcount);
				
				String key="";
				Node tnodeitem=null;
				 String imgUrlPre= AppConfig.getInstance().getSecondaryEndpoint();
				for (int j = 0; j < friendcount; j++) {
					  Friend f=friendlist.get(j);
					  String keyf=f.getSort();
						// Empty sort keys are not skipped here. key starts as "", so a first
						// member with an empty key gets no index node, and a null key throws,
						// which leaves a partly built node.
						if(!keyf.equals(key)){
								key=keyf;
								 zhuliuitem=new FriendsZhuLiuItem();
								  zhuliuitem.setType(2);
								  zhuliuitem.setText(keyf);
								
								tnodeitem=new Node(f.getSort(),  f.getSort());
								tnodeitem.setData(f.getSort());
								tnodeitem.setParent(nodeitem);
								tnodeitem.setDianhua(f.getMobile());
								tnodeitem.setIskeyindex(true);
								tnodeitem.setHidden(true);
								 zhuliuitem.setNode(tnodeitem);
								 zhuliuitem.setSectionPosition(j);
								  tnodeitem.setFriendsZhuLiuItem(zhuliuitem);
								nodeitem.add(tnodeitem);
						}
					  f.getSort();
					  Node f_node=null;
					  if(f.getType().equals(AppConfig.getInstance().getTypeThree())){
						  f_node=new Node(f.getRealName(), f.getUserId());
						  f_node.setData(f);
						  f_node.setDianhua(f.getMobile());
						  f_node.setClass(false);
						  
					  }else{
						  f_node=new Node(f.getRealName(), f.getUserId());
						  f_node.setDianhua(f.getMobile());
						  f_node.setClass(false);
						  f_node.setData(f);
						  
					  }
					  
						f_node.setIcon(imgUrlPre + f.getHeader_image_url());
					  f_node.setParent(nodeitem);
					  f_node.setSortKey(f.getSort());
					  nodeitem.add(f_node);

					  zhuliuitem=new FriendsZhuLiuItem();
					  zhuliuitem.setType(0);
					  zhuliuitem.setText(f_node.getText());
					  f_node.setHidden(true);
					  zhuliuitem.setNode(f_node);
					  zhuliuitem.setSectionPosition(j);
					  f_node.setFriendsZhuLiuItem(zhuliuitem);
					  
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		 
		 return nodeitem;
	 }
	 
	 
	
	
	 protected boolean isSpecialType(String type) {
			// Returns true only for "3", "6" or "7". A null type throws.
			if(type.equals("3")||type.equals("6")||type.equals("7")){
				return true;
			}
			if(type.equals("-100")){
			}
			return false;
		}
	 
	 /**
	  * The single key under which the tree is stored in the application cache map.
	  */
	 private String cacheKey="grouptreekey";
	 /**
	  * True while loadAllData runs, and reset in its finally block.
	  */
	 private boolean loading=false;
		
		//从数据库加载群组列表（不含成员）
		private Node loadGroupTreeFromDb(Context ctx){
			// Group-level tree used when nothing is cached. Member counts come from countMembers
			// instead of loading the members, and the result is not cached.
			String val="0";
			Node rootNode=null;
			ArrayMap<String, Node> map=new ArrayMap<String, Node>();
			 try {
				  rootNode=new Node("title",val);
				  rootNode.setIcon("title");
				 GroupDao groupdao=new GroupDao();
				 List<FriendGroup> grouplist=groupdao.loadGroupList(ctx, groupdao);
				 
				 FriendDao friendDao=new FriendDao();
				 
				 int gcount=grouplist.size();
				 FriendsZhuLiuItem zhuliuitem;
				 for (int i = 0; i < gcount; i++) {
					FriendGroup item=grouplist.get(i);
					 Node m_node=new Node(item.getGroupName(), item.getGroupId());
					 m_node.setClass(true);
					 m_node.setData(item);
					 m_node.setLabel(item.getGroupName());
					 int rscount=groupdao.countMembers(ctx, item.getGroupId(), item.getUserType());
					 m_node.setRenShu(rscount);
					 m_node.setType(item.getUserType());
					 m_node.setIcon(item.getHeaderImageUrl());
					 m_node.setParent(rootNode);
					 m_node.setIs_virtual("-2".equals(item.getGroupId()));
					 rootNode.add(m_node);
					 
					  zhuliuitem=new FriendsZhuLiuItem();
					  zhuliuitem.setType(1);
					  zhuliuitem.setText(m_node.getText());
					  zhuliuitem.setNode(m_node);
					  zhuliuitem.getNode().setHidden(true);
					  zhuliuitem.setSectionPosition(i);
					  m_node.setFriendsZhuLiuItem(zhuliuitem);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return rootNode;
			
		}
		/** 
		 * 根据关键字搜素联系人*/
		public synchronized Node searchFriends(Context ctx, String keyword,String type) {
			// Builds a flat result: index nodes and member nodes are all direct children of a new
			// "-1" root and are left visible. An empty keyword or type skips that filter, the
			// current user is always excluded, and a null argument throws and yields an empty
			// root.
			String val="-1";
			Node nrootNode=new Node(val,  val);
			try {
				String where=" where 1=1 " ;
				if(keyword.length()>0){
					// The keyword is uppercased, and each single quote is doubled so the text
					// stays inside the SQL string literal. It is matched with LIKE against both
					// real_name and sort.
					String safeKeyword=keyword.toUpperCase().replace("'", "''");
					where+=" and (real_name like '%"+safeKeyword+"%' or "+"sort"+" like '%"+safeKeyword+"%')";
				}
				
				if(type.length()>0){
					where+=" and user_type='"+type.replace("'", "''")+"'";
					
				}
				
				if(UserProviderHelper.getCurrentUser(ctx).getType().equals(AppConfig.getInstance().getTypeThree())){
					where+=" and f_id!='"+UserProviderHelper.getCurrentUser(ctx).getUserId()+"'";
				}else{
					where+=" and f_id!='"+UserProviderHelper.getCurrentUser(ctx).getUserId()+"'";
				}
				
				 FriendDao dao=new FriendDao();
				 Group<Friend> friendlist= dao.queryFriends(ctx, where);
				 
				 
				int fcount=friendlist.size();
				
				String key="";
				Node tnodeitem=null;
				 
				for (int j = 0; j < fcount; j++) {
					  Friend f=friendlist.get(j);
					  String keyf=f.getSort();
						// Same index rule as buildGroupNode: a new index node is made whenever the
						// sort key changes, and a leading empty key gets none.
						if(!keyf.equals(key)){
								key=keyf;
								FriendsZhuLiuItem zhuliuitem=new FriendsZhuLiuItem();
								  zhuliuitem.setType(2);
								  zhuliuitem.setText(keyf);
								
								tnodeitem=new Node(f.getSort(),  f.getSort());
								tnodeitem.setParent(nrootNode);
								tnodeitem.setDianhua(f.getMobile());
								tnodeitem.setIskeyindex(true);
								tnodeitem.setHidden(false);
								 zhuliuitem.setNode(tnodeitem);
								 zhuliuitem.setSectionPosition(j);
								  tnodeitem.setFriendsZhuLiuItem(zhuliuitem);
								nrootNode.add(tnodeitem);
						}
					  f.getSort();
					  Node f_node=null;
					  if(f.getType().equals(AppConfig.getInstance().getTypeThree())){
						  f_node=new Node(f.getRealName(), f.getUserId());
						  f_node.setDianhua(f.getMobile());
						  f_node.setClass(false);
						  
					  }else{
						  f_node=new Node(f.getRealName(), f.getUserId());
						  f_node.setDianhua(f.getMobile());
						  f_node.setClass(false);
						  
					  }
					  
					 f_node.setIcon(AppConfig.getInstance().getSecondaryEndpoint() + f.getHeader_image_url());
					  f_node.setParent(nrootNode);
					  f_node.setSortKey(f.getSort());
					  FriendsZhuLiuItem zhuliuitem=new FriendsZhuLiuItem();
					  zhuliuitem.setType(0);
					  zhuliuitem.setText(f_node.getText());
					  f_node.setHidden(false);
					  zhuliuitem.setNode(f_node);
					  zhuliuitem.setSectionPosition(j);
					  f_node.setFriendsZhuLiuItem(zhuliuitem);
					  nrootNode.add(f_node);
					  
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				loading=false;
			}
			return nrootNode;
		}

		 
		 /**
			   * 清理缓存树
			   */
			  public void clearCache(Context ctx) {
			    // Clears every entry in the application cache map, not only the tree under
			    // cacheKey.
			    try {
			      ((UxinApplication)ctx.getApplicationContext()).getCacheMap().clear();
			    } catch (Exception e) {
			      e.printStackTrace();
			    }
			  }
}
