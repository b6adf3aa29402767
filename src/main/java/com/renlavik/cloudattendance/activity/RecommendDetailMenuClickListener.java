/*
 * Handles a tap on an item of the detail screen's action menu, choosing the action by the tapped
 * view's Integer tag, and closes the menu afterwards. Before the switch it works out the share
 * text and image. The text defaults to the raw message text. When that text is JSON, its title
 * replaces it, and its image_url is looked up in the image loader's disk cache to get a local file
 * path.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;

import com.renlavik.cloudattendance.api.share.ShareHelper;

import org.json.JSONObject;

class RecommendDetailMenuClickListener implements View.OnClickListener {
    final RecommendDetail detail;

    RecommendDetailMenuClickListener(RecommendDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // 转发:0  复制:1  微信:2  朋友圈:3  收藏:4
        String txt = detail.forwardMessage.getCOLUMN_MSG_TXT();
        // Stays empty if parsing or the cache lookup fails, while the title may already have
        // replaced the text.
        String image = "";
        try {
            JSONObject json = new JSONObject(detail.forwardMessage.getCOLUMN_MSG_TXT());
            txt = json.getString("title");
            String image_url = json.getString("image_url");
            image = detail.imageLoader.getDiskCache().get(image_url).getAbsolutePath();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Tags outside 0 to 4 match no case and only close the menu.
        switch ((Integer) v.getTag()) {
            case 0:
                Bundle bundle = new Bundle();
                // Same keys and type "9" as the notice forward, so GroupTreeActivity gets the
                // message the same way.
                bundle.putSerializable("forward_msg", detail.forwardMessage);
                bundle.putSerializable("message_type", "9");
                detail.openActivity(
                        GroupTreeActivity.class,
                        bundle);
                break;
            case 1:
                detail.showToast("复制成功");
                ClipboardManager cmb = (ClipboardManager) detail.getContext()
                        .getSystemService(
                                detail.getContext().CLIPBOARD_SERVICE);
                // Copy puts the page url on the clipboard, not the message text.
                cmb.setText(detail.url);
                break;
            case 2:
                // The last argument is true for WeChat (a friend) and false for the circle,
                // following the key above.
                ShareHelper.getInstance(detail).share(txt, detail.url,
                        image, true);
                break;
            case 3:
                ShareHelper.getInstance(detail).share(txt, detail.url,
                        image, false);
                break;
            case 4:
                detail.addFavorite();
                break;
        }
        detail.actionMenu.dismiss();
    }

}
