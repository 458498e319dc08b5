/*
 * Lets a user set a nickname, sex and avatar after login, then sends them to the server. The
 * avatar comes from the camera (request 1, which writes to a temp file) or the album (request 2).
 * Either way it goes through a system crop (request 3), whose bitmap is stored in avatarBitmap and
 * shown rounded. The OK button validates the nickname, picks the bitmap to send, and fires the
 * sex, nickname and avatar updates through UserApi, with results observed on the main thread. Each
 * successful nickname or avatar reply stores the returned user in UserManager and sets a flag.
 * Once both flags are set the activity finishes with RESULT_OK, and onDestroy reports the flags
 * and result codes to Analytics.
 */
package com.mivelin.multiplayermaster.ui.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.core.model.UserSimple;
import com.mivelin.multiplayermaster.core.retrofit.UserApi;
import com.mivelin.multiplayermaster.core.retrofit.model.BoxUserInfoResp;
import com.mivelin.multiplayermaster.core.util.Analytics;
import com.mivelin.multiplayermaster.core.util.BitmapUtils;
import com.mivelin.multiplayermaster.core.analytics.UiUtils;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.dialog.ConfirmDialog;
import com.mivelin.multiplayermaster.ui.dialog.SexPickerDialog;
import com.mivelin.multiplayermaster.utils.CircleTransform;
import com.mivelin.multiplayermaster.utils.SexDisplayUtils;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import org.apache.commons.lang3.StringUtils;

