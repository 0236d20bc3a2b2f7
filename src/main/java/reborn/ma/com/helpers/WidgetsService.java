/*
 * Builds the app's dialogs, toasts and small forms in Arabic and English. Each public _ar/_en pair
 * passes its language's fixed strings to one private builder, so the behaviour of each feature
 * lives in a single place. Input dialogs come from inputDialog, and message or choice dialogs come
 * from showDialog over an inflated layout. Password dialogs read and write through
 * SharedPreferenceManager. The join-us and newsletter forms check an email before handing it to
 * HttpRequestHandler.
 */
package reborn.ma.com.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.InputType;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import reborn.ma.com.R;

public class WidgetsService {

    // progress

    public static void showProgressBar(Context context) {
        showProgress(context, null);
    }

    public static void showProgressDialogOfCalculatingTestResults_ar(Context context) {
        showProgress(context, "جاري حساب نتيجتك...");
    }

    public static void showProgressDialogOfCalculatingTestResults_en(Context context) {
        showProgress(context, "Calculating your result...");
    }

    /**
     * Shows a spinner dialog and closes it after 500 ms whatever work is going on; a null text
     * leaves it without a message. The Handler binds to the calling thread's looper, so this must
     * run on a thread that has one, such as the main thread.
     */
    private static void showProgress(Context context, String text) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(text);
        progressDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 500);
    }

    // theme: the caller restarts MainActivity

    public static void changeTheme(Context context) {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance();
        // Toggles between the two theme names: any stored value other than Black_Theme, including
        // the White_Theme default, becomes Black_Theme. Nothing is redrawn here.
        prefs.setChoosenTheme(prefs.getChoosenTheme(context).equals("Black_Theme") ? "White_Theme" : "Black_Theme", context);
    }

    // password

    public static void insertPassword_ar(Activity activity) {
        insertPassword(activity, "أدخل كلمة المرور", "دخول", "الرجاء إدخال كلمة المرور", "كلمة المرور غير صحيحة");
    }

    public static void insertPassword_en(Activity activity) {
        insertPassword(activity, "Enter your password", "Enter", "Please enter your password", "Wrong password");
    }

    /**
     * Passing no cancel label makes inputDialog mark the dialog non-cancelable, so it stays up
     * until the trimmed input equals the stored password. Empty input and a mismatch each show
     * only a toast and leave the dialog open.
     */
    private static void insertPassword(final Activity activity, String title, String ok, final String empty, final String wrong) {
        final EditText input = passwordInput(activity);
        final AlertDialog dialog = inputDialog(activity, title, input, ok, null);
        // The button is fetched after builder.show(), because getButton returns null before the
        // dialog is shown. Setting the listener here replaces the default one, which would close
        // the dialog on every click.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = input.getText().toString().trim();
                if (password.isEmpty()) {
                    Toast.makeText(activity, empty, Toast.LENGTH_LONG).show();
                } else if (!password.equals(SharedPreferenceManager.getInstance().getPassword(activity))) {
                    Toast.makeText(activity, wrong, Toast.LENGTH_LONG).show();
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    public static void showPasswordWidget_ar(Context context) {
        showPasswordWidget(context, "تعيين كلمة المرور", "حفظ", "الغاء", "الرجاء إدخال كلمة المرور", "تم حفظ كلمة المرور");
    }

    public static void showPasswordWidget_en(Context context) {
        showPasswordWidget(context, "Set a password", "Save", "Cancel", "Please enter a password", "Password saved");
    }

    /**
     * Saves the trimmed input as the new password, replacing any old one without asking for it;
     * only empty input is rejected. Cancel closes without saving.
     */
    private static void showPasswordWidget(final Context context, String title, String ok, String cancel, final String empty, final String saved) {
        final EditText input = passwordInput(context);
        final AlertDialog dialog = inputDialog(context, title, input, ok, cancel);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = input.getText().toString().trim();
                if (password.isEmpty()) {
                    Toast.makeText(context, empty, Toast.LENGTH_LONG).show();
                } else {
                    SharedPreferenceManager.getInstance().setPassword(password, context);
                    Toast.makeText(context, saved, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });
    }

    private static EditText passwordInput(Context context) {
        EditText input = new EditText(context);
        // Masks typed characters; the password variation needs the text class flag beside it.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return input;
    }

    // review

    public static void leaveReview(Activity activity) {
        // Opens the store page for this package id through a market: URI.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=reborn.ma.com")));
    }

    public static void leaveReviewPopup_ar(final Context context) {
        // The context must be an Activity, since the positive action casts it; the second button
        // only closes the dialog.
        showDialog(context, R.layout.custom_dialog_primary, "قيّم التطبيق", "هل أعجبك التطبيق؟ ساعدنا بتقييمه على متجر جوجل بلاي، تقييمك يساعد غيرك على التعافي", "قيّم الآن", "لاحقاً", new Runnable() {
            @Override
            public void run() {
                leaveReview((Activity) context);
            }
        });
    }

    public static void leaveReviewPopup_en(final Context context) {
        showDialog(context, R.layout.custom_dialog_primary, "Rate Reborn", "Do you like the app? Please take a moment to rate it on Google Play. Your review helps others on their way to recovery.", "Rate now", "Later", new Runnable() {
            @Override
            public void run() {
                leaveReview((Activity) context);
            }
        });
    }

    // messages

    public static void pleaseConnectToInternet_ar(Context context) {
        showMessage(context, "لا يوجد اتصال بالانترنت", "الرجاء الاتصال بالانترنت لتتمكن من استخدام جميع خصائص التطبيق", "إغلاق");
    }

    public static void pleaseConnectToInternet_en(Context context) {
        showMessage(context, "No internet connection", "Please connect to the internet to use all the features of the app.", "Close");
    }

    public static void pleaseTypeASuggestion_ar(Context context) {
        Toast.makeText(context, "الرجاء كتابة اقتراحك", Toast.LENGTH_LONG).show();
    }

    public static void pleaseTypeASuggestion_en(Context context) {
        Toast.makeText(context, "Please type your suggestion", Toast.LENGTH_LONG).show();
    }

    public static void suggestionSentSuccessfully_ar(Context context, Activity activity) {
        showMessage(context, "شكراً لك", "تم إرسال اقتراحك بنجاح", "إغلاق");
    }

    public static void suggestionSentSuccessfully_en(Context context, Activity activity) {
        showMessage(context, "Thank you", "Your suggestion has been sent successfully.", "Close");
    }

    public static void showYouAreSubscribedToNoAdsPlan_ar(Context context, Activity activity) {
        showMessage(context, "حذف الإعلانات", "أنت مشترك في الباقة الفضية، يمكنك استخدام التطبيق بدون إعلانات", "إغلاق");
    }

    public static void showYouAreSubscribedToNoAdsPlan_en(Context context, Activity activity) {
        showMessage(context, "No-Ads Plan", "You're subscribed to the No-Ads Plan. Enjoy using the app without any ads.", "Close");
    }

    public static void showNotificationActivated_ar(Context context) {
        Toast.makeText(context, "تم تفعيل التذكير اليومي", Toast.LENGTH_SHORT).show();
    }

    public static void showNotificationDisabled_ar(Context context) {
        Toast.makeText(context, "تم إيقاف التذكير اليومي", Toast.LENGTH_SHORT).show();
    }

    public static void showNotificationActivated_en(Context context) {
        Toast.makeText(context, "Daily reminder activated", Toast.LENGTH_SHORT).show();
    }

    public static void showNotificationDisabled_en(Context context) {
        Toast.makeText(context, "Daily reminder disabled", Toast.LENGTH_SHORT).show();
    }

    public static void showPatreon_ar(Context context, final Activity activity) {
        // The positive button opens the support page through an ACTION_VIEW intent, and the other
        // button only closes the dialog.
        showDialog(context, R.layout.custom_dialog_primary, "ادعم فريق Reborn", "Reborn فريق تطوعي يعمل لمساعدتك على التعافي، يمكنك دعمنا على Patreon لنستمر في تطوير التطبيق", "ادعمنا", "لا، شكراً", new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.patreon.com/reborn")));
            }
        });
    }

    // join us

    public static boolean validateJoinUsForm_ar(Context context, String skill, EditText email) {
        return validateJoinUsForm(context, skill, email, "الرجاء اختيار المهارة", "الرجاء إدخال بريد إلكتروني صحيح");
    }

    public static boolean validateJoinUsForm_en(Context context, String skill, EditText email) {
        return validateJoinUsForm(context, skill, email, "Please choose a skill", "Please enter a valid email");
    }

    /**
     * Checks the skill before the email, so only the first failing check shows a toast: a null or
     * empty skill together with a bad email reports just the skill. On success the request is
     * handed off and true is returned at once. True means the request was queued, not that the
     * server accepted it.
     */
    private static boolean validateJoinUsForm(Context context, String skill, EditText email, String noSkill, String invalid) {
        String address = email.getText().toString().trim();
        if (skill == null || skill.isEmpty()) {
            Toast.makeText(context, noSkill, Toast.LENGTH_LONG).show();
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            Toast.makeText(context, invalid, Toast.LENGTH_LONG).show();
            return false;
        }
        HttpRequestHandler.joinUs(context, address, skill);
        return true;
    }

    public static void showJoinUsFormSentSuccessfully_ar(Context context, Activity activity) {
        showMessage(context, "شكراً لك", "تم إرسال طلبك بنجاح، سنتواصل معك قريباً عبر بريدك الإلكتروني", "إغلاق");
    }

    public static void showJoinUsFormSentSuccessfully_en(Context context, Activity activity) {
        showMessage(context, "Thank you", "Your request has been sent successfully. We'll contact you soon by email.", "Close");
    }

    // newsletter

    public static void showSubscriptionForm_ar(Activity activity) {
        showSubscriptionForm(activity, "اشترك في النشرة البريدية", "أدخل بريدك الإلكتروني...", "اشترك", "الغاء", "الرجاء إدخال بريد إلكتروني صحيح", "شكراً لك", "تم اشتراكك في النشرة البريدية بنجاح", "إغلاق");
    }

    public static void showSubscriptionForm_en(Activity activity) {
        showSubscriptionForm(activity, "Subscribe to our newsletter", "Enter your email...", "Subscribe", "Cancel", "Please enter a valid email", "Thank you", "You have subscribed to our newsletter successfully.", "Close");
    }

    private static void showSubscriptionForm(final Activity activity, String title, String hint, String ok, String cancel, final String invalid, final String thanksTitle, final String thanks, final String close) {
        final EditText input = new EditText(activity);
        // The email variation gives a keyboard suited to addresses, and the hint shows while the
        // field is empty.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        input.setHint(hint);
        final AlertDialog dialog = inputDialog(activity, title, input, ok, cancel);
        // An address that fails Patterns.EMAIL_ADDRESS keeps the dialog open with a toast. A valid
        // one is posted, the form closes, and a separate thanks message opens without waiting for
        // the server.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = input.getText().toString().trim();
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    Toast.makeText(activity, invalid, Toast.LENGTH_LONG).show();
                } else {
                    HttpRequestHandler.subscribeToNewsletter(activity, email);
                    dialog.dismiss();
                    showMessage(activity, thanksTitle, thanks, close);
                }
            }
        });
    }

    // dialogs

    private static AlertDialog inputDialog(Context context, String title, EditText input, String ok, String cancel) {
        // Uses the app's dialog style and a built title view: centred, white background, 10 px
        // padding on each side, 20 sp text in rebornPurple.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.RebornAlertDialog);
        TextView tv = new TextView(context);
        tv.setText(title);
        tv.setBackgroundColor(Color.WHITE);
        tv.setPadding(10, 10, 10, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(context.getResources().getColor(R.color.rebornPurple));
        tv.setTextSize(20);
        builder.setCustomTitle(tv);
        builder.setView(input);
        // The null listener is replaced by callers after show, so they can check the input before
        // closing.
        builder.setPositiveButton(ok, null);
        // With no cancel label there is no negative button, and back presses or outside taps are
        // ignored, leaving the positive button as the only way out.
        if (cancel != null) {
            builder.setNegativeButton(cancel, null);
        } else {
            builder.setCancelable(false);
        }
        // show() both creates and displays the dialog, which callers need before they can fetch
        // its buttons.
        return builder.show();
    }

    private static void showMessage(Context context, String title, String subtitle, String ok) {
        // Uses the single-button layout; with no second label, showDialog wires only ok_btn and
        // runs no action.
        showDialog(context, R.layout.custom_dialog_single_btn, title, subtitle, ok, null, null);
    }

    /**
     * The layout must hold dialog_title and dialog_subtitle, plus ok_btn when no is null or both
     * yes_btn and no_btn otherwise. A missing id gives a null view and the following setText call
     * throws.
     */
    private static void showDialog(Context context, int layout, String title, String subtitle, String yes, String no, final Runnable onYes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Inflated with no parent view, so the AlertDialog holds it as its content through
        // setView.
        View dialogLayout = LayoutInflater.from(context).inflate(layout, null);
        TextView dialogTitle = dialogLayout.findViewById(R.id.dialog_title);
        dialogTitle.setText(title);
        TextView dialogSubtitle = dialogLayout.findViewById(R.id.dialog_subtitle);
        dialogSubtitle.setText(subtitle);
        builder.setView(dialogLayout);
        final AlertDialog dialog = builder.create();

        Button yesButton = dialogLayout.findViewById(no == null ? R.id.ok_btn : R.id.yes_btn);
        yesButton.setText(yes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before running the action, so an action that starts an activity or
                // opens another dialog does so after this one is gone.
                dialog.dismiss();
                if (onYes != null) {
                    onYes.run();
                }
            }
        });
        // Only two-button layouts get a second handler, and it closes the dialog without running
        // anything.
        if (no != null) {
            Button noButton = dialogLayout.findViewById(R.id.no_btn);
            noButton.setText(no);
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }
}
