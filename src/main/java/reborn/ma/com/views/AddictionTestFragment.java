/*
 * Runs a self-assessment questionnaire in Arabic or English, picked from the language saved in
 * shared preferences, and then opens a result screen. onCreateView fills a RecyclerView with the
 * questions and four answer choices through AddictionTestAdapter, and wires the result button to a
 * submit method for the current language. Submitting first checks that every question has an
 * answer. It then sums the answer values into a score, maps that score to a title and a text, and
 * replaces the main content with TestResultFragment on the back stack. The host activity must be a
 * FragmentActivity that implements OnFragmentInteractionListener, because onAttach casts it for
 * both roles.
 */
package reborn.ma.com.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import reborn.ma.com.AddictionTestAdapter;
import reborn.ma.com.R;
import reborn.ma.com.helpers.AdmobService;
import reborn.ma.com.helpers.SharedPreferenceManager;
import reborn.ma.com.helpers.WidgetsService;
import reborn.ma.com.models.AddictionQuestion;
import reborn.ma.com.models.DataProvider;

public class AddictionTestFragment extends Fragment {

    /**
     * Bundle key for the first factory argument, read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";

    private static final String ARG_PARAM2 = "param2";

    /**
     * Copies of the factory arguments, filled in onCreate only when arguments are present.
     */
    private String mParam1;
    private String mParam2;
    private RecyclerView addiction_test_rv;
    private AddictionTestAdapter addictionTestAdapter;
    /**
     * Questions shown by the adapter; the same objects are later read for answer state and score,
     * so the adapter and the scoring share this list.
     */
    private ArrayList<AddictionQuestion> addictionQuestionsList;
    /**
     * Four answer labels given to the adapter for every question; they are rebuilt for the current
     * language on each view creation.
     */
    private String[] choices;
    private OnFragmentInteractionListener mListener;
    TextView addiction_test_description_tv;
    Button result_btn;
    ScrollView addictiontest_sv;
    // Host activity, used for the fragment transactions that show the result
    private FragmentActivity myContext;
    public AddictionTestFragment() {

    }

    /**
     * Stores both strings in an arguments Bundle rather than in fields, so they are read back in
     * onCreate when the fragment is created again.
     */
    public static AddictionTestFragment newInstance(String param1, String param2) {
        AddictionTestFragment fragment = new AddictionTestFragment();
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

    /**
     * Chooses the language once per view creation. Any stored value other than "arabic" falls to
     * the English branch, which is identical except for its texts and the question and result sets
     * it loads from DataProvider.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_addictiontest, container, false);

        addiction_test_rv = rootView.findViewById(R.id.addiction_test_rv);
        addiction_test_description_tv = rootView.findViewById(R.id.addiction_test_description_tv);
        result_btn = rootView.findViewById(R.id.result_btn);
        addictiontest_sv = rootView.findViewById(R.id.addictiontest_sv);

        // Keeps the description at the top of the scroll view.
        addictiontest_sv.smoothScrollTo(0, 0);
        // Leaves the list unfocusable so that it does not take focus when laid out and scroll the
        // page away from the description.
        addiction_test_rv.setFocusable(false);

        String language = SharedPreferenceManager.getInstance().getLanguage(getContext());

        if (language.equals("arabic")){ /**********ARABIC*LANGUAGE*/

            addiction_test_description_tv.setText("هل انت مدمن للإباحية والعادة السيئة؟\n\n" +
                    "هذا الإختبار سوف يوضح ما إذا كنت مدمناً للإباحية والعادة السيئة وما مدى درجة ادمانك إذا كنت مدمناً لأحدهما او كليهما\n قم بالإجابة عن الأسئلة التالية بصدق وصراحة مع نفسك ولا تقلق فلا أحد يراقبك نحن هنا لمساعدتك");


            result_btn.setText("حساب النتيجة");

            // A new DataProvider must be initialized with the Arabic questions before
            // getAddictionQuestionsList_Ar is read a few lines below.
            DataProvider dataProvider = new DataProvider(); /*arabic questions of test*/
            dataProvider.initializeQuestions_Ar();
            choices = new String[4];
            choices[0] = "لا نهائياً";
            choices[1] = "أحياناً";
            choices[2] = "عادةً";
            choices[3] = "دائماً";

            addictionQuestionsList = dataProvider.getAddictionQuestionsList_Ar();
            // The adapter gets the same list instance that the submit and score methods later
            // read, so answers chosen in the list are visible to them.
            addictionTestAdapter = new AddictionTestAdapter(getContext(), addictionQuestionsList, choices );

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());


