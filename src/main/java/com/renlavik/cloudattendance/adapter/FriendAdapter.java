/*
 * Binds each Friend in a list to a row showing a display name, mobile number and avatar, and hides
 * the message and call buttons on the row of the signed-in user. The signed-in user's id is read
 * once in the constructor and compared on every bind. Avatars load asynchronously through the
 * shared image loader, using the secondary endpoint joined to the friend's relative header URL and
 * a default header drawable as placeholder.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrivel.common.adapter.BaseListAdapter;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.ImageOptions;
import com.renlavik.cloudattendance.util.UserProviderHelper;
import com.renlavik.cloudattendance.util.ViewFinder;

import java.util.List;

public class FriendAdapter extends BaseListAdapter<Friend> {

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private String currentUserId;
    
    public FriendAdapter(Context context, List<Friend> array) {
        super(context, array);
        
        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptions.getPlaceholderImageOptions(R.drawable.f_default_header);
     
        // Cached once, so a later change of signed-in user only takes effect in a new adapter;
        // bindView calls equals on it, so the id must be non-null here.
        currentUserId = UserProviderHelper.getCurrentUser(mContext).getUserId();
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        Friend user = (Friend) getItem(position);

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_message_static, null);
        }
        TextView textViewName = ViewFinder.findViewCached(convertView, R.id.textViewName);
        TextView tv_mobile = ViewFinder.findViewCached(convertView, R.id.tv_mobile);
        ImageView imageViewIdle = ViewFinder.findViewCached(convertView, R.id.imageViewIdle);
        ImageView iv_send_msg = ViewFinder.findViewCached(convertView, R.id.iv_send_msg);
        ImageView iv_phone = ViewFinder.findViewCached(convertView, R.id.iv_phone);
        // Both buttons are set in each branch because rows are recycled: a row last bound to the
        // signed-in user would otherwise keep its buttons hidden.
        if(currentUserId.equals(user.getUserId())){
            iv_send_msg.setVisibility(View.GONE);
            iv_phone.setVisibility(View.GONE);;
        } else {
            iv_send_msg.setVisibility(View.VISIBLE);
            iv_phone.setVisibility(View.VISIBLE);
        }
        
        String name = user.getRealName();
        // An empty real name falls back to the register name; equals is called on the real name,
        // so it is expected to be non-null.
        if (name.equals("")) {
            name = user.getRegisterName();
        }
        tv_mobile.setText(user.getMobile());
        textViewName.setText(name);
        String host = AppConfig.getInstance().getSecondaryEndpoint();
     
        // The URL is the endpoint string joined directly to the relative path, with no separator
        // added between them.
        imageLoader.displayImage(host+user.getHeader_image_url(), imageViewIdle, displayOptions);
        return convertView;
    }
}
