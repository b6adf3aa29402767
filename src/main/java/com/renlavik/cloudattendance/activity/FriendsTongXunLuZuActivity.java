/*
 * Shows contacts in a list split into sections by sort key, with a letter side bar that scrolls to
 * a section. onCreate sets up the list view, the side bar with this activity as its listener, the
 * letter toast and contactAdapter, then starts TongXunLuZuLoadTask with this activity.
 * buildSectionList turns a node's children into header and child rows and records in
 * contactAdapter.indexMap where each key starts. onResult reads that map to choose the row to
 * scroll to, so contactAdapter must exist before buildSectionList runs.
 */
package com.renlavik.cloudattendance.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.adapter.FriendsListAdapter;
import com.renlavik.cloudattendance.entity.FriendsZhuLiuItem;
import com.renlavik.cloudattendance.entity.Node;
import com.renlavik.cloudattendance.util.PinnedSectionListView;
import com.renlavik.cloudattendance.widget.ResultListener;
import com.renlavik.cloudattendance.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

//通讯录组织

public class FriendsTongXunLuZuActivity extends FriendsAbstractActivity
        implements View.OnClickListener,ResultListener {
	private PinnedSectionListView listView;
	private FriendsListAdapter friendsAdapter;
    private SideBar sideBar;
    private Toast toast;
    private TextView toastText;
    
    FriendsListAdapter contactAdapter;
    
    /**
     * Flattens the children of the first node into one list, with a header node before each run of
     * equal sort keys. It records in contactAdapter.indexMap the position of each key's first
     * child. Children must arrive grouped by key: a key that reappears later gets a second header,
     * and its index entry is overwritten. Example: keys A,A,B give header A at 0, A→1, children at
     * 1 and 2, header B at 3, B→4.
     */
    List<Node> buildSectionList(List<Node> list){
		List<Node> lstSection = new ArrayList<Node>();
    	try{
    		int index = 0;
    		// "first" is always 0, so the "↑" letter jumps to the top. It is stored before
    		// anything in the try can fail, so it is kept even when the input list is empty and
    		// list.get(0) throws.
    		contactAdapter.indexMap.put("first", index);//首个sectionIndex 
    		List<Node> nodeLst = list.get(0).getChildren();
    		String keyindex = "";
    		for(int i=0;i<nodeLst.size();i++){
    			Node nod = nodeLst.get(i);
    			if(nod.getSortKey() != null && !nod.getSortKey().equals(keyindex)){
    				//keyindex与上一个节点不同，增加一个节点
    				FriendsZhuLiuItem ks = new FriendsZhuLiuItem();
    				ks.setType(2);
    				ks.setText(nod.getSortKey());

    				Node nd = new Node(nod.getSortKey(),nod.getSortKey());
    				nd.setIskeyindex(true);
    				nd.setHidden(false);//键值节点
    				ks.setNode(nd);
    				// The section position is i, the child's index in the source children, not its
    				// row in the flattened list: for keys A,A,B, header B gets 2, not 3.
    				ks.setSectionPosition(i);
    				nd.setFriendsZhuLiuItem(ks);
    				lstSection.add(nd);//键值节点 
    				index++;
    				// index was just advanced past the header, so the key maps to its first
    				// child's row, not to the header.
    				contactAdapter.indexMap.put(nod.getSortKey(), index);
    			}
    			nod.setHidden(false);
    			// Points the child's item back at its node. A child without an item throws here,
    			// and the catch returns the rows built so far.
    			nod.getFriendsZhuLiuItem().setNode(nod);
    			lstSection.add(nod);  
    			keyindex = nod.getSortKey();           
				index++; 
    		}
    		

    		// An empty child list stores -1 here, and onResult's >= 0 check ignores it.
    		contactAdapter.indexMap.put("end", lstSection.size() - 1);
    		
    		return lstSection;
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
       
		return lstSection;
     }

    /**
     * Builds the centred toast with large black text that showLetterToast reuses. It must run
     * before the first letter is shown, or toastText is still null and showLetterToast only prints
     * the exception.
     */
    void hideKeyboard(){
   	 toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toastText = new TextView(this);
        toastText.setTextSize(58);
        toastText.setTextColor(Color.BLACK);
        toast.setView(toastText);
    }
    /**
     * Hides the side bar when the given node is hidden and shows it otherwise. Any exception is
     * printed and leaves the visibility as it was.
     */
    private void updateSideBarVisibility(Node current){
   	 try{
   		 if ((boolean)current.isHidden()) {
        		this.sideBar.setVisibility(View.GONE);
        	}else {
        		this.sideBar.setVisibility(View.VISIBLE);
        	}
   	 }catch(Exception ex){
   		 ex.printStackTrace();
   	 }
   	 
    }


    @SuppressLint("NewApi")
	private void initAdapter(){    	
		// Creates the adapter whose indexMap buildSectionList fills and onResult reads. It
		// replaces the adapter that onCreate set earlier.
		contactAdapter = new FriendsListAdapter(this);
    	
    	setListAdapter(contactAdapter);
    }
    
    protected void showLetterToast(String text){
   	 try{
   		 toastText.setText(text);
   		 toast.setDuration(Toast.LENGTH_SHORT);
   		 toast.show();
   	 }catch(Exception ex){
   		 ex.printStackTrace();
   	 }

    }
    
@Override
public void onClick(View v) {
	
	
}
	/**
	 * The side bar calls this with the touched letter: "↑" maps to the "first" entry, "#" to
	 * "end", and any other letter to its own sort key. The -1 start and the >= 0 check keep a
	 * negative row, such as an "end" of -1, out of setSelection. Any exception is printed and the
	 * list stays where it is.
	 */
	@Override
	public void onResult(String letter, int index) {
		try{
	   	 //当前显示的字母，跳转
	   	 this.showLetterToast(letter);
	   	 int lIndex = -1;
	   	 if (letter.equals("↑")){
	   		lIndex = (contactAdapter.indexMap).get("first");
	   	 }else if (letter.equals("#")){
	   		lIndex = (contactAdapter.indexMap).get("end");
	   	 }else {

	   		lIndex = (contactAdapter.indexMap).get(letter);
	   	 }
	   	if (lIndex >= 0)
	   		listView.setSelection(lIndex);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_friendstongxunlu);
		
		this.setItemClickListener(this.findViewById(R.id.search_bar), "");
		super.initBackButton(this);
		
    	listView = (PinnedSectionListView) getListView();
    	setListAdapter(friendsAdapter);

        sideBar = (SideBar) findViewById(R.id.lettersIndexSelectionBar);
        sideBar.setOnTouchingLetterChangedListener(this);

      ((TextView)this.findViewById(R.id.title)).setText(this.getResources().getString(R.string.tongxunlutip));

        
    	// hideKeyboard builds the letter toast before the side bar can report its first touch.
    	hideKeyboard();
    	
    	initAdapter();
    	
    	TongXunLuZuLoadTask taskTh = new TongXunLuZuLoadTask(this);//异步读取数据
      taskTh.execute();
	}
}
