/*
 * Collects a feedback report made of a type, a description and an optional contact email, and
 * sends it to a server. initViews finds the views, installs the emoji filter and fills in the
 * device, OS, app version and user id. initListeners wires the email-domain tabs, the type radios,
 * the character counter and submit. The tab and radio listeners write the shared fields
 * emailSuffix and feedbackType, which submitFeedback reads to validate the input and build a
 * FeedbackInfo before it subscribes to the retrying send call. onResume refreshes the user id line
 * each time the screen returns.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.content.Intent;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.debug.log.Logger2;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.DeviceUtils;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.retrofit.FeedbackApi;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.LoadingDialogHelper;
import com.mivelin.multiplayermaster.core.model.UserSimple;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.FeedbackInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.FeedBackRsp;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.user.LoginActivity;
import com.mivelin.multiplayermaster.utils.LocaleUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;

public class FeedBackActivity extends BaseActivity {
    private Button backButton;
    private TextView contentCountText;
    private TextView deviceText;
    private TextView deviceVersionText;
    private TextView appVersionText;
    private EditText emailEdit;
    TextView emailSuffixText;
    private EditText contentEdit;
    private RadioGroup typeGroup1;
    private RadioButton typeRadio1;
    private RadioButton typeRadio2;
    private RadioButton typeRadio3;
    private RadioGroup typeGroup2;
    private RadioButton typeRadio4;
    private RadioButton typeRadio5;
    private RadioButton typeRadio6;
    private Button submitButton;
    private TextView uidText;
    private RelativeLayout uidLayout;
    /**
     * These codes match the six radios, but the listeners pass the literals 1 to 6 instead of
     * these constants.
     */
    private final int TYPE_1 = 1;
    private final int TYPE_2 = 2;
    private final int TYPE_3 = 3;
    private final int TYPE_4 = 4;
    private final int TYPE_5 = 5;
    private final int TYPE_6 = 6;

    /**
     * Rejects the whole insertion when any character in it matches the pattern. Returning "" drops
     * the inserted text, while returning null keeps it unchanged, so pasting "ok" plus one
     * matching character inserts nothing. It is static, so one instance serves both edit fields.
     */
    private static InputFilter emojiFilter = new InputFilter() {
        Pattern emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", 66);

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = this.emojiPattern.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };
    /**
     * -1 means no type has been chosen yet. submitFeedback refuses to send until a radio click
     * sets it to a value from 1 to 6.
     */
    private int feedbackType = -1;
    private final String GMAIL_DOMAIN = "Gmail.com";
    private final String HOTMAIL_DOMAIN = "Hotmail.com";
    private final String YAHOO_DOMAIN = "Yahoo.com";
    private final String DEFAULT_SUFFIX = "";
    /**
     * Holds the last computed number of characters left out of 750; it stays -1 until the first
     * text change.
     */
    private int remainingChars = -1;
    /**
     * Domain appended to the typed email for validation. It is empty while the Other tab is
     * active, so the user must then type the full address. The tab listeners keep it equal to the
     * text of emailSuffixText.
     */
    String emailSuffix = "";
    TextView gmailTab;
    TextView hotmailTab;
    TextView otherTab;
    TextView yahooTab;

    /**
     * Click handler for one type radio. The six radios sit in two RadioGroups of three, and a
     * RadioGroup only keeps its own buttons exclusive. This handler clears the other group so that
     * only one choice stays checked across all six.
     */
    class TypeSelectListener implements View.OnClickListener {
        private int type;

        public TypeSelectListener(int type) {
            this.type = type;
        }

        private void refreshTypeLayout() {
            // Types 1 to 3 live in typeGroup1 and types 4 to 6 in typeGroup2, so type 5, for
            // example, clears typeGroup1. A value outside 1 to 6 clears neither group.
            if (this.type > 0 && this.type < 4) {
                FeedBackActivity.this.typeGroup2.clearCheck();
            } else if (this.type > 3 && this.type < 7) {
                FeedBackActivity.this.typeGroup1.clearCheck();
            }
            // Only type 3 shows the user id row, and submitFeedback also requires a login for type
            // 3.
            if (this.type == 3) {
                FeedBackActivity.this.uidLayout.setVisibility(View.VISIBLE);
            } else {
                FeedBackActivity.this.uidLayout.setVisibility(View.GONE);
            }
        }

        public void onClick(View v) {
            refreshTypeLayout();
            FeedBackActivity.this.feedbackType = this.type;
        }
    }

    public static boolean isValidEmail(String email) {
        boolean isValid = false;
        try {
            isValid = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$").matcher(email).matches();
        } catch (Exception e) {
        }
        return isValid;
    }

    private void initViews() {
        this.backButton = (Button) findViewById(R.id.mm_feedback_title_backBt);
        this.submitButton = (Button) findViewById(R.id.feedback_submit_btn);
        this.deviceText = (TextView) findViewById(R.id.mm_feedback_device2);
        this.deviceVersionText = (TextView) findViewById(R.id.mm_feedback_device_version2);
        this.appVersionText = (TextView) findViewById(R.id.mm_feedback_app_version2);
        this.gmailTab = (TextView) findViewById(R.id.mm_feedback_email_gmail);
        this.hotmailTab = (TextView) findViewById(R.id.mm_feedback_email_hotmail);
        this.yahooTab = (TextView) findViewById(R.id.mm_feedback_email_yahoo);
        this.otherTab = (TextView) findViewById(R.id.mm_feedback_email_other);
        this.emailSuffixText = (TextView) findViewById(R.id.feedback_behind_email);
        this.contentCountText = (TextView) findViewById(R.id.mm_feedback_num);
        this.uidText = (TextView) findViewById(R.id.mm_feedback_uid_tv);
        this.contentEdit = (EditText) findViewById(R.id.mm_feedback_detail_et);
        this.emailEdit = (EditText) findViewById(R.id.feedback_email_edit);
        this.uidLayout = (RelativeLayout) findViewById(R.id.mm_feedback_uid_rl);
        this.typeGroup1 = (RadioGroup) findViewById(R.id.mm_feedback_radiogroup1);
        this.typeRadio1 = (RadioButton) findViewById(R.id.mm_feedback_type_rd1);
        this.typeRadio2 = (RadioButton) findViewById(R.id.mm_feedback_type_rd2);
        this.typeRadio3 = (RadioButton) findViewById(R.id.mm_feedback_type_rd3);
        this.typeGroup2 = (RadioGroup) findViewById(R.id.mm_feedback_radiogroup2);
        this.typeRadio4 = (RadioButton) findViewById(R.id.mm_feedback_type_rd4);
        this.typeRadio5 = (RadioButton) findViewById(R.id.mm_feedback_type_rd5);
        this.typeRadio6 = (RadioButton) findViewById(R.id.mm_feedback_type_rd6);
        // The same one-element filter array goes to both fields. setFilters replaces any filters
        // the layout declared.
        InputFilter[] filters = new InputFilter[]{emojiFilter};
        this.contentEdit.setFilters(filters);
        this.emailEdit.setFilters(filters);
        this.deviceText.setText(String.valueOf(Build.MODEL));
        this.deviceVersionText.setText(String.valueOf(VERSION.RELEASE));
        this.appVersionText.setText(String.valueOf(DeviceUtils.getPackageInfo(this).versionName));
        // Shows the logged-in user's id, otherwise a hint string; onResume repeats this check.
        if (UserManager.getInstance().isLoggedIn()) {
            this.uidText.setText(String.valueOf(UserManager.getInstance().getUser().getUserId()));
        } else {
            this.uidText.setText(getResources().getString(R.string.mm_feedback_uid_hint));
        }
    }

    private void initListeners() {
        this.backButton.setOnClickListener(view -> finish());
        this.submitButton.setOnClickListener(view -> submitFeedback());
        // Each domain tab first resets all four tabs to unselected and the secondary colour. It
        // then highlights itself and sets emailSuffix and the visible suffix label to the same
        // value.
        this.gmailTab.setOnClickListener(view -> {
            resetEmailTabs();
            gmailTab.setSelected(true);
            gmailTab.setTextColor(getResources().getColor(R.color.feedback_content_text));
            emailSuffix = "@Gmail.com";
            emailSuffixText.setText(emailSuffix);
            emailSuffixText.setVisibility(View.VISIBLE);
        });
        this.hotmailTab.setOnClickListener(view -> {
            resetEmailTabs();
            hotmailTab.setSelected(true);
            hotmailTab.setTextColor(getResources().getColor(R.color.feedback_content_text));
            emailSuffix = "@Hotmail.com";
            emailSuffixText.setText(emailSuffix);
            emailSuffixText.setVisibility(View.VISIBLE);
        });
        this.yahooTab.setOnClickListener(view -> {
            resetEmailTabs();
            yahooTab.setSelected(true);
            yahooTab.setTextColor(getResources().getColor(R.color.feedback_content_text));
            emailSuffix = "@Yahoo.com";
            emailSuffixText.setText(emailSuffix);
            emailSuffixText.setVisibility(View.VISIBLE);
        });
        // Other clears the suffix and hides its label, so the email field must hold a complete
        // address.
        this.otherTab.setOnClickListener(view -> {
            resetEmailTabs();
            otherTab.setSelected(true);
            otherTab.setTextColor(getResources().getColor(R.color.feedback_content_text));
            emailSuffix = "";
            emailSuffixText.setText("");
            emailSuffixText.setVisibility(View.GONE);
        });
        this.typeRadio1.setOnClickListener(new TypeSelectListener(1));
        this.typeRadio2.setOnClickListener(new TypeSelectListener(2));
        this.typeRadio3.setOnClickListener(new TypeSelectListener(3));
        this.typeRadio4.setOnClickListener(new TypeSelectListener(4));
        this.typeRadio5.setOnClickListener(new TypeSelectListener(5));
        this.typeRadio6.setOnClickListener(new TypeSelectListener(6));
        // Other starts selected, which matches the initial empty emailSuffix. Its text colour is
        // left as the layout sets it.
        this.otherTab.setSelected(true);
        // The counter starts at the full allowance of 750 characters.
        this.contentCountText.setText(String.format(getResources().getString(R.string.mm_feedback_content_characters), new Object[]{Integer.valueOf(750)}));
        this.contentEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // The counter updates only while the text is within 750 characters. For example,
                // 20 characters shows 730, but past 750 the counter keeps its last value.
                if (750 - s.length() >= 0) {
                    FeedBackActivity.this.remainingChars = 750 - s.length();
                    FeedBackActivity.this.contentCountText.setText(String.format(FeedBackActivity.this.getResources().getString(R.string.mm_feedback_content_characters), new Object[]{Integer.valueOf(FeedBackActivity.this.remainingChars)}));
                }
            }
        });
    }

    /**
     * Puts all four tabs in the unselected state with the secondary colour, and callers then
     * highlight the chosen tab.
     */
    final void resetEmailTabs() {
        this.gmailTab.setSelected(false);
        this.hotmailTab.setSelected(false);
        this.yahooTab.setSelected(false);
        this.otherTab.setSelected(false);
        this.gmailTab.setTextColor(getResources().getColor(R.color.feedback_content_text2));
        this.hotmailTab.setTextColor(getResources().getColor(R.color.feedback_content_text2));
        this.yahooTab.setTextColor(getResources().getColor(R.color.feedback_content_text2));
        this.otherTab.setTextColor(getResources().getColor(R.color.feedback_content_text2));
    }

    /**
     * The checks run in order and stop at the first failure, each with its own toast. They require
     * a chosen type, at least 15 content characters (14 fails, 15 passes), a non-empty email when
     * the field is visible, and a valid address once the suffix is appended.
     */
    final void submitFeedback() {
        if (this.feedbackType == -1) {
            Toast.makeText(this, getResources().getString(R.string.mm_feedback_not_type), Toast.LENGTH_SHORT).show();
        } else if (this.contentEdit.getText().length() < 15) {
            Toast.makeText(this, getResources().getString(R.string.mm_feedback_not_content), Toast.LENGTH_SHORT).show();
        } else if (this.emailEdit.getText().length() == 0 && this.emailEdit.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, getResources().getString(R.string.mm_feedback_not_email), Toast.LENGTH_SHORT).show();
        } else if (this.emailEdit.getVisibility() != View.VISIBLE || isValidEmail(this.emailEdit.getText().toString() + this.emailSuffix)) {
            // The loading dialog is shown before the login check below, so the logged-out type-3
            // path must dismiss it too.
            LoadingDialogHelper.showLoading(this, "Loading...", null);
            FeedbackInfo feedbackRequest = new FeedbackInfo();
            // Anonymous senders get id -1 and an empty nickname.
            if (UserManager.getInstance().isLoggedIn()) {
                UserSimple user = UserManager.getInstance().getUser();
                feedbackRequest.setBoxId(user.getUserId());
                feedbackRequest.setNickname(user.getNickName());
            } else {
                feedbackRequest.setBoxId(-1L);
                feedbackRequest.setNickname("");
            }
            // Type 3 needs a login. A logged-out user is sent to LoginActivity instead of sending
            // anything.
            if (this.feedbackType != 3 || UserManager.getInstance().isLoggedIn()) {
                feedbackRequest.setAppType(2);
                feedbackRequest.setFeedbackType(this.feedbackType);
                try {
                    // The content is URL-encoded as UTF-8. If encoding threw, the content would
                    // stay unset and the request would still go out.
                    feedbackRequest.setContent(URLEncoder.encode(this.contentEdit.getText().toString(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                feedbackRequest.setGameVersion(McLauncher.getMcVersion());
                feedbackRequest.setProductVersion(DeviceUtils.getPackageInfo(this).versionName);
                feedbackRequest.setAndroidVersion(VERSION.RELEASE);
                // Uses the label's text as the suffix; the tab listeners keep it the same as
                // emailSuffix, which was used in validation.
                feedbackRequest.setEmail(this.emailEdit.getText().toString() + this.emailSuffixText.getText().toString());
                feedbackRequest.setDeviceName(Build.MODEL);
                feedbackRequest.setCountry(getResources().getConfiguration().locale.getCountry());
                feedbackRequest.setLanguage(LocaleUtils.getLanguage(this));
                String netWorkType = DeviceUtils.getNetworkType(this);
                feedbackRequest.setNetwork(netWorkType);
                feedbackRequest.setIMEI(DeviceUtils.getImei());
                feedbackRequest.setIP(DeviceUtils.getIpAddress(this, DeviceUtils.getNetworkType(this)));
                // Results are observed on the Android main thread, so the dialog, toasts and
                // finish run on the UI thread. Success closes the screen. Failure keeps it open
                // with the input intact, so the user can submit again.
                addSubscription(FeedbackApi.sendFeedbackWithRetries("http://feedback.example", feedbackRequest)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((FeedBackRsp rsp) -> {
                            LoadingDialogHelper.dismissLoading();
                            UmengReporter.reportFeedbackSuccess("app_feedback_success");
                            Logger2.logFormatted("asmith feedback : %s", rsp.code + "    " + rsp.msg);
                            Toast.makeText(this, getResources().getString(R.string.mm_feedback_success), Toast.LENGTH_SHORT).show();
                            finish();
                        }, throwable -> {
                            LoadingDialogHelper.dismissLoading();
                            Toast.makeText(this, getResources().getString(R.string.mm_feedback_fail), Toast.LENGTH_SHORT).show();
                        }));
                return;
            }
            // This is reached only for type 3 without a login.
            startActivity(new Intent(this, LoginActivity.class));
            LoadingDialogHelper.dismissLoading();
        } else {
            Toast.makeText(this, getResources().getString(R.string.mm_feedback_email_error), Toast.LENGTH_SHORT).show();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        UmengReporter.reportFeedback("app_feedback");
        initViews();
        initListeners();
    }

    /**
     * Re-reads the login state each time the screen comes to the foreground, for example after
     * returning from LoginActivity, so the uid row matches the UserManager state that
     * submitFeedback checks.
     */
    protected void onResume() {
        super.onResume();
        if (UserManager.getInstance().isLoggedIn()) {
            this.uidText.setText(String.valueOf(UserManager.getInstance().getUser().getUserId()));
        } else {
            this.uidText.setText(getResources().getString(R.string.mm_feedback_uid_hint));
        }
    }
}
