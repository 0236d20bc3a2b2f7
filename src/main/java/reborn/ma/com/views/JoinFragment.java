/*
 * Builds a "join the team" form with a question, five skill radio buttons, an email field and a
 * send button, labelled in Arabic or English according to the stored language preference.
 * onCreateView inflates one layout and hands it to join_ar or join_en, which look up the same view
 * ids, set the texts and attach listeners. Checking a radio button copies that button's label into
 * skill_selected. Pressing send passes that label and the email field to the WidgetsService
 * validator for the same language, and shows the matching success message only when validation
 * returns true.
 */
package reborn.ma.com.views;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import reborn.ma.com.R;
import reborn.ma.com.helpers.SharedPreferenceManager;
import reborn.ma.com.helpers.WidgetsService;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link JoinFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link JoinFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class JoinFragment extends Fragment {
    /**
     * Bundle keys that newInstance writes the two arguments under and onCreate reads them back
     * with.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments in onCreate; stays null when the fragment was built with the bare
     * constructor and has no arguments bundle.
     */
    private String mParam1;
    private String mParam2;

    Button joinBtn;
    TextView question_tv;
    RadioGroup answers_rg;
    EditText email_et;
    RadioButton answer_rb_1,answer_rb_2,answer_rb_3,answer_rb_4,answer_rb_5;
    /**
     * barText receives a language-specific title in onCreateView. skill_selected holds the visible
     * label of the checked radio button, so its value depends on the language, and it remains
     * empty until the user checks a button.
     */
    String barText = "";
    String skill_selected = "";

    private OnFragmentInteractionListener mListener;

    public JoinFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment JoinFragment.
     */
    public static JoinFragment newInstance(String param1, String param2) {
        // Storing the parameters in the arguments bundle rather than in fields lets the framework
        // restore them when it recreates the fragment through the empty constructor.
        JoinFragment fragment = new JoinFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the fragment was created directly rather than through
        // newInstance, so the fields are only filled when a bundle exists.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_join, container, false);
        // Check language and set the appropriate view
        if (SharedPreferenceManager.getInstance().getLanguage(getContext()).equals("arabic")) {
            // Only a stored language exactly equal to "arabic" selects the Arabic form. Any other
            // value, including a different case, falls through to English.
            barText = "انضم الى فريق ولدت من جديد";
            return join_ar(view);
        } else {
            barText = "Join Reborn's Team";
            return join_en(view);
        }

    }

    /**
     * Looks up the form widgets in the inflated view, sets Arabic texts on them, and wires the
     * selection and send listeners. It returns the same view for onCreateView to hand back.
     */
    private View join_ar(View view) {
        // initialization
        joinBtn = view.findViewById(R.id.join_btn);
        joinBtn.setText("إرسال");

        email_et = view.findViewById(R.id.email_et);
        email_et.setHint("ادخل بريدك الإلكتروني هنا");

        answers_rg = view.findViewById(R.id.answers_rg);
        question_tv = view.findViewById(R.id.question_tv);
        question_tv.setText("ما هي المهارة التي تتقنها وتود المشاركة بها معنا؟");
        answer_rb_1 = view.findViewById(R.id.answer_rb_1);
        answer_rb_2 = view.findViewById(R.id.answer_rb_2);
        answer_rb_3 = view.findViewById(R.id.answer_rb_3);
        answer_rb_4 = view.findViewById(R.id.answer_rb_4);
        answer_rb_5 = view.findViewById(R.id.answer_rb_5);


        answer_rb_1.setText("اليوتيوب والموشان جرافيك");
        answer_rb_2.setText("الترجمة / كتابة المقالات");
        answer_rb_3.setText("التعليق الصوتي");
        answer_rb_4.setText("السوشيال ميديا");
        answer_rb_5.setText("مهارات اخرى");

        // The listener re-reads the checked id from the group instead of using checkedId, then
        // matches it against each button's id. When the check is cleared, the id is -1 and none
        // match, so only a log line is written and skill_selected keeps its previous label.
        answers_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = answers_rg.getCheckedRadioButtonId();
                if (selectedId == answer_rb_1.getId()) {
                    Log.i("Join us: ", answer_rb_1.getText().toString());
                    skill_selected = answer_rb_1.getText().toString();
                } else if (selectedId == answer_rb_2.getId()) {
                    Log.i("Join us: ", answer_rb_2.getText().toString());
                    skill_selected = answer_rb_2.getText().toString();
                } else if (selectedId == answer_rb_3.getId()) {
                    Log.i("Join us: ", answer_rb_3.getText().toString());
                    skill_selected = answer_rb_3.getText().toString();
                } else if (selectedId == answer_rb_4.getId()) {
                    Log.i("Join us: ", answer_rb_4.getText().toString());
                    skill_selected = answer_rb_4.getText().toString();
                } else if (selectedId == answer_rb_5.getId()) {
                    Log.i("Join us: ", answer_rb_5.getText().toString());
                    skill_selected = answer_rb_5.getText().toString();
                } else {
                    Log.i("Join us: ", "nothing");
                }
            }
        });


        // The Arabic validator receives the current skill label and the email EditText itself. The
        // success dialog is shown only when the validator returns true; on false nothing further
        // happens here.
        joinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // validate email and skill_selected
                boolean isEmailValid = WidgetsService.validateJoinUsForm_ar(getContext(), skill_selected, email_et);
                if (isEmailValid) {
                    WidgetsService.showJoinUsFormSentSuccessfully_ar(getContext(), getActivity());
                }
            }
        });

        return view;
    }

    // English
    private View join_en(View view) {

        // initialization
        joinBtn = view.findViewById(R.id.join_btn);
        // Same lookups and ids as join_ar, so both branches depend on fragment_join defining all
        // of these widgets.
        joinBtn.setText("Send");

        email_et = view.findViewById(R.id.email_et);
        email_et.setHint("Enter your email...");

        answers_rg = view.findViewById(R.id.answers_rg);
        question_tv = view.findViewById(R.id.question_tv);
        question_tv.setText("Which skill do you want to join us with?");
        answer_rb_1 = view.findViewById(R.id.answer_rb_1);
        answer_rb_2 = view.findViewById(R.id.answer_rb_2);
        answer_rb_3 = view.findViewById(R.id.answer_rb_3);
        answer_rb_4 = view.findViewById(R.id.answer_rb_4);
        answer_rb_5 = view.findViewById(R.id.answer_rb_5);


        answer_rb_1.setText("Youtube & motion graphics");
        answer_rb_2.setText("Proof reading");
        answer_rb_3.setText("Voice over");
        answer_rb_4.setText("Social media marketing");
        answer_rb_5.setText("Wrting articles");


        // Same id-matching chain as the Arabic listener. In this branch a cleared selection shows
        // a short "nothing" toast instead of logging.
        answers_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = answers_rg.getCheckedRadioButtonId();
                if (selectedId == answer_rb_1.getId()) {
                    Log.i("Join us: ", answer_rb_1.getText().toString());
                    skill_selected = answer_rb_1.getText().toString();
                } else if (selectedId == answer_rb_2.getId()) {
                    Log.i("Join us: ", answer_rb_2.getText().toString());
                    skill_selected = answer_rb_2.getText().toString();
                } else if (selectedId == answer_rb_3.getId()) {
                    Log.i("Join us: ", answer_rb_3.getText().toString());
                    skill_selected = answer_rb_3.getText().toString();
                } else if (selectedId == answer_rb_4.getId()) {
                    Log.i("Join us: ", answer_rb_4.getText().toString());
                    skill_selected = answer_rb_4.getText().toString();
                } else if (selectedId == answer_rb_5.getId()) {
                    Log.i("Join us: ", answer_rb_5.getText().toString());
                    skill_selected = answer_rb_5.getText().toString();
                } else {
                    Toast.makeText(getContext(), "nothing", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Uses the English validator and success message. For example, with "Voice over" checked
        // and an email typed, both go to validateJoinUsForm_en, and a true result leads to
        // showJoinUsFormSentSuccessfully_en.
        joinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // validate email and skill_selected
                boolean isEmailValid = WidgetsService.validateJoinUsForm_en(getContext(), skill_selected, email_et);
                if (isEmailValid) {
                    WidgetsService.showJoinUsFormSentSuccessfully_en(getContext(), getActivity());
                }
            }
        });

        return view;
    }

    /**
     * Forwards the uri to the host only while a listener is attached. Before onAttach or after
     * onDetach the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the listener interface fails immediately
        // with a RuntimeException, rather than failing later when the listener is first used.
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
        // Clearing the reference drops the link to the detached host and turns onButtonPressed
        // into a no-op.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * The host receives the uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
