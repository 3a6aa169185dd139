/*
 * Routes a click on a service item to a screen chosen by the entry's key. The view id is the index
 * into serviceResponse.data, so item views need ids matching that array. Clicks before
 * serviceResponse is set do nothing; after a branch runs, the same slide transition is applied.
 */
package com.belvenix.myfragment;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.belvenix.util.UserUtils;
import com.belvenix.shakeshake.AgainstSwindleActivity_V1;
import com.belvenix.shakeshake.GrouponActivity;
import com.belvenix.shakeshake.LoginActivity;
import com.belvenix.shakeshake.ServiceWebViewActivity;
import com.belvenix.shakeshake.ViolationActivity;
import com.belvenix.shakeshakestglt.R;

class ServiceItemClickListener implements View.OnClickListener {

    ServiceItemClickListener(ServiceFragment fragment){
        this.fragment = fragment;
    }
    final ServiceFragment fragment;

    @Override
    public void onClick(View v) {
        if (fragment.serviceResponse != null) {
            int id = v.getId();
            System.out.println("url==================" + fragment.serviceResponse.data[id].link);
            Log.i("ServiceFragment", "onClickListener == id ==" + id);
            Intent intent;
            String key = fragment.serviceResponse.data[id].key;
            // Keys are compared with the literal first, so a null key reaches the last branch
            // instead of throwing.
            if ("17".equals(key)) {
                intent = new Intent(fragment.activity, GrouponActivity.class);
                intent.putExtra("type", 2);
                fragment.startActivity(intent);
            } else if ("19".equals(key)) {
                intent = new Intent(fragment.activity, AgainstSwindleActivity_V1.class);
                fragment.startActivity(intent);
            } else if ("25".equals(key)) {

            } else if ("23".equals(key)) {
                intent = new Intent(fragment.activity, ServiceWebViewActivity.class);
                // A negative user id means no one is signed in, so the plain link is passed.
                if (UserUtils.getUserId(fragment.activity) < 0) {
                    intent.putExtra("url", fragment.serviceResponse.data[id].link);
                } else{
                    // For signed-in users, id, name and mobile are added to the link's query
                    // string, which is begun when the link has none.
                    String link = fragment.serviceResponse.data[id].link;
                    // For id 5, "a.html" becomes "a.html?id=5&n=<name>&m=<mobile>", while
                    // "a.html?x=1" gets "&id=5&n=..." appended; only the name is Uri-encoded.
                    intent.putExtra("url", link + (link.contains("?") ? "&id=" : "?id=")
                            + Integer.toString(UserUtils.getUserId(fragment.activity)) + "&n="
                            + Uri.encode(UserUtils.getUserName(fragment.activity)) + "&m="
                            + UserUtils.getUserMobile(fragment.activity));
                }
                intent.putExtra("title", fragment.serviceResponse.data[id].name);
                fragment.startActivity(intent);
            }else if("29".equals(key)){
                // Signed-out users, with a negative id, get LoginActivity instead; neither screen
                // gets any extras.
                if(UserUtils.getUserId(fragment.activity)<0){
                    intent = new Intent(fragment.activity,	LoginActivity.class);
                }else{
                    intent = new Intent(fragment.activity,	ViolationActivity.class);
                }
                fragment.startActivity(intent);
            }
            else {
                // Any other key, null included, opens the entry's link with its name as the page
                // title.
                intent = new Intent(fragment.activity,
                        ServiceWebViewActivity.class);
                intent.putExtra("url", fragment.serviceResponse.data[id].link);
                intent.putExtra("title", fragment.serviceResponse.data[id].name);
                fragment.startActivity(intent);
            }
            fragment.activity.overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_left_out);
        }
    }
}
