/*
 * Runs the English settings screen: theme, daily reminders, language, password, suggestions and
 * deleting all data. Switch states are loaded from SharedPreferenceManager before any listener is
 * attached. Changes that need a restart (theme, language, data deletion) show a progress bar, wait
 * on a Handler, then start MainActivity with a "settingsChanged" extra and finish the current
 * activity. The host activity must implement OnFragmentInteractionListener, or onAttach throws.
 */
package reborn.ma.com.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import reborn.ma.com.LanguageActivity;
import reborn.ma.com.MainActivity;
import reborn.ma.com.R;
import reborn.ma.com.helpers.HttpRequestHandler;
import reborn.ma.com.helpers.Notifications;
import reborn.ma.com.helpers.SharedPreferenceManager;
import reborn.ma.com.helpers.WidgetsService;

public class SettingsFragmentEnglish extends Fragment {

    /**
     * Keys for the two string arguments written by newInstance and read in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Button delete_all_data_btn , change_theme_btn , send_suggestion_btn;
    Switch notification_switch , lang_switch , password_switch;
    EditText suggestion_et;


    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public SettingsFragmentEnglish() {
        // Required empty public constructor
    }

    /**
     * Puts both strings in the arguments Bundle, where onCreate reads them back.
     */
    public static SettingsFragmentEnglish newInstance(String param1, String param2) {
        SettingsFragmentEnglish fragment = new SettingsFragmentEnglish();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings_english, container, false);

        delete_all_data_btn = view.findViewById(R.id.delete_all_data_btn);
        change_theme_btn = view.findViewById(R.id.change_theme_btn);
        notification_switch = view.findViewById(R.id.notification_switch);
        lang_switch = view.findViewById(R.id.lang_switch);
        password_switch = view.findViewById(R.id.password_switch);
        send_suggestion_btn = view.findViewById(R.id.send_suggestion_btn);
        suggestion_et = view.findViewById(R.id.suggestion_et);
        // Switch values are set before listeners are attached, so these setChecked calls do not
        // trigger reminder dialogs or password changes.
        setSwitchValues();
        setListenersToWidgets();

