/*
 * Creates a ShortVideoFragment, sets its activity, user id and callback through chained setters,
 * and returns it typed as a plain Fragment for the caller to host.
 */
package ad.banner;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import cj.mobile.content.shortvideo.ShortVideoFragment;

import listener.ShortVideoCallback;

public class ShortVideoFactory {


    public Fragment createFragment(Activity activity,String userId,ShortVideoCallback shortVideoCallback){
        ShortVideoFragment shortVideoFragment = new ShortVideoFragment();
        shortVideoFragment.setActivity(activity).setUserId(userId).setCallback(shortVideoCallback);
        return shortVideoFragment;
    }
}
