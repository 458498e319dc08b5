/*
 * Shows a dialog where the user picks one of six payment-problem types and may type an email, then
 * sends that choice to a server as feedback. onCreate inflates the layout, and bindViews wires the
 * radio group, submit button, back-key and cancel listeners, where the radio listener keeps
 * selectedType, selectedRadio and feedbackType in step. A submit click goes through
 * PayProblemSubmitListener, which shows the progress overlay, reports an analytics event and calls
 * submitFeedback. That method either hides the overlay with a validation toast or starts an Rx
 * request whose result reaches FeedbackSuccessCallback or FeedbackErrorCallback on the main
 * thread. dismiss unsubscribes any request still pending.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import rx.Subscription;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.retrofit.FeedbackApi;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.core.model.UserSimple;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.FeedbackInfo;
import com.mivelin.multiplayermaster.utils.CoreStatus;
import com.mivelin.multiplayermaster.utils.LocaleUtils;
import com.mivelin.multiplayermaster.core.analytics.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dialog that lets the user report a payment problem.
 */
public class PayProblemDialog extends AlertDialog {
    /**
     * Feedback type codes for radio buttons one to six, in order. The radio listener copies the
     * matching one into feedbackType, which is sent with the request.
     */
    private static int problemTypeCode1 = 7;
    private static int problemTypeCode2 = 8;
    private static int problemTypeCode3 = 9;
    private static int problemTypeCode4 = 10;
    private static int problemTypeCode5 = 11;
    private static int problemTypeCode6 = 12;
    private RadioGroup typeGroup;
    private RadioButton typeRadio1;
    private RadioButton typeRadio2;
    private RadioButton typeRadio3;
    private RadioButton typeRadio4;
    private RadioButton typeRadio5;
    private RadioButton typeRadio6;
    /**
     * The checked button. Its label, URL-encoded, becomes the feedback content.
     */
    private RadioButton selectedRadio;
    private EditText emailEdit;
    /**
     * One-based index of the checked button (1 to 6), or 0 before any check. It is package-visible
     * so PayProblemSubmitListener can log it and pass it to reportPayProblem.
     */
    int selectedType = 0;
    /**
     * Overlay shown while a submission is in progress. It is package-visible for the submit
     * listener and both result callbacks.
     */
    RelativeLayout progressBar;
    /**
     * Appended to the typed text only when checking the format, not when sending it.
     */
    private String emailSuffix = "";
    private Button submitButton;
    /**
     * Context given to the constructor, used for toasts, string resources and device lookups by
     * this dialog and its callbacks.
     */
    Context context;
    /**
     * Code of the selected problem type. A value of -1 means none has been chosen, which
     * submitFeedback rejects.
     */
    private int feedbackType = -1;
    /**
     * Pending feedback request, kept so dismiss can unsubscribe it. It is null when no request has
     * been started.
     */
    private Subscription feedbackRequest = null;

    public PayProblemDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Sends one analytics event per problem type, keyed by the one-based index and the current
     * user id cast to int. Any other value, including 0, sends nothing. Exceptions from the
     * reporter or the user lookup are swallowed, so the submit that follows still runs.
     */
    void reportPayProblem(int type) {
        try {
            if (type == 1) {
                EventReporter2.reportPayProblemNoCard("pay_problem_no_card", (int) UserManager.getInstance().getUserId());
            } else if (type == 2) {
                EventReporter2.reportPayProblemMessageError("pay_problem_message_error", (int) UserManager.getInstance().getUserId());
            } else if (type == 3) {
                EventReporter2.reportPayProblemCodeError("pay_problem_code_error", (int) UserManager.getInstance().getUserId());
            } else if (type == 4) {
                EventReporter2.reportPayProblemPayError("pay_problem_pay_error", (int) UserManager.getInstance().getUserId());
            } else if (type == 5) {
                EventReporter2.reportPayProblemDontBuy("pay_problem_donnot_buy", (int) UserManager.getInstance().getUserId());
            } else if (type == 6) {
                EventReporter2.reportPayProblemWrongClick("pay_problem_wrong_click", (int) UserManager.getInstance().getUserId());
            }
        } catch (Exception e) {
        }
    }