        return view;
    }

    public void setListenersToWidgets() {

        delete_all_data_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAllStorageData_en();
            }
        });

        change_theme_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WidgetsService.showProgressBar(getContext());
                // The activity is captured before the delay, so the runnable does not call
                // getActivity two seconds later.
                final FragmentActivity activity = getActivity();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WidgetsService.changeTheme(activity);
                        // The extra tells MainActivity which setting triggered the restart.
                        activity.startActivity(new Intent(activity, MainActivity.class).putExtra("settingsChanged", "themeChanged"));
                        activity.finish();
                    }
                }, 2000);
            }
        });

        notification_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Turning the switch on opens the frequency chooser, whose cancel turns the switch
                // back off. Turning it off cancels scheduled reminders and stores the disabled
                // flag.
                if (b) {
                    WidgetsService.showNotificationActivated_en(getContext());
                    chooseFrequencyOfNotification_en();
                } else {
                    WidgetsService.showNotificationDisabled_en(getContext());
                    Notifications notifications = new Notifications(getContext());
                    notifications.cancelNotifications_en();
                    SharedPreferenceManager.getInstance().setNotification_en(false, getContext());
                }

            }
        });

        lang_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Any toggle opens the language dialog; the switch position itself is not read.
                changeLanguage();
            }
        });

        password_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // On opens the password setup widget; off removes the stored password at once.
                if (b) {
                    WidgetsService.showPasswordWidget_en(getContext());
                } else {
                    SharedPreferenceManager.getInstance().removePassword(getContext());
                }

            }
        });

        send_suggestion_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so input of only spaces counts as empty and only shows a
                // prompt.
                String suggestion = suggestion_et.getText().toString().trim();
                if (suggestion.isEmpty()) {
                    WidgetsService.pleaseTypeASuggestion_en(getContext());
                } else {
                    HttpRequestHandler.sendSuggestion(getContext(), suggestion);
                    WidgetsService.suggestionSentSuccessfully_en(getContext(), getActivity());
                    WidgetsService.showProgressBar(getContext());
                }
            }
        });
    }

    /**
     * Reflects stored state; these run before listeners exist, so nothing fires.
     */
    private void setSwitchValues() {
        if (SharedPreferenceManager.getInstance().isPasswordSet(getContext())) {
            password_switch.setChecked(true);
        } else {
            password_switch.setChecked(false);
        }

        if (SharedPreferenceManager.getInstance().isNotificationActivated_en(getContext())) {
            notification_switch.setChecked(true);
        } else {
            notification_switch.setChecked(false);
        }
    }
    /**
     * Offers the two languages with none preselected (-1). Picking one saves it and restarts
     * MainActivity after 2 seconds.
     */
    private void changeLanguage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.RebornAlertDialog);
        TextView title = new TextView(getContext());
        title.setText("Change Language");
        title.setBackgroundColor(Color.WHITE);
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(getContext().getResources().getColor(R.color.rebornPurple));
        title.setTextSize(20);

        builder.setCustomTitle(title);
        String[] singleLanguageItems = {"العربية", "English"};
        builder.setSingleChoiceItems(singleLanguageItems, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                final FragmentActivity activity = getActivity();
                // which follows the item order: 0 is the first item and stores "arabic", 1 stores
                // "english".
                switch (which) {
                    case 0:
                        WidgetsService.showProgressBar(getContext());
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Dismissing inside the delayed runnable keeps the dialog up
                                // behind the progress bar for the 2 seconds.
                                dialog.dismiss();
                                SharedPreferenceManager.getInstance().updateLanguage("arabic", activity);
                                activity.startActivity(new Intent(activity, MainActivity.class).putExtra("settingsChanged", "langChanged"));
                                activity.finish();
                            }
                        }, 2000);
                        break;
                    case 1:
                        WidgetsService.showProgressBar(getContext());
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                SharedPreferenceManager.getInstance().updateLanguage("english", activity);
                                activity.startActivity(new Intent(activity, MainActivity.class).putExtra("settingsChanged", "langChanged"));
                                activity.finish();
                            }
                        }, 2000);
                        break;
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    /**
     * Asks how often to remind. Either choice creates the channel before scheduling, then stores
     * the enabled flag and the frequency in hours, which ReminderBroadcastEnglish reads back after
     * a reboot.
     */
    private void chooseFrequencyOfNotification_en() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.RebornAlertDialog);
        TextView title = new TextView(getContext());
        title.setText("Activate daily reminder");
        title.setBackgroundColor(Color.WHITE);
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(getContext().getResources().getColor(R.color.rebornPurple));
        title.setTextSize(20);

        builder.setCustomTitle(title);
        String[] singleFrequencyItems = {"Every 6 hours", "Every day"};
        builder.setSingleChoiceItems(singleFrequencyItems, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Item 0 schedules every 6 hours, item 1 every 24.
                switch (i) {
                    case 0:
                        WidgetsService.showProgressBar(getContext());
                        Notifications notifications = new Notifications(getContext());
                        notifications.createNotificationChannel_en();
                        notifications.scheduleNotification_en(6);
                        SharedPreferenceManager.getInstance().setNotification_en(true, getContext());
                        SharedPreferenceManager.getInstance().setNotificationFrequency_en(6, getContext());
                        dialogInterface.dismiss();
                        break;
                    case 1:
                        WidgetsService.showProgressBar(getContext());
                        notifications = new Notifications(getContext());
                        notifications.createNotificationChannel_en();
                        notifications.scheduleNotification_en(24);
                        SharedPreferenceManager.getInstance().setNotification_en(true, getContext());
                        SharedPreferenceManager.getInstance().setNotificationFrequency_en(24, getContext());
                        dialogInterface.dismiss();
                        break;
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        // Cancelling by Back or an outside touch turns the switch off. That runs the switch
        // listener's off branch, which cancels reminders and stores false; picking an item
        // dismisses instead, so the switch stays on.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                notification_switch.setChecked(false);
            }
        });
        dialog.show();
    }
    /**
     * Confirms before wiping stored days info; Cancel only closes the dialog.
     */
    private void deleteAllStorageData_en() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final View customLayout = LayoutInflater.from(getContext()).inflate(R.layout.danger_dialog, null);
        TextView title = customLayout.findViewById(R.id.dialog_title);
        title.setText("*** Warning ***");

        TextView subtitle = customLayout.findViewById(R.id.dialog_subtitle);
        subtitle.setText("All your data will be deleted from the app, including the current streak, the longest streak and the start date. Are you sure?");
        //change yes/no button text
        Button yesButton = customLayout.findViewById(R.id.yes_btn);
        yesButton.setText("Yes");

        Button noButton = customLayout.findViewById(R.id.no_btn);
        noButton.setText("Cancel");

        builder.setView(customLayout);

        final AlertDialog dialog = builder.create();

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                WidgetsService.showProgressBar(getContext());
                // Captured before the 3-second delay so the runnable does not depend on the
                // fragment still being attached.
                final FragmentActivity activity = getActivity();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stored days info is cleared before the new activities start, so they
                        // open with no streak data.
                        SharedPreferenceManager.getInstance().clearDaysInfo(activity);
                        activity.startActivity(new Intent(activity, LanguageActivity.class));
                        // Both activities are started before this one finishes.
                        activity.startActivity(new Intent(activity, MainActivity.class).putExtra("settingsChanged","deleteAllData"));
                        activity.finish();
                    }
                }, 3000);
            }
        });


        dialog.show();
    }

    /**
     * Forwards only while attached, since mListener is set in onAttach and cleared in onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement the listener, rather than failing later in
        // onButtonPressed.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so a detached fragment no longer calls it.
        mListener = null;
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
