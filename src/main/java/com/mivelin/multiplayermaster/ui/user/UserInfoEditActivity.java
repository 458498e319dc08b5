/*
 * Lets the signed-in user edit their profile: a new avatar, a nickname and a sex value, all shown
 * from the user held by UserManager. Tapping the avatar opens a slide-in picker, and the camera or
 * gallery result goes through a system crop step whose returned bitmap is stored in avatarBitmap.
 * Confirm first checks for saved cookies, then validates the nickname and uploads that bitmap as
 * PNG bytes. Only when the upload answers with code 200 is the returned user stored, after which
 * the nickname, the sex and the new avatar URL are sent in a second request.
 */
package com.mivelin.multiplayermaster.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.model.UserSimple;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.core.retrofit.UserApi;
import com.mivelin.multiplayermaster.core.retrofit.model.Activate;
import com.mivelin.multiplayermaster.core.retrofit.model.BoxUserInfoResp;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.core.util.BitmapUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.ui.dialog.SexPickerDialog;
import com.mivelin.multiplayermaster.utils.AvatarTransformation;
import com.mivelin.multiplayermaster.utils.SexViewHelper;
import com.squareup.picasso.Picasso;

import org.apache.commons.lang3.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The request codes 1 (camera), 2 (gallery) and 3 (crop) link the launching methods to the
 * branches of onActivityResult.
 */
public class UserInfoEditActivity extends BaseActivity {
	private Button backButton = null;
	private RelativeLayout mainLayout = null;
	private ImageView iconImageView = null;
	private EditText nicknameEditText = null;
	private Button confirmButton = null;

	/**
	 * The camera is told to write here, and the camera result branch only proceeds when this file
	 * exists, so both steps must use the same path.
	 */
	private static final File captureFile = new File(Environment
			.getExternalStorageDirectory(), "mconline/mc_box_tmp.jpg");

