/*
 * Shows a fixed FAQ text in a single TextView, in Arabic or English depending on the language
 * saved in shared preferences. onCreateView inflates the layout and binds faq_tv, then
 * onViewCreated reads the language, fills faq_tv from the matching initializeQuestions method and
 * sets barText to the title. This order matters because the framework calls onCreateView before
 * onViewCreated, so faq_tv is already bound when the text is written.
 */
package reborn.ma.com.views;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import reborn.ma.com.R;
import reborn.ma.com.helpers.SharedPreferenceManager;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FaqFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FaqFragment extends Fragment {
    /**
     * Bundle keys that newInstance uses to store the two strings and onCreate uses to read them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Stays null when the fragment is created without an arguments bundle.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Null until onCreateView binds it, so the initializeQuestions methods can only run after the
     * view exists.
     */
    TextView faq_tv;
    /**
     * Starts empty and is set in onViewCreated to the title in the chosen language.
     */
    String barText = "";

    /**
     * Android recreates fragments through this no-argument constructor, so any input has to travel
     * in the arguments bundle instead.
     */
    public FaqFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FaqFragment.
     */
    public static FaqFragment newInstance(String param1, String param2) {
        // Values go through setArguments so they survive recreation and are read again in
        // onCreate.
        FaqFragment fragment = new FaqFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the plain constructor has no arguments, so both fields keep their
        // default values.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_faq, container, false);

        faq_tv = view.findViewById(R.id.faq_tv);

        return view;
    }

    /**
     * setText replaces the whole content with one block of question and answer pairs, separated by
     * runs of newlines.
     */
    private void initializeQuestions_ar(){
        faq_tv.setText("*سؤال: ما هي باقة حذف الإعلانات؟ \n" +
                "الباقة الفضية لحذف الإعلانات تمكنك من استخدام التطبيق دون وجود اعلانات\n\n\n" +
                "*سؤال: لقد قمت بالاشتراك في باقة حذف الإعلانات ولكن لازال هناك اعلانات؟\n" +
                "في هذه الحالة يجب عليك حذف التطبيق من الجهاز ثم إعادة تحميل التطبيق مرة أخرى من متجر جوجل بلاي\n\n\n\n" +
                "*سؤال: لقد قمت بالدفع والإشتراك في باقة حذف الإعلانات ولكن التطبيق يخبرني بأنني غير مشترك؟\n" +
                "اذا قمت بدفع مبلغ الإشتراك ولازال التطبيق يخبرك بأنك تستخدم النسخة المجانية، فعليك في هذه الحالة حذف التطبيق من الجهاز ثم إعادة تحميل التطبيق من جديد من متجر جوجل بلاي\n\n\n\n" +
                "*سؤال: كيف يمكنني الإشتراك في باقة حذف الإعلانات؟\n" +
                "يمكنك الإشتراك عن طريق الضغط على زر الباقة والموجود في القائمة الجانبية في التطبيق\n\n\n\n" +
                "*سؤال: كيف يمكنني تغيير تاريخ البداية؟\n" +
                "يمكنك تغيير تاريخ البداية عن طريق الضغط على زر اختر تاريخ البداية والموجود في الواجهة الرئيسية\n\n\n\n" +
                "*سؤال: كيف يمكنني بدء العد من جديد؟\n" +
                "يمكنك البدء من جديد عن طريق الضغط على زر ابدأ من جديد حيث سوف يتم اعادة العداد الى صفر والبدء من تاريخ اليوم\n\n");
    }

    /**
     * Holds five numbered questions and a closing contact line, and the question order differs
     * from the Arabic text.
     */
    private void initializeQuestions_en(){
        faq_tv.setText("*Q1) What is the No-Ads version? \n" +
                "The No-Ads version is a subscription plan that let you enjoy the app without any ads. \n\n\n\n" +
                "*Q2) I have subscribed to the No-Ads plan, but the app tells me that I'm not subscribed?\n" +
                "In this case you have to uninstall the app from your phone and reinstall in from Google Play Store.\n\n\n\n" +
                "*Q3) I have subscribed to the No-Ads plan but I still see some ads?\n" +
                "You have uninstall the app from your phone and reinstall it.\n\n\n\n" +
                "*Q4) How to reset counter?\n" +
                "You can reset counter by clicking on 'Reset Counter' button available in the main dashboard\n\n\n\n" +
                "*Q5) How to change start date or select a specific start data?\n" +
                "You can select a particular date by clicking on the 'Change Period' button found in the main page\n\n\n\n" +
                "For further questions please contact Reborn team through Official Facebook page\n\n");
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the exact string "arabic" selects Arabic, and any other stored value, including a
        // different letter case, falls through to English.
        if(SharedPreferenceManager.getInstance().getLanguage(getContext()).equals("arabic")){
            initializeQuestions_ar();
            barText = "الأسئلة المتكررة";
        }else {
            initializeQuestions_en();
            barText = "FAQ";
        }
    }

    /**
     * Callback contract that a host can implement to receive a Uri from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
