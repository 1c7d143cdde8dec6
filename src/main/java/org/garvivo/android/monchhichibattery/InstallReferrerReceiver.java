/*
 * Handles an install broadcast by taking its "referrer" extra, URL-encoding it as UTF-8 and
 * sending it to ArtsApplication as a click event.
 */
package org.garvivo.android.monchhichibattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The name stays null when the intent or its extras are null, so no event is sent. A
        // missing referrer becomes an empty string, which is also skipped below.
        String name = null;
        if(intent!=null){
            Bundle extras=intent.getExtras();
            if(extras!=null) {
                name=extras.getString("referrer");
                if(name==null){
                    name="";
                }
                try {
                    // Encoding turns characters such as a space into a safe form, so "a b" becomes
                    // "a+b" inside the event label.
                    name=URLEncoder.encode(name,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    name="urlencode_error";
                }
            }
        }

        if(!TextUtils.isEmpty(name)){
            ArtsApplication.getInstance().sendClickEvent("Install_From_" + name, "インストールリファラー：" + name);
        }
    }
}
