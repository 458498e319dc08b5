/*
 * Handles push broadcasts, and only a tapped notification leads to an action. Its JSON extras must
 * hold multiplayer_push and detailId: type 1 opens JpushWebView with the detailId, types 2 to 5
 * start StartActivity with the type as PushValueType, and any other type does nothing.
 * Registration, message and notification-received broadcasts are read but not acted on.
 */
package com.mivelin.multiplayermaster.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.mivelin.multiplayermaster.ui.StartActivity;
import com.mivelin.multiplayermaster.view.JpushWebView;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 极光推送时，接收回调的类
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
		}
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			// Any failure here, such as missing or non-JSON extras, is caught and printed, so the
			// broadcast ends without opening anything.
			try{
				String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
				
				JSONObject jsonObject = new JSONObject(extras);
				if(jsonObject!=null){
					if(jsonObject.has("multiplayer_push")&&jsonObject.has("detailId")){
						//对应的消息类型，1-网页
						int valueType = -1;
						//消息ID
						int detailId = -1;
						// Both values start at -1; a non-numeric multiplayer_push such as "web"
						// stays -1, falls to the default case and starts nothing.
						if (StringUtils.isNumeric(jsonObject.getString("multiplayer_push").toString())) {
							valueType = jsonObject.getInt("multiplayer_push");
						} 
						// A non-numeric detailId stays -1 but is still passed to the web view for
						// type 1.
						if (StringUtils.isNumeric(jsonObject.getString("detailId").toString())) {
							detailId = jsonObject.getInt("detailId");
						} 
						
						switch (valueType) {
						case 1:
							Intent intentWeb = new Intent(context,JpushWebView.class);
							// NEW_TASK is needed because the activity is started from a receiver's
							// Context rather than from an Activity.
							intentWeb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intentWeb.putExtra("detailId", detailId);
							context.startActivity(intentWeb);
							break;
						case 2:
						case 3:
						case 4:
						case 5:
							Intent startActityIntent = new Intent(context, StartActivity.class);
							startActityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActityIntent.putExtra("PushValueType", valueType);
							context.startActivity(startActityIntent);
							break;
						default:
							break;
						}
					}else{
						if(jsonObject.has("multiplayer_push")){
							
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

	}

}
