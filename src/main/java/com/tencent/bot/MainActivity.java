/*
 * Activity that loads three native libraries, installs the MSDK plugin and hands a filled
 * ApolloPlatformInfo to the Apollo player base class, all before Android calls onCreate. Every
 * lifecycle override delegates to the superclass. onCreate, onSaveInstanceState and onNewIntent
 * catch Exception and log it instead of letting it escape.
 */
package com.tencent.bot;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.elriren.apollo.ApolloPlayerActivity;
import com.elriren.apollo.plugin.msdk.ApolloPlatformInfo;
import com.elriren.apollo.plugin.msdk.ApolloPluginMsdk;

public class MainActivity extends ApolloPlayerActivity {
    private ApolloPlatformInfo info = new ApolloPlatformInfo();
    static {
        // Runs once, when the class is initialized and before any constructor, so these libraries
        // are loaded before the plugin install and setAppInfo below.
        System.loadLibrary("apollo");
        System.loadLibrary("MsdkAdapter");
        System.loadLibrary("enet");
    }
    public MainActivity() {
        super();
        // Installed before the info fields are set and handed over.
        ApolloPluginMsdk.Instance.Install() ;
        info.qqAppId = "YOUR_QQ_APP_ID" ;
        info.qqAppKey = "YOUR_QQ_APP_KEY";
        info.wxAppId = "YOUR_WX_APP_ID" ;
        info.msdkKey = "YOUR_MSDK_KEY";
        info.offerId = "YOUR_OFFER_ID";
        // Passed only after every field is filled. The constructor runs before onCreate, so the
        // base class holds this info at startup.
        super.setAppInfo(info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any Exception from super.onCreate is logged, and startup goes on; the info line is
        // skipped when super.onCreate throws.
        try {
            super.onCreate(savedInstanceState);
            Log.i("MainActivity", "ApolloTest onCreate");
        } catch (Exception e) {
            Log.e("MainActivity", "onCreate failed", e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            // An Exception from the base class is logged, not rethrown.
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            Log.e("MainActivity", "onSaveInstanceState failed", e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        try {
            // Logged before delegating, so the line appears even when super throws.
            Log.i("MainActivity", "onNewIntent");
            super.onNewIntent(intent);
        } catch (Exception e) {
            Log.e("MainActivity", "onNewIntent failed", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is logged. All three arguments still reach the base class.
        Log.i("MainActivity resultCode", Integer.toString(resultCode));
        super.onActivityResult(requestCode, resultCode, data);
    }

}