	private Button cameraButton = null;
	private Button albumButton = null;
	private long userId = 0;
	private TextView sexTextView = null;
	/**
	 * Replaced by the user's stored sex in fillUserFields, and afterwards by each pick in the sex
	 * dialog; commitUserInfo sends whatever value is held here.
	 */
	private int sex = 1;
	private UserSimple currentUser = UserManager.getInstance()
			.getUser();
	/**
	 * Set only from the crop result, so it stays null until a crop returns data; submitChanges
	 * stops while it is null.
	 */
	private Bitmap avatarBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info_edit);
		initViews();
	}

	private void initViews() {
		mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
		backButton = (Button) findViewById(R.id.back_btn);
		nicknameEditText = (EditText) findViewById(R.id.nickname_edittext);
		iconImageView = (ImageView) findViewById(R.id.icon_imageview);
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		cameraButton = (Button) findViewById(R.id.camera_button);
		albumButton = (Button) findViewById(R.id.album_button);
		sexTextView = (TextView) findViewById(R.id.user_sex_tv);
		// Runs before currentUser is read again below, so the sex click is bound according to the
		// user captured when the activity instance was constructed.
		bindSexClick();
		// One listener class serves every button and dispatches on the view id, so each view it is
		// attached to needs a case in onClick.
		confirmButton.setOnClickListener(new ButtonClickListener());
		iconImageView.setOnClickListener(new ButtonClickListener());
		cameraButton.setOnClickListener(new ButtonClickListener());
		albumButton.setOnClickListener(new ButtonClickListener());
		backButton.setOnClickListener(new ButtonClickListener());
		mainLayout.setOnClickListener(new ButtonClickListener());
		Button cancelButton = (Button) findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(new ButtonClickListener());
		currentUser = UserManager.getInstance()
				.getUser();
		if (currentUser != null) {
			Picasso.with(this)
					.load(currentUser.getAvatarUrl())
					.error(R.drawable.avarta_default_big)
					.placeholder(R.drawable.avarta_default_big)
					.transform(new AvatarTransformation(0.0F))
					.into(iconImageView);
			nicknameEditText.setText(currentUser.getNickName());
			fillUserFields();
		} else {
			EventReporter2.onEvent("e_edit_userinfo_null");
			// Without a user there is nothing to edit, so confirm is made unclickable and the
			// fields keep their layout defaults.
			confirmButton.setClickable(false);
		}
	}

	private void setSex(int sex) {
		this.sex = sex;

		SexViewHelper.showSex(sexTextView, this.sex);
	}

	private void submitChanges() {
		String nickname = nicknameEditText.getText()
				.toString()
				.trim();
		if (!validateNickName(nickname)) {
			return;
		}

		// With no newly cropped avatar the submit ends here without any message, so nickname and
		// sex changes are only sent after an avatar upload succeeds.
		if (avatarBitmap == null) {
			return;
		}

		// The dialog is closed by handleUpdateResponse or, on failure, by showToast, which both
		// call LoadingDialog.dismiss.
		LoadingDialog.show(this, getString(R.string.commit_tip),
				null);
		uploadAvatar(avatarBitmap);
	}

	/**
	 * 上传头像
	 */
	private void uploadAvatar(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect; the whole bitmap (150x150 from
		// the crop step) is encoded.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] data = baos.toByteArray();
		// The user id is read again from UserManager here rather than from currentUser, so a user
		// must still be signed in when the upload starts.
		addSubscription(UserApi.uploadAvatar(UserManager
						.getInstance()
						.getUser().getUserId(),
				data)
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(resp -> handleUpdateResponse(resp),
						error -> showUploadError(error)));
	}

	private void showUploadError(Throwable e) {
		String msg = getString(R.string.commit_avatar_error)
				+ getString(R.string.check_net_tip);
		showToast(msg);
	}

	class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.main_layout:
				hideKeyboard();
				break;
			case R.id.confirm_btn:
				Map<String, String> cookies = ServerApi.loadSavedCookies();
				// A missing or empty cookie map stops the submit before any validation or network
				// call and shows a tip instead.
				if (cookies != null && !cookies.isEmpty()) {
					submitChanges();
				} else {
					Toast.makeText(UserInfoEditActivity.this,
							R.string.cookie_empty_tip, Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.icon_imageview:
				UserManager.getInstance()
						.getUser();
				hideKeyboard();
				showAvatarPicker();
				break;
			case R.id.camera_button:
				openCamera();
				// The picker is hidden after the intent is started, so its slide-out animation
				// runs while the camera or gallery opens.
				hideAvatarPicker();
				break;
			case R.id.album_button:
				openAlbum();
				hideAvatarPicker();
				break;
			case R.id.cancel_button:
				hideAvatarPicker();
				break;
			default:
				break;
			}
		}
	}

	private void resetAvatar() {

	}

	/**
	 * 展示编辑性别对话框
	 */
	private void showSexPicker(View v) {
		new SexPickerDialog(this).setSex(sex)
				.setOnSexSelectedListener(selectedSex -> setSex(selectedSex))
				.show();
	}

	/**
	 * 绑定性别点击响应事件
	 */
	private void bindSexClick() {
		if (this.currentUser != null) {
			sexTextView.setOnClickListener(v -> showSexPicker(v));
		}
	}
	
	/**
	 * Called only after a successful avatar upload; the server's user, which carries the new
	 * avatar URL, replaces the shared user before the profile fields are sent.
	 */
	private void updateUser(UserSimple user)
	{
		this.currentUser = user;
		UserManager.getInstance()
				.setUser(this.currentUser);
		showToast(getString(R.string.modity_success_txt));
		// The success toast has already been shown, so the outcome of this second request is never
		// shown to the user.
		commitUserInfo(user);
	}
	
	/**
	 * The commit sends the nickname and sex from the form with the avatar URL of the passed user.
	 * Errors are ignored.
	 */
	private void commitUserInfo(UserSimple user) {
		addSubscription(UserApi.updateUserInfo(user.getUserId(),
				nicknameEditText.getText().toString().trim(),user.getAvatarUrl(),this.sex)
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(activate -> handleActivateResult(activate), error -> {
				}));
	}

	private void handleUpdateResponse(BoxUserInfoResp resp) {
		LoadingDialog.dismiss();
		// Any code other than 200 shows the server message and keeps the old user; the avatar
		// stays in avatarBitmap, so a later confirm uploads it again.
		if (resp.getCode() == 200) {
			updateUser(resp.getResult().getUserSimple());
		}
		else {
			showToast(resp.getMsg());
		}
	}

	private void showToast(String msg) {
		// Also closes the loading dialog, so it fits the network result paths; showMessage leaves
		// any dialog alone and is used for local validation and intent errors.
		LoadingDialog.dismiss();
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	private void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	private static void handleActivateResult(Activate result) {
		if (result.getCode() == 200) {
			
		}
	}
	private void fillUserFields() {
		this.userId = currentUser.getUserId();
		this.sex = currentUser.getSex();

		SexViewHelper.showSex(this.sexTextView, this.sex);
	}

	/**
	 * Checks run in order (empty, allowed characters, then weighted length) and only the first
	 * failure is shown. For example "ab12" weighs 4 and fails the minimum of 6, while "abc你好"
	 * weighs 3 + 2 + 2 = 7 and passes.
	 */
	private boolean validateNickName(String nickname) {
		if (StringUtils.isEmpty(nickname)) {
			showMessage(getString(R.string.nick_name_not_space_tip));
			return false;
		}

		if (!isValidNickName(nickname)) {
			showMessage(getString(R.string.nick_name_tip1));
			return false;
		}
		int nicknameLength = getNickNameLength(nickname);
		if (nicknameLength < 6) {
			showMessage(getString(R.string.nick_name_tip2));
			return false;
		}

		if (nicknameLength > 24) {
			showMessage(getString(R.string.nick_name_tip3));
			return false;
		}
		return true;
	}

	protected boolean isValidNickName(CharSequence nickname) {
		// Empty input passes this check; validateNickName rejects it earlier with its own message.
		if (StringUtils.isEmpty(nickname)) {
			return true;
		}

		Pattern pattern = Pattern.compile("^[a-zA-Z0-9\u4e00-\u9fa5]+$"); // 字母、数字或汉字
		return pattern.matcher(nickname)
				.matches();
	}

	protected int getNickNameLength(CharSequence s) {
		int len = 0;
		if (StringUtils.isEmpty(s)) {
			return len;
		} else {
			Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
			for (int i = 0; i < s.length(); ++i) {
				Matcher mc = p.matcher(s.charAt(i) + "");
				if (mc.matches()) {
					len = len + 2;
				} else {
					++len;
				}
			}
		}
		return len;
	}

	private void openCamera() {

		try {
			// 写入指定文件
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// The full-size photo is written to captureFile instead of being returned in the
			// result intent, and the camera branch of onActivityResult reads it from there.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			e.printStackTrace();
			resetAvatar();
			showMessage(getString(R.string.setting_avatar_error));
		}
	}
	private void openAlbum() {

		Intent intent = new Intent(Intent.ACTION_PICK, null);
		// 内部的"EXTERNAL_CONTENT_URI"是指存储卡
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// If no app handles the pick action, the thrown exception is caught and an error toast is
		// shown.
		try {
			startActivityForResult(intent, 2);
		} catch (Exception e) {
			e.printStackTrace();
			resetAvatar();
			showMessage(getString(R.string.setting_avatar_error));
		}

	}

	private void showAvatarPicker() {
		RelativeLayout grayLayout = (RelativeLayout) findViewById(R.id.gray_bg_layout);
		// The gray backdrop appears at once, and the button panel then slides up from the bottom
		// on top of it.
		grayLayout.setVisibility(View.VISIBLE);
		LinearLayout buttonsLayout = (LinearLayout) findViewById(R.id.buttons_layout);
		Animation addAnimation = AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_in);
		buttonsLayout.startAnimation(addAnimation);
		addAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
	}

	private void hideAvatarPicker() {
		LinearLayout buttonsLayout = (LinearLayout) findViewById(R.id.buttons_layout);
		Animation addAnimation = AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_out);
		buttonsLayout.startAnimation(addAnimation);
		addAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			// The backdrop is removed only when the slide-out ends, so it stays over the screen
			// until the panel is gone.
			@Override
			public void onAnimationEnd(Animation animation) {
				RelativeLayout grayLayout = (RelativeLayout) findViewById(R.id.gray_bg_layout);
				grayLayout.setVisibility(View.GONE);
			}
		});
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(nicknameEditText.getWindowToken(),
				0);
	}

	/**
	 * Requests a square 1:1 crop scaled to 150x150, with return-data so the result comes back as a
	 * bitmap in the "data" extra, which is the key the crop branch of onActivityResult reads.
	 */
	public void cropImage(Uri file) {

		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(file, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1); // 裁剪框比例
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 150); // 输出图片大小
			intent.putExtra("outputY", 150);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 3);
		} catch (Exception e) {
			e.printStackTrace();
			resetAvatar();
			showMessage(getString(R.string.setting_avatar_error));
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked; each branch decides from the capture file or from the
		// returned intent and its extras.
		Uri cropImagePath = null;
		switch (requestCode) {
		case 1: // 拍照的回调
			if (!captureFile.exists()) {
				return;
			}
			// Both the camera and the gallery paths end in cropImage, so avatarBitmap is only ever
			// set from a cropped image.
			cropImagePath = Uri.fromFile(captureFile);
			cropImage(cropImagePath);
			break;
		case 2: // 图库返回
			if (data == null) {
				return;
			}
			cropImagePath = data.getData();
			cropImage(cropImagePath);
			break;
		case 3: // 裁剪返回
			if (data == null) {
				return;
			}
			Bundle extras = data.getExtras();
			if (extras == null) {
				return;
			}
			if (extras.containsKey("data")) {

				Bitmap bitmap = extras.getParcelable("data");
				this.avatarBitmap = bitmap;
				if (bitmap != null) {
					// The preview shows a rounded copy, while avatarBitmap keeps the square crop
					// that uploadAvatar encodes.
					iconImageView.setImageBitmap(BitmapUtils.toRoundBitmap(bitmap));
				}
			}
		default:
			break;
		}
	}
}
