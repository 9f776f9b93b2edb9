// Stand-in for the Kuaishou ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
// The content page is a fragment showing a placeholder for the Kuaishou video feed when the
// inventory lists its id under ks; any other id shows an empty page and calls nothing, since the
// project listens to no failure of a content page (its video play error handler, b, is empty).
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import adnetwork.Inventory;

class ContentPage implements KsContentPage {
    private final PageFragment fragment = new PageFragment();

    ContentPage(KsScene scene) {
        fragment.posId = scene.posId;
    }

    @Override
    public void setAddSubEnable(boolean enable) {
    }

    @Override
    public void setPageListener(PageListener listener) {
        fragment.pageListener = listener;
    }

    @Override
    public void setVideoListener(VideoListener listener) {
        fragment.videoListener = listener;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    public static class PageFragment extends Fragment {
        long posId;
        PageListener pageListener;
        VideoListener videoListener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (Inventory.price("ks", String.valueOf(posId)) == null) {
                return new View(requireContext());
            }
            ContentItem item = new ContentItem();
            item.id = posId + "-1";
            return Inventory.placeholder(requireContext(), "ks", "content " + posId, () -> {
                if (pageListener != null) {
                    pageListener.a(item);
                }
                if (videoListener != null) {
                    videoListener.c(item);
                }
            }, () -> {
                if (videoListener != null) {
                    videoListener.e(item);
                }
            }, null);
        }
    }
}
