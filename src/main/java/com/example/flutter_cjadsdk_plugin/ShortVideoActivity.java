/*
 * Hosts a short-video fragment in a full-screen activity. onCreate sets the layout, stores the
 * advertId extra, then calls initialize, which builds the fragment from the userId extra and the
 * StateHolder this activity owns and swaps it into the container before onCreate returns.
 */
package com.example.flutter_cjadsdk_plugin;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import ad.banner.ShortVideoFactory;
import ad.banner.StateHolder;

public final class ShortVideoActivity extends AppCompatActivity {
    
    public @Nullable AppCompatActivity activity;
    public @Nullable Fragment fragment;
    public final @NonNull StateHolder stateHolder = new StateHolder();
    public @NonNull String advertId = "";
        
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.D);
        // String.valueOf turns a missing extra into the text "null", so advertId is never null
        // after this line.
        advertId = String.valueOf(getIntent().getStringExtra("advertId"));
        activity = this;
        initialize();
        
    }

    /**
     * Takes a View so a layout can bind it as an onClick handler; it only finishes the activity.
     */
    public final void closeEvent(@NonNull View _view) {
        finish();
    }

    public final void initialize() {
        fragment = new ShortVideoFactory().createFragment(this, String.valueOf(getIntent().getStringExtra("userId")), stateHolder);
        // commitNow applies the replace synchronously, so the fragment is attached by the end of
        // onCreate; replace removes any fragment already in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.short_video_container, fragment).commitNow();
    }

    public final @NonNull String getAdvertId() {
        return this.advertId;
    }

    public final void setAdvertId(@NonNull String advertId) {
        this.advertId = advertId;
    }
}