public class LoginSettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView avatarImage;
    private Button cameraButton;
    private Button albumButton;
    private Button okButton;
    private EditText nickNameEdit;
    private TextView errorHintView;
    private TextView sexTextView;
    /**
     * Current sex choice, shown through SexDisplayUtils and only sent to the server when OK is
     * pressed.
     */
    private int sex = 1;
    /**
     * Nickname, avatar URL or path and user id come from the starting intent's extras; userId
     * stays 0 when the "userid" extra is absent.
     */
    private String nickName = null;
    private String avatarPath = null;
    private long userId = 0L;

    /**
     * The camera writes its full-size photo here; onActivityResult then crops this file.
     */
    private final static File tmpPhotoFile = new File(Environment
            .getExternalStorageDirectory(), "mconline/mc_box_tmp.jpg");

    /**
     * Bitmap to upload: initViews sets it to the default drawable when there is no avatarPath, a
     * crop result replaces it, and submitProfile may overwrite it with the image view's drawing
     * cache.
     */
    private Bitmap avatarBitmap = null;
    /**
     * Set only on a 200 reply; once true, a later OK press skips re-sending that part, and both
     * must be true before finishIfAllCommitted closes the screen.
     */
    private boolean avatarCommitted = false;
    private boolean nickNameCommitted = false;
    /**
     * 0 means no reply yet, -1 means the request failed, and any other value is the server's code;
     * all are reported in onDestroy.
     */
    private int avatarResultCode = 0;
    private int nickNameResultCode = 0;

    private void setSex(int sex) {
        this.sex = sex;
        SexDisplayUtils.showSex(sexTextView, this.sex);
    }

    /**
     * The reply only updates the stored user on code 200, errors are just printed, and this
     * request has no part in deciding when the screen finishes.
     */
    private void commitSex(long userId, int sex) {
        addSubscription(UserApi
                .updateSex(userId, sex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoginSettingActivity::saveUserInfo, Throwable::printStackTrace));
    }

    private void commitNickName(long userId, String nickName) {
        addSubscription(UserApi
                .updateNickName(userId, nickName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNickNameCommitResult, this::onNickNameCommitError));
    }

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality value 100 has no effect. The
     * upload uses the id of the user held by UserManager, not the userId extra.
     */
    private void commitAvatar(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] bytes = stream.toByteArray();

        addSubscription(UserApi
                .uploadAvatar(UserManager.getInstance().getUser().getUserId(), bytes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAvatarCommitResult, this::onAvatarCommitError));
    }

    /**
     * The dialog opens with the current sex preselected, and a selection goes back through setSex.
     */
    private void showSexDialog(View v) {
        SexPickerDialog d = new SexPickerDialog(this);
        d
                .setSex(sex)
                .setOnSexSelectedListener(this::setSex)
                .show();
    }

    /**
     * All errors share one text view, so each new hint replaces the previous one.
     */
    private void showErrorHint(String errorText) {
        errorHintView.setText(errorText);
    }

    /**
     * Marks the avatar request as failed for the analytics report and leaves avatarCommitted
     * false, so the next OK press uploads again.
     */
    private void onAvatarCommitError(Throwable ex) {
        avatarResultCode = -1;
        showErrorHint(getString(R.string.commit_avatar_error)
                + getString(R.string.check_net_tip));
    }

    /**
     * Static so it can serve as a method reference without the activity; a non-200 reply is
     * silently ignored.
     */
    private static void saveUserInfo(BoxUserInfoResp resp) {
        if (resp.getCode() == 200) {
            UserManager.getInstance().setUser(resp.getResult().getUserSimple());
        }
    }

    private void onNickNameCommitError(Throwable ex) {
        nickNameResultCode = -1;
        showErrorHint(getString(R.string.commit_nick_name_error)
                + getString(R.string.check_net_tip));
    }

    /**
     * 验证昵称是否符合要求，提示用户不符合规则
     */
    private boolean validateNickName(String nickName) {
        // Checks run in order: empty, then allowed characters, then weighted length within 6..24.
        // For example, "abc" weighs 3 and gets rule2, "ab中文" weighs 1+1+2+2=6 and passes, and 13
        // Chinese characters weigh 26 and get rule3.
        boolean validateOK = false;
        if (StringUtils.isEmpty(nickName)) {
            showErrorHint(getResources().getString(R.string.loginSettingActivity_nickName_blank));
        } else if (!isNickNameCharsValid(nickName)) {
            showErrorHint(getResources().getString(R.string.loginSettingActivity_nickName_input_rule1));
        } else {
            int nickNameLen = getNickNameLength(nickName);
            if (nickNameLen < 6) {
                showErrorHint(getResources().getString(R.string.loginSettingActivity_nickName_input_rule2));
            } else if (nickNameLen > 24) {
                showErrorHint(getResources().getString(R.string.loginSettingActivity_nickName_input_rule3));
            } else {
                validateOK = true;
            }
        }
        return validateOK;
    }

    /**
     * On code 200, stores the returned user, marks the avatar done and may finish; on any other
     * code it shows the server message and leaves the flag false so it can be retried.
     */
    final void onAvatarCommitResult(BoxUserInfoResp resp) {
        avatarResultCode = resp.getCode();
        if (resp.getCode() == 200) {
            UserSimple userSimple = resp.getResult().getUserSimple();
            UserManager.getInstance().setUser(userSimple);
            avatarCommitted = true;
            finishIfAllCommitted();
        } else {
            showErrorHint(resp.getMsg());
        }
    }

    /**
     * Same handling as the avatar reply, but for the nickname flag.
     */
    final void onNickNameCommitResult(BoxUserInfoResp resp) {
        nickNameResultCode = resp.getCode();
        if (resp.getCode() == 200) {
            UserSimple userSimple = resp.getResult().getUserSimple();
            UserManager.getInstance().setUser(userSimple);
            nickNameCommitted = true;
            finishIfAllCommitted();
        } else {
            showErrorHint(resp.getMsg());
        }
    }

    /**
     * Looks up the views, prefills the nickname, and loads the avatar: the given path through
     * Picasso, or else the rounded default drawable. Click listeners for the buttons and avatar
     * are wired to onClick.
     */
    private void initViews() {

        avatarImage = (ImageView) findViewById(R.id.icon_imageview);
        cameraButton = (Button) findViewById(R.id.camera_button);
        albumButton = (Button) findViewById(R.id.album_button);
        okButton = (Button) findViewById(R.id.ok_button);
        nickNameEdit = (EditText) findViewById(R.id.nickname_edittext);
        errorHintView = (TextView) findViewById(R.id.error_hint_textview);
        TextView textView = (TextView) findViewById(R.id.title_textview);

        Button button = (Button) findViewById(R.id.slimenu_btn);
        sexTextView = (TextView) findViewById(R.id.user_sex_tv);
        bindSexClick();
        textView.setText(R.string.activity_login_setting_title);
        button.setBackgroundResource(R.drawable.back_btn_select);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showQuitDialog();
            }
        });
        // The cursor is placed at the end of the prefilled nickname.
        if (nickName != null) {
            nickNameEdit.setText(nickName);
            nickNameEdit.setSelection(nickName.length());
        }
        if (avatarPath != null) {
            // The drawing cache is enabled so submitProfile can read the Picasso-loaded image back
            // as a bitmap.
            avatarImage.setDrawingCacheEnabled(true);
            Picasso.with(this).load(avatarPath).transform(new CircleTransform(0.0F))
                    .placeholder(R.drawable.avarta_default_big)
                    .error(R.drawable.avarta_default_big).into(avatarImage);
        } else {
            // Giving avatarBitmap a value here lets the "set head first" check in submitProfile
            // pass even when no photo was chosen.
            avatarBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.avarta_default_big);
            avatarImage
                    .setImageBitmap(BitmapUtils.toRoundBitmap(avatarBitmap));

        }
        cameraButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        ((Button) findViewById(R.id.cancel_button)).setOnClickListener(this);
    }

    /**
     * OK finishes without setting a result, and cancel does nothing.
     */
    private void showQuitDialog() {
        new ConfirmDialog(this, R.style.MyDefaultDialog)
                .setDisplayMode(0)
                .setTitleText(getString(R.string.quit_setting_name_avatar_title))
                .setMessageText(getString(R.string.quit_setting_name_avatar_msg))
                .setOkText(getString(R.string.ok_txt))
                .setCancelText(getString(R.string.cancel_text))
                .setCancelCallback(LoginSettingActivity::doNothing)
                .setOkCallback(this::exitActivity)
                .show();
    }

    /**
     * EXTRA_OUTPUT tells the camera to save into tmpPhotoFile. If starting the camera throws, the
     * avatar is reset to the default and an error is shown.
     */
    private void openCamera() {
        try {
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(tmpPhotoFile));
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            resetDefaultAvatar();
            showErrorHint(getResources().getString(R.string.loginSettingActivity_set_head_error));
        }
    }

    /**
     * Picks any image from external media; the returned content Uri is passed to cropImage as
     * request 2.
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            e.printStackTrace();
            resetDefaultAvatar();
            showErrorHint(getResources().getString(R.string.loginSettingActivity_set_head_error));
        }
    }

    /**
     * Puts avatarBitmap back to the default drawable and shows it rounded.
     */
    private void resetDefaultAvatar() {
        avatarBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.avarta_default_big);
        avatarImage
                .setImageBitmap(BitmapUtils.toRoundBitmap(avatarBitmap));
    }

    /**
     * Does nothing unless the nickname is valid and a bitmap is available. With an avatarPath, the
     * bitmap comes from the view's drawing cache, which is the rendered rounded image, falling
     * back to the default drawable if the cache is null.
     */
    private void submitProfile() {
        // 判断昵称是否符合要求
        String nickName = nickNameEdit.getText().toString().trim();
        if (!validateNickName(nickName)) {
            return;
        }

        if (StringUtils.isEmpty(avatarPath)) {
            // This is only null after a crop returned a "data" extra that held no bitmap.
            if (avatarBitmap == null) {
                showErrorHint(getResources().getString(R.string.loginSettingActivity_set_head_first));
                return;
            }
        } else {
            avatarBitmap = avatarImage.getDrawingCache();
            if (avatarBitmap == null) {
                avatarBitmap = BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.avarta_default_big);
            }
        }

        // Sex is sent on every OK press, even when the nickname and avatar were already committed.
        commitSex(userId, sex);
        if (!nickNameCommitted) { // 上传昵称
            commitNickName(userId, nickName);
        }
        if (!avatarCommitted) { // 上传头像
            commitAvatar(avatarBitmap);
        }
    }

    private void bindSexClick() {
        sexTextView.setOnClickListener(this::showSexDialog);
    }

    final void exitActivity() {
        finish();
    }

    /**
     * Called from both success handlers, so whichever reply arrives second closes the screen with
     * RESULT_OK.
     */
    private void finishIfAllCommitted() {
        if (nickNameCommitted && avatarCommitted) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Shows the gray backdrop at once and slides the camera/album buttons in from the bottom.
     */
    private void showButtonPanel() {
        ((RelativeLayout) findViewById(R.id.gray_bg_layout))
                .setVisibility(View.VISIBLE);
        LinearLayout buttonsLayout = (LinearLayout) findViewById(R.id.buttons_layout);
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.push_bottom_in);
        buttonsLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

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

    /**
     * Slides the buttons out and hides the gray backdrop only when the animation ends, so the
     * backdrop stays visible until then.
     */
    private void hideButtonPanel() {
        LinearLayout buttonsLayout = (LinearLayout) findViewById(R.id.buttons_layout);
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.push_bottom_out);
        buttonsLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((RelativeLayout) findViewById(R.id.gray_bg_layout))
                        .setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks the system crop activity for a square 150x150 crop, returned inline under the "data"
     * extra because of return-data, and handled as request 3. If no activity takes the intent, the
     * avatar is reset and an error is shown.
     */
    public void cropImage(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            e.printStackTrace();
            resetDefaultAvatar();
            showErrorHint(getResources().getString(R.string.loginSettingActivity_set_head_error));
        }
    }

    /**
     * 判断昵称中的每个字符是否只包含汉字、英文和数字(不接受中文全角符号的标点)
     *
     * @param str 待验证的字符串
     * @return 验证成功为 true ，否则为 false
     */
    protected boolean isNickNameCharsValid(CharSequence str) {
        // Empty input counts as valid here; validateNickName rejects empty names before it calls
        // this.
        if (StringUtils.isEmpty(str)) {
            return true;
        }
        // Allows only ASCII letters, digits and the common Chinese character range, and the whole
        // string must match.
        String regex = "^[a-zA-Z0-9\u4E00-\u9FA5]+$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 获取字符串的长度，中文占2字符,英文数字占一个字符
     *
     * @param s 指定的字符串
     */
    protected int getNickNameLength(CharSequence s) {
        // Adds 2 for each char in the Chinese range and 1 for any other char, so "a中" weighs 3;
        // the result is 0 for null or empty input.
        int length = 0;
        if (!StringUtils.isEmpty(s)) {
            Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
            Matcher m = null;
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                m = p.matcher(c + "");
                if (m.matches()) {
                    length += 2;
                } else {
                    length += 1;
                }
            }
        }
        return length;
    }

    /**
     * resultCode is not checked; each branch relies only on whether the file or the returned data
     * is present. Requests 1 and 2 lead into the crop, and request 3 stores and shows the cropped
     * bitmap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (tmpPhotoFile.exists()) {
                    cropImage(Uri.fromFile(tmpPhotoFile));
                }
                break;
            case 2:
                if (data != null) {
                    cropImage(data.getData());
                }
                break;
            case 3:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null && bundle.containsKey("data")) {
                        Bitmap bitmap = bundle.getParcelable("data");
                        // Assigned even when null, which makes the next OK press ask the user to
                        // set an avatar first.
                        avatarBitmap = bitmap;
                        if (bitmap != null) {
                            avatarImage.setImageBitmap(BitmapUtils.toRoundBitmap(bitmap));
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Tapping the avatar hides the soft keyboard and slides in the picker panel. Camera and album
     * start their picker and then slide the panel out, and cancel only slides it out.
     */
    @Override
    public void onClick(View v) {
        long id = v.getId();
        if (id == R.id.icon_imageview) {
            UiUtils.toggleSoftInput(this, v, false);
            showButtonPanel();
        } else if (id == R.id.ok_button) {
            submitProfile();
        } else if (id == R.id.camera_button) {
            openCamera();
            hideButtonPanel();
        } else if (id == R.id.album_button) {
            openAlbum();
            hideButtonPanel();
        } else if (id == R.id.cancel_button) {
            hideButtonPanel();
        }
    }

    /**
     * The extras must be read before initViews, which uses nickName and avatarPath to prefill the
     * views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_setting);
        Intent intent = this.getIntent();
        if (intent != null) {
            if (intent.hasExtra("nickname")) {
                nickName = intent.getStringExtra("nickname");
            }
            if (intent.hasExtra("avatar_path")) {
                avatarPath = intent.getStringExtra("avatar_path");
            }
            if (intent.hasExtra("userid")) {
                userId = intent.getLongExtra("userid", 0L);
            }
        }
        initViews();

    }

    /**
     * Reports whether each part was committed, plus its last result code, when the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Analytics.reportLoginSetting(nickNameCommitted, avatarCommitted, nickNameResultCode,
                avatarResultCode);
    }

    /**
     * Back closes the picker panel if its backdrop is visible, or else asks for confirmation. The
     * super method is not called for back, and other keys fall through to it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (((RelativeLayout) findViewById(R.id.gray_bg_layout))
                    .getVisibility() == View.VISIBLE) {
                hideButtonPanel();
            } else {
                showQuitDialog();
            }
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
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
    protected void onStop() {
        super.onStop();
    }

    /**
     * Used as the quit dialog's cancel callback, so cancelling has no further effect.
     */
    static void doNothing() {
    }
}
