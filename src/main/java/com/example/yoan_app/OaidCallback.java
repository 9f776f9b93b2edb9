/*
 * Forwards the OAID delivered by the analytics SDK to the Flutter Result captured at construction,
 * logging it first; each onGetOaid call answers that Result.
 */
package com.example.yoan_app;

import android.util.Log;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.MethodChannel;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public final class OaidCallback implements OnGetOaidListener {
    public final MethodChannel.Result result;
    
    public OaidCallback(MethodChannel.Result result) {
        super();
        this.result = result;
    }
    
    @Override
    public void onGetOaid(@NonNull String oaid) {
        Log.i("mob", "oaid" + oaid);
        result.success(oaid);
    }
}