            addiction_test_rv.setLayoutManager(layoutManager);
            addiction_test_rv.setAdapter(addictionTestAdapter);
            addiction_test_rv.setAdapter(addictionTestAdapter);

            result_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The answer check is done inside submitAnswers_ar, so a click with open
                    // questions shows a warning dialog and computes no score.
                    submitAnswers_ar(); /*also check if all the questions are answered*/
                }
            });

        }
        else{ /**********ENGLISH LANGUAGE*/

            addiction_test_description_tv.setText("Am I Addicted To Porn?\n\n" +
                    "This test will show if you're addicted to porn or not and how bad your situation is if you're addicted. \n" +
                    "Answer all questions honestly don't worry nobody's watching. We're here to help.");

            result_btn.setText("Show Result");

            DataProvider dataProvider = new DataProvider(); /*english questions*/
            // Loads the English question set; its list is read a few lines below.
            dataProvider.initializeQuestions_En();
            choices = new String[4];
            choices[0] = "Never";
            choices[1] = "Occasionally";
            choices[2] = "Often";
            choices[3] = "Always";

            addictionQuestionsList = dataProvider.getAddictionQuestionsList_En();
            // Same shared-list arrangement as the Arabic branch, with the English labels Never,
            // Occasionally, Often and Always.
            addictionTestAdapter = new AddictionTestAdapter(getContext(), addictionQuestionsList, choices );



            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());


            addiction_test_rv.setLayoutManager(layoutManager);
            addiction_test_rv.setAdapter(addictionTestAdapter);
            addiction_test_rv.setAdapter(addictionTestAdapter);

            result_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitAnswers_en();
                }
            });
        }



        return rootView;
    }



    /**
     * Forwards a Uri to the host activity's listener; after onDetach the listener is null and the
     * call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Stores the activity as FragmentActivity before anything else, because showResult_ar and
     * showResult_en use it to get the support fragment manager. The cast fails for any activity
     * that is not a FragmentActivity, and a host that does not implement the listener gets a
     * RuntimeException.
     */
    @Override
    public void onAttach(Activity activity) {
        myContext=(FragmentActivity) activity;
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Stops at the first question without a selected answer, shows the Arabic warning and returns
     * before any score is computed. Only a fully answered list reaches the progress dialog, the
     * result screen and the interstitial ad load, in that order.
     */
    private void submitAnswers_ar(){
        for (int i=0; i<addictionQuestionsList.size(); i++){
            if (!addictionQuestionsList.get(i).getAnswerSelected()){
                pleaseAnswerAllQuestions_Ar();
                return;
            }
        }

        WidgetsService.showProgressDialogOfCalculatingTestResults_ar( getContext());
        showResult_ar();
        new AdmobService().loadInterstitialAd(getContext(), getActivity());
    }

    /**
     * English counterpart of submitAnswers_ar. The same rule applies: one unanswered question
     * blocks the result, and an empty list passes straight through with a score of 0.
     */
    private void submitAnswers_en(){
        for (int i=0; i<addictionQuestionsList.size(); i++){
            if (!addictionQuestionsList.get(i).getAnswerSelected()){
                pleaseAnswerAllQuestions_En();
                return;
            }
        }

        WidgetsService.showProgressDialogOfCalculatingTestResults_en( getContext());
        showResult_en();
        new AdmobService().loadInterstitialAd(getContext(), getActivity());
    }

    /**
     * Adds up getAnswer over all questions. The value of each choice comes from AddictionQuestion,
     * and an empty list gives 0.
     */
    private int calculateScore(){
        int score = 0;
        for (int i=0; i<addictionQuestionsList.size(); i++){
           score += addictionQuestionsList.get(i).getAnswer();
        }
        return score;
    }

    /**
     * Scales the score against a maximum of 27 and rounds to the nearest whole percent. For
     * example, 8/27 is about 29.6, which becomes 30, and 27 becomes 100. A score above 27 gives a
     * value above 100.
     */
    private int calculatePercentage(int score){
        return (int) Math.round(((double) score / 27) * 100);
    }

    /**
     * Maps the score to one of four bands: up to 8, 9 to 15, 16 to 20 and 21 to 27. Each band
     * picks a title and an entry from the Arabic result texts. Any score above 27 shows the
     * unanswered-questions warning instead of a result.
     */
    private void showResult_ar(){
        int score = calculateScore();
        int percentage = calculatePercentage(score);

        DataProvider dataProvider = new DataProvider();
        dataProvider.initializeAddictionTestResults_Ar();

        // A score of 0 rounds to 0 percent and is shown as 4. A score of 1 also gives 4 (3.7
        // rounded), so the lowest value shown is 4.
        if (percentage == 0){ /* show a small non-zero percentage instead of 0 */
            percentage = 4;
        }

        if (score <= 8){
            // The result screen reads the score, the percentage, the title and the text through
            // these four keys; the key names must match what TestResultFragment reads.
            Bundle bundle = new Bundle();
            bundle.putInt("resultScore", score);
            bundle.putInt("resultPercentage", percentage);
            bundle.putString("resultTitle", "أنت أمام الباب!");
            bundle.putString("resultContent", dataProvider.getAddictionTestResults_Ar().get(0));

            Fragment testResultFragment = new TestResultFragment();
            // addToBackStack lets the back button return to the questionnaire with its answers
            // still in the list. replace swaps out whatever is in main_fragment_content.
            FragmentTransaction transaction = myContext.getSupportFragmentManager().beginTransaction().addToBackStack(null);
            // Arguments are set before commit, so the result fragment has them when it is created.
            testResultFragment.setArguments(bundle);

            transaction.replace(R.id.main_fragment_content, testResultFragment);
            transaction.commit();
        }
        else if (score <= 15){
            Bundle bundle = new Bundle();
            bundle.putInt("resultScore", score);
            bundle.putInt("resultPercentage", percentage);
            bundle.putString("resultTitle", "انتبه من الإدمان");
            bundle.putString("resultContent", dataProvider.getAddictionTestResults_Ar().get(1));

            Fragment testResultFragment = new TestResultFragment();
            FragmentTransaction transaction = myContext.getSupportFragmentManager().beginTransaction().addToBackStack(null);
            testResultFragment.setArguments(bundle);

            transaction.replace(R.id.main_fragment_content, testResultFragment);
            transaction.commit();
        }
        else if (score <= 20){
            Bundle bundle = new Bundle();
            bundle.putInt("resultScore", score);
            bundle.putInt("resultPercentage", percentage);
            bundle.putString("resultTitle", "نأسف ان نخبرك بهذا ولكن...");
            bundle.putString("resultContent", dataProvider.getAddictionTestResults_Ar().get(1));

            Fragment testResultFragment = new TestResultFragment();
            FragmentTransaction transaction = myContext.getSupportFragmentManager().beginTransaction().addToBackStack(null);
            testResultFragment.setArguments(bundle);

            transaction.replace(R.id.main_fragment_content, testResultFragment);
            transaction.commit();

        }
        else if (score <= 27){
            Bundle bundle = new Bundle();
            bundle.putInt("resultScore", score);
            bundle.putInt("resultPercentage", percentage);
            bundle.putString("resultTitle", "أنت في مرحلة متقدمة من الإدمان");
            bundle.putString("resultContent", dataProvider.getAddictionTestResults_Ar().get(2));

            Fragment testResultFragment = new TestResultFragment();
            FragmentTransaction transaction = myContext.getSupportFragmentManager().beginTransaction().addToBackStack(null);
            testResultFragment.setArguments(bundle);

            transaction.replace(R.id.main_fragment_content, testResultFragment);
            transaction.commit();

        }
        else {
            pleaseAnswerAllQuestions_Ar();
        }
    }

    /**
     * English version of showResult_ar, with the same bands, the same percentage floor and the
     * same transaction. Its titles and texts come from the English result set.
     */
    private void showResult_en(){
        int score = calculateScore();
        int percentage = calculatePercentage(score);

        DataProvider dataProvider = new DataProvider();
        dataProvider.initializeAddictionTestResults_En();

        if (percentage == 0){ /* show a small non-zero percentage instead of 0 */
            percentage = 4;
        }

        // Scores of 8 or less, which includes 0, lead to the first English result text.
        if (score <= 8){
            Bundle bundle = new Bundle();
            bundle.putInt("resultScore", score);
            bundle.putInt("resultPercentage", percentage);
            bundle.putString("resultTitle", "Everything looks good!");
            bundle.putString("resultContent", dataProvider.getAddictionTestResults_En().get(0));

            Fragment testResultFragment = new TestResultFragment();
            FragmentTransaction transaction = myContext.getSupportFragmentManager().beginTransaction().addToBackStack(null);
            testResultFragment.setArguments(bundle);

            transaction.replace(R.id.main_fragment_content, testResultFragment);
            transaction.commit();
        }
        else if (score <= 15){
            Bundle bundle = new Bundle();
            bundle.putInt("resultScore", score);
            bundle.putInt("resultPercentage", percentage);
            bundle.putString("resultTitle", "Watch out - you're on the fence!");
            bundle.putString("resultContent", dataProvider.getAddictionTestResults_En().get(1));

            Fragment testResultFragment = new TestResultFragment();
            FragmentTransaction transaction = myContext.getSupportFragmentManager().beginTransaction().addToBackStack(null);
            testResultFragment.setArguments(bundle);

            transaction.replace(R.id.main_fragment_content, testResultFragment);
            transaction.commit();
        }
        else if (score <= 20){
            Bundle bundle = new Bundle();
            bundle.putInt("resultScore", score);
            bundle.putInt("resultPercentage", percentage);
            bundle.putString("resultTitle", "We hate to break it to you ...");
            bundle.putString("resultContent", dataProvider.getAddictionTestResults_En().get(1));

            Fragment testResultFragment = new TestResultFragment();
            FragmentTransaction transaction = myContext.getSupportFragmentManager().beginTransaction().addToBackStack(null);
            testResultFragment.setArguments(bundle);

            transaction.replace(R.id.main_fragment_content, testResultFragment);
            transaction.commit();

        }
        else if (score <= 27){
            Bundle bundle = new Bundle();
            bundle.putInt("resultScore", score);
            bundle.putInt("resultPercentage", percentage);
            bundle.putString("resultTitle", "You need some help, like now ...");
            bundle.putString("resultContent", dataProvider.getAddictionTestResults_En().get(2));

            Fragment testResultFragment = new TestResultFragment();
            FragmentTransaction transaction = myContext.getSupportFragmentManager().beginTransaction().addToBackStack(null);
            testResultFragment.setArguments(bundle);

            transaction.replace(R.id.main_fragment_content, testResultFragment);
            transaction.commit();

        }
        else {
            pleaseAnswerAllQuestions_En();
        }
    }

    /**
     * Builds the warning from the custom single-button layout and sets its title, message and
     * button text in Arabic.
     */
    private void pleaseAnswerAllQuestions_Ar(){
        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(getContext());
        // The layout is inflated without a parent, because the AlertDialog becomes its container
        // once setView is called.
        View dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.custom_dialog_single_btn, null);

        TextView dialog_title_TV = dialog_view.findViewById(R.id.dialog_title);
        dialog_title_TV.setText(" تنبيه ");

        TextView dialog_subtitle_tv = dialog_view.findViewById(R.id.dialog_subtitle);
        dialog_subtitle_tv.setText(" لم يتم الإجابة على جميع الأسئلة، يجب الإجابة على جميع الأسئلة حتى تستطيع معرفة نتيجتك ");

        Button ok_btn = dialog_view.findViewById(R.id.ok_btn);
        ok_btn.setText("موافق");

        dialog_builder.setView(dialog_view);
        // The dialog is created before the button listener is attached, so the final reference the
        // listener captures already points to the dialog it must dismiss.
        final AlertDialog dialog = dialog_builder.create();
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Unlike the Arabic version, this one uses the RebornAlertDialog style and the dialog's own
     * message and positive button. Only the title is a TextView built in code.
     */
    private void pleaseAnswerAllQuestions_En(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext(), R.style.RebornAlertDialog);
        TextView titleTV =  new TextView(getContext());
        titleTV.setText("*** Attention ***");
        titleTV.setTextSize(18);
        titleTV.setBackgroundColor(Color.WHITE);
        titleTV.setPadding(10, 10, 10, 10);
        titleTV.setGravity(Gravity.CENTER);
        // The title colour comes from the app's color resources, so the title matches the app's
        // purple on a white background.
        titleTV.setTextColor(getContext().getResources().getColor(R.color.rebornPurple));
        dialogBuilder.setCustomTitle(titleTV);
        dialogBuilder.setMessage("You've to answer all questions to see your result");
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }


    /**
     * Contract that the host activity must implement; onAttach enforces this by throwing
     * otherwise.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }

}