    public static boolean isValidEmail(String email) {
        boolean valid = false;
        try {
            // Set the email pattern string
            Pattern p = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");

            // Match the given string with the pattern
            Matcher m = p.matcher(email);

            // check whether match is found
            valid = m.matches();
        } catch (Exception e) {

        }
        return valid;
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout.
     */
    private void bindViews() {
        typeRadio1 = (RadioButton) findViewById(R.id.mm_pay_problem_type_rd1);
        typeRadio2 = (RadioButton) findViewById(R.id.mm_pay_problem_type_rd2);
        typeRadio3 = (RadioButton) findViewById(R.id.mm_pay_problem_type_rd3);
        typeRadio4 = (RadioButton) findViewById(R.id.mm_pay_problem_type_rd4);
        typeRadio5 = (RadioButton) findViewById(R.id.mm_pay_problem_type_rd5);
        typeRadio6 = (RadioButton) findViewById(R.id.mm_pay_problem_type_rd6);
        typeGroup = (RadioGroup) findViewById(R.id.mm_pay_problem_radiogroup);
        submitButton = (Button) findViewById(R.id.pay_problem_button);
        emailEdit = (EditText) findViewById(R.id.mm_pay_problem_email);
        progressBar = (RelativeLayout) findViewById(R.id.pay_problem_bar);
        // Listeners are attached before the first check so that the check call below fires the
        // radio listener.
        setListeners();
        // Because this check fires the listener, selectedType starts at 1, selectedRadio at the
        // first button and feedbackType at the first code, not at -1.
        typeGroup.check(typeRadio1.getId());

        // Clearing this window flag lets the email field bring up the soft keyboard inside the
        // dialog.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private void setListeners() {
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch maps one button to its index, remembers the button for the content
                // text and copies its code into feedbackType. An id matching no button leaves all
                // three unchanged.
                if (checkedId == typeRadio1.getId()) {
                    com.orhanobut.logger.Logger.d("dev pay problem " + typeRadio1.getText().toString());
                    selectedType = 1;
                    selectedRadio = typeRadio1;
                    feedbackType = problemTypeCode1;
                } else if (checkedId == typeRadio2.getId()) {
                    com.orhanobut.logger.Logger.d("dev pay problem " + typeRadio2.getText().toString());
                    selectedType = 2;
                    selectedRadio = typeRadio2;
                    feedbackType = problemTypeCode2;
                } else if (checkedId == typeRadio3.getId()) {
                    com.orhanobut.logger.Logger.d("dev pay problem " + typeRadio3.getText().toString());
                    selectedType = 3;
                    selectedRadio = typeRadio3;
                    feedbackType = problemTypeCode3;
                } else if (checkedId == typeRadio4.getId()) {
                    com.orhanobut.logger.Logger.d("dev pay problem " + typeRadio4.getText().toString());
                    selectedType = 4;
                    selectedRadio = typeRadio4;
                    feedbackType = problemTypeCode4;
                } else if (checkedId == typeRadio5.getId()) {
                    com.orhanobut.logger.Logger.d("dev pay problem " + typeRadio5.getText().toString());
                    selectedType = 5;
                    selectedRadio = typeRadio5;
                    feedbackType = problemTypeCode5;
                } else if (checkedId == typeRadio6.getId()) {
                    com.orhanobut.logger.Logger.d("dev pay problem " + typeRadio6.getText().toString());
                    selectedType = 6;
                    selectedRadio = typeRadio6;
                    feedbackType = problemTypeCode6;
                }
            }
        });
        submitButton.setOnClickListener(PayProblemSubmitListener.create(this));
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first press is reported, not auto-repeats. Returning false lets the
                // dialog still handle the key as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    com.orhanobut.logger.Logger.d("dev pay problem cancel onkey");
                    EventReporter2.reportPayProblemCancelBackKey("pay_problem_cancel_back_key", (int) UserManager.getInstance().getUserId());
                }
                return false;
            }
        });
        // Runs whenever the dialog is cancelled, as opposed to being dismissed directly.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                com.orhanobut.logger.Logger.d("dev pay problem cancel outside");
                EventReporter2.reportPayProblemCancelOutside("pay_problem_cancel_outside", (int) UserManager.getInstance().getUserId());
            }
        });
    }

    /**
     * Validates first. If no type is chosen, the text is over 60 characters, or a visible
     * non-empty email fails isValidEmail, it hides the overlay, shows a toast and sends nothing.
     * Otherwise it fills a FeedbackInfo and subscribes to the send.
     */
    final void submitFeedback() {
        if (feedbackType == -1) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context, context.getResources().getString(R.string.mm_feedback_not_type),
                    Toast.LENGTH_SHORT).show();
        } else if (emailEdit.getText() != null && emailEdit.getText().length() > 60) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context, context.getString(R.string.mm_feedback_not_email),
                    Toast.LENGTH_SHORT).show();
        } else if (emailEdit.getVisibility() == View.VISIBLE && !org.apache.commons.lang3.StringUtils.isEmpty(emailEdit.getText().toString()) && !isValidEmail(emailEdit.getText().toString() + emailSuffix)) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context, context.getString(R.string.mm_feedback_email_error),
                    Toast.LENGTH_SHORT).show();
        } else {
            FeedbackInfo feedbackInfo = new FeedbackInfo();
            // set user info
            if (CoreStatus.isCoreReadyFor(context) && !CoreStatus.isCoreSyncing()) {
                UserSimple user = UserManager.getInstance().getUser();
                feedbackInfo.setBoxId(user.getUserId());
                feedbackInfo.setNickname(user.getNickName());
            } else {
                feedbackInfo.setBoxId(-1);
                feedbackInfo.setNickname("");
            }
            // set appType
            feedbackInfo.setAppType(2);
            feedbackInfo.setFeedbackType(feedbackType);
            try {
                // feedbackType is only set together with selectedRadio, so the button is non-null
                // here. Its label is encoded as UTF-8 URL form, so "a b" becomes "a+b".
                feedbackInfo.setContent(URLEncoder.encode(selectedRadio.getText().toString(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // set game version
            feedbackInfo.setGameVersion(McLauncher.getMcVersion());
            // set product version
            feedbackInfo.setProductVersion(DeviceUtils.getPackageInfo(context).versionName);
            // set android version
            feedbackInfo.setAndroidVersion(Build.VERSION.RELEASE);
            // set email
            feedbackInfo.setEmail(emailEdit.getText().toString());
            // set device model
            feedbackInfo.setDeviceName(Build.MODEL);
            // set country
            feedbackInfo.setCountry(context.getResources().getConfiguration().locale.getCountry());
            // set language
            feedbackInfo.setLanguage(LocaleUtils.getLanguage(context));
            // set network type
            feedbackInfo.setNetwork(DeviceUtils.getNetworkType(context));
            // set IMEI
            feedbackInfo.setIMEI(DeviceUtils.getImei());
            // set ip
            feedbackInfo.setIP(DeviceUtils.getIpAddress(context, DeviceUtils.getNetworkType(context)));
            // send request
            feedbackRequest = FeedbackApi.sendFeedbackWithRetries("http://feedback.example", feedbackInfo)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(FeedbackSuccessCallback.create(this), FeedbackErrorCallback.create(this));
        }
    }

    @Override
    public void dismiss() {
        // Unsubscribing after closing stops the callbacks for a request still in flight. Nulling
        // the field makes a later dismiss skip this step.
        super.dismiss();
        if (feedbackRequest != null) {
            SubscriptionUtils.unsubscribeQuietly(feedbackRequest);
            feedbackRequest = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_problem_dialog);
        // Binding must follow setContentView, since bindViews looks up views in this layout.
        bindViews();
    }


}
