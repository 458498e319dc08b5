/*
 * Shares a game room link to Facebook, Twitter or the system chooser. Each entry point builds the
 * same link with buildShareUrl: a base url, then a url-encoded JSON description of the room, then
 * a timestamp. If building fails, the Google Play url from resources is used instead. Twitter also
 * attaches an image read from external storage.
 */
package com.mivelin.multiplayermaster.core.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.mivelin.multiplayermaster.core.R;
import com.mivelin.multiplayermaster.core.callbacks.ShareConfig;
import com.mivelin.multiplayermaster.serverapi.netgen.params.GameConfigParams;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareHelper {

	/**
	 * Chooses the base url and payload. LIKE_SHARE sends only the creator icon and name to the
	 * like url; GAME_ROOM_SHARE adds room, game, mode, version, size and market type.
	 */
	public enum ShareType {
		LIKE_SHARE,
		GAME_ROOM_SHARE,
	}
	private static Uri getShareImageUri() {
		return Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/multiplayermaster/mm_share.png"));
	}

	/**
	 * Builds the share url: the base url followed by the url-encoded JSON payload and a timestamp.
	 * Falls back to the Google Play url if the payload can't be built.
	 * @param context
	 * @param config
	 * @param roomId
	 * @param type
	 * @param marketType where the share comes from
	 * @return
	 */
	private static  String buildShareUrl(Context context, GameConfigParams config, int roomId, ShareType type,String marketType) {
		String shareUrl = context.getString(R.string.mm_googleplay_url);

		JSONObject jObj = new JSONObject();
		try {
			String baseUrl;
			if (type == ShareType.LIKE_SHARE) {
				baseUrl = ShareConfig.likeUrl;
				jObj.put("icon", config.creatorIcon);
				jObj.put("name", config.creatorName);
			} else {
				baseUrl = com.mivelin.multiplayermaster.core.retrofit.ServerHosts.resolve(ShareConfig.shareUrl);
				jObj.put("icon", config.creatorIcon);
				jObj.put("name", config.creatorName);
				jObj.put("room", roomId);
				jObj.put("game", config.name);
				jObj.put("mode", config.gameMode);
				jObj.put("ver", trimTrailingZero(config.gameVer));
				jObj.put("size", config.mapSize);
				jObj.put("marketType",marketType);
			}

			// The encoded JSON is appended directly after baseUrl with no separator. The result is
			// baseUrl + encoded JSON + "&t=" + the current time in milliseconds.
			shareUrl = String.format("%s%s&t=%d", baseUrl, URLEncoder.encode(jObj.toString(), "utf-8"), System.currentTimeMillis());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return shareUrl;
	}

	 /**
	  * If the last character is '0', the last two characters are dropped, so "1.2.0" becomes
	  * "1.2". Other strings, null and the empty string are returned as they are.
	  */
	 public static String trimTrailingZero(String s) {
		 if (StringUtils.isEmpty(s) == false) {
			 return s.substring(s.length() - 1, s.length()).equals("0") ? s.substring(0, s.length() - 2) : s;
		 }
		 return s;
	 }

	/**
	 * Opens the Facebook share dialog for the room link after initializing the SDK if needed;
	 * AUTOMATIC lets the SDK choose how the dialog is shown.
	 */
	public static void shareToFacebook(Activity context, GameConfigParams config, int roomId,String marketType) {
		initFacebookSdk(context);
		ShareLinkContent content = new ShareLinkContent.Builder()
				.setContentUrl(Uri.parse(buildShareUrl(context, config, roomId, ShareType.GAME_ROOM_SHARE,marketType)))
				.build();

		ShareDialog dialog = new ShareDialog(context);
		dialog.show(content, ShareDialog.Mode.AUTOMATIC);
	}

	/**
	 * Initializes the Facebook SDK if it hasn't been initialized yet.
	 *
	 * @param context
	 */
	private static void initFacebookSdk(Context context) {
		if (!FacebookSdk.isInitialized())
			FacebookSdk.sdkInitialize(context);
	}

	/**
	 * <p>
	 * Shares plain text through the system chooser.
	 * </p>
	 *
	 * @param context
	 * @param sharedText
	 * @param subject
	 * @param title the actual chooser title
	 */
	public static void shareTextIntent(Context context, String sharedText, String subject, String title) {
		final Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, subject);
		// The subject is also repeated as the first line of the body.
		share.putExtra(Intent.EXTRA_TEXT, subject + "\n" + sharedText);
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(share, title));
	}

	public static void shareToTwitter(Activity context, GameConfigParams config, int roomId,String marketType) {

		try {
			TweetComposer.Builder builder = new TweetComposer.Builder(context);
			// The tweet text is the share title, a newline and the room link, and the image is
			// mm_share.png in the multiplayermaster folder on external storage. Any exception here
			// is only printed.
			builder.text(context.getString( R.string.mm_twitter_share_title) + "\n" + buildShareUrl(context, config, roomId, ShareType.GAME_ROOM_SHARE,marketType))
					.image(getShareImageUri());
			builder.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void shareToSystemChooser(Activity context, GameConfigParams config, int roomId,String marketType) {
		// Sends the room link as the shared text, with the subject and chooser title taken from
		// resources.
		shareTextIntent(context, buildShareUrl(context, config, roomId, ShareType.GAME_ROOM_SHARE,marketType), context.getString(R.string.mm_share_subject), context.getString(R.string.mm_share_title));
	}
}
