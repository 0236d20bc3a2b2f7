/*
 * Builds a menu screen of labelled buttons with icons. Each button either swaps another fragment
 * into the activity's main content container or opens a web link. The stored language is read
 * twice: onCreateView binds views, sets Arabic or English labels and loads icons, then
 * onViewCreated attaches the matching click handlers, so both reads must agree. The Arabic variant
 * wires more entries, and its facts entry requests an interstitial ad at random; the English one
 * hides two rows. The host must implement the nested listener interface. Two public methods show a
 * daily advice dialog chosen by day number.
 */
package reborn.ma.com.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;

import reborn.ma.com.R;
import reborn.ma.com.helpers.AdmobService;
import reborn.ma.com.helpers.DaysService;
import reborn.ma.com.helpers.RebornRandom;
import reborn.ma.com.helpers.SharedPreferenceManager;
import reborn.ma.com.helpers.WidgetsService;
import reborn.ma.com.models.DataProvider;

/**
 * The view fields are filled by more_ar or more_en and then used by the listener setup methods, so
 * none of them hold views before onCreateView runs.
 */
public class MoreFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Host activity cast in onAttach and cleared in onDetach, so it is non-null only while the
     * fragment is attached.
     */
    private MoreFragment.OnFragmentInteractionListener mListener;

    /**
     * Icon views; in English mode youtube_iv and how_to_use_iv are looked up but get no image,
     * since their rows are hidden.
     */
    ImageView books_iv, plan_iv, how_to_use_iv, strategies_iv, diary_iv, advice_iv, youtube_iv, facebook_iv, about_iv, facts_iv, alternatives_iv;

    /**
     * Menu buttons whose labels are set in code per language rather than taken from the layout.
     */
    Button dairyBtn, aboutBtn,
            factsBtn, adviceBtn, facebookBtn, youtubeBtn, planBtn, booksBtn, alternativesBtn, strategies_btn, howToUseBtn;

    /**
     * Row containers assigned only in English mode, where both are hidden; they stay null in
     * Arabic mode.
     */
    LinearLayout youtubeLo, howToUseLo;


    public MoreFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings in the argument bundle, which the framework keeps when it recreates
     * the fragment through the empty constructor; onCreate reads them back.
     */
    public static MoreFragment newInstance(String param1, String param2) {
        MoreFragment fragment = new MoreFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the two arguments into fields when the fragment was built through newInstance; a
     * fragment built with the bare constructor leaves both null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Inflates without attaching to the container, because the framework attaches the returned
     * view itself, then hands the view to the language-specific binder, which returns that same
     * view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // Only the exact value "arabic" selects the Arabic screen; every other stored value falls
        // through to English.
        if (SharedPreferenceManager.getInstance().getLanguage(getContext()).equals("arabic")) {
            return more_ar(view);
        } else {
            return more_en(view);
        }
    }


    /**
     * Attaches click handlers once the view exists; the handler methods dereference button fields
     * that onCreateView has already assigned.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must take the same branch as onCreateView: the English handlers leave the YouTube,
        // how-to-use and strategies buttons without listeners, while the Arabic handlers use all
        // eleven buttons.
        if (SharedPreferenceManager.getInstance().getLanguage(getContext()).equals("arabic")) {
            setListenersToBtns_ar();
        } else {
            setListenersToBtns_en();
        }
    }

    //----------------------------------------------------------------------------------------------
    //                                     AFTER INFLATE         AR
    //----------------------------------------------------------------------------------------------

    private View more_ar(View v) {
        // Binds every button and icon from the inflated view, sets Arabic labels on all eleven
        // buttons and starts icon loading; nothing is hidden here, so the YouTube and how-to-use
        // rows stay visible.
        adviceBtn = v.findViewById(R.id.advice_btn);
        facebookBtn = v.findViewById(R.id.facebook_btn);
        youtubeBtn = v.findViewById(R.id.youtube_btn);
        dairyBtn = v.findViewById(R.id.dairy_btn);
        factsBtn = v.findViewById(R.id.facts_btn);
        booksBtn = v.findViewById(R.id.books_btn);
        strategies_btn = v.findViewById(R.id.strategies_btn);
        planBtn = v.findViewById(R.id.plan_btn);
        aboutBtn = v.findViewById(R.id.about_btn);
        alternativesBtn = v.findViewById(R.id.alternatives_btn);
        howToUseBtn = v.findViewById(R.id.how_to_use_btn);
        adviceBtn.setText("نصيحة اليوم");
        facebookBtn.setText("فيسبوك");
        youtubeBtn.setText("قناة اليوتيوب");
        dairyBtn.setText("اليوميات");
        factsBtn.setText("حقائق");
        booksBtn.setText("كتب التعافي");
        strategies_btn.setText("استراتيجيات التعافي");
        planBtn.setText("خطة التعافي");
        aboutBtn.setText("من نحن");
        alternativesBtn.setText("أنشطة");
        howToUseBtn.setText("كيفية الاستخدام");
        about_iv = v.findViewById(R.id.about_iv);
        facts_iv = v.findViewById(R.id.facts_iv);
        strategies_iv = v.findViewById(R.id.strategies_iv);
        facebook_iv = v.findViewById(R.id.facebook_iv);
        youtube_iv = v.findViewById(R.id.youtube_iv);
        alternatives_iv = v.findViewById(R.id.alternatives_iv);
        advice_iv = v.findViewById(R.id.advice_iv);
        plan_iv = v.findViewById(R.id.plan_iv);
        books_iv = v.findViewById(R.id.books_iv);
        diary_iv = v.findViewById(R.id.diary_iv);
        how_to_use_iv = v.findViewById(R.id.how_to_use_iv);
        // Runs after every image view is assigned, because the loader passes each field straight
        // to Glide.
        loadImagesIntoImageViews_ar();
        return v;
    }

    /**
     * Queues one Glide load per icon, each tied to the host activity's lifecycle so pending loads
     * stop when it is destroyed. The launcher icon shows as a placeholder until each drawable is
     * ready. Needs the fragment attached, since getActivity() supplies the lifecycle.
     */
    private void loadImagesIntoImageViews_ar() {
        Glide.with(getActivity()).load(R.drawable.who_are_we).placeholder(R.mipmap.ic_launcher).into(about_iv);
        Glide.with(getActivity()).load(R.drawable.facts1).placeholder(R.mipmap.ic_launcher).into(facts_iv);
        Glide.with(getActivity()).load(R.drawable.facebook).placeholder(R.mipmap.ic_launcher).into(facebook_iv);
        Glide.with(getActivity()).load(R.drawable.youtube).placeholder(R.mipmap.ic_launcher).into(youtube_iv);
        Glide.with(getActivity()).load(R.drawable.running_beach).placeholder(R.mipmap.ic_launcher).into(alternatives_iv);
        Glide.with(getActivity()).load(R.drawable.facts).placeholder(R.mipmap.ic_launcher).into(advice_iv);
        Glide.with(getActivity()).load(R.drawable.idea).placeholder(R.mipmap.ic_launcher).into(plan_iv);
        Glide.with(getActivity()).load(R.drawable.books).placeholder(R.mipmap.ic_launcher).into(books_iv);
        Glide.with(getActivity()).load(R.drawable.strategies).placeholder(R.mipmap.ic_launcher).into(strategies_iv);
        Glide.with(getActivity()).load(R.drawable.note2).placeholder(R.mipmap.ic_launcher).into(diary_iv);
        Glide.with(getActivity()).load(R.drawable.how_to_use).placeholder(R.mipmap.ic_launcher).into(how_to_use_iv);
    }

    /**
     * Wires all eleven Arabic buttons. Eight share one pattern: show a progress indicator, create
     * a new destination fragment, and replace the content of main_fragment_content in a
     * transaction added to the back stack. Facebook, YouTube and how-to-use instead launch a view
     * intent for a web address, and strategies delegates to WidgetsService.
     */
    private void setListenersToBtns_ar() {
        adviceBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WidgetsService.showProgressBar(getContext());
                TodaysAdviceFragment myFragment = new TodaysAdviceFragment();
                // addToBackStack(null) records the replace under no name, so pressing back pops it
                // and restores this menu in the container.
                FragmentTransaction ft = getActivity().getSupportFragmentManager()
                        .beginTransaction().addToBackStack(null);
                // Replace removes whatever fragment currently sits in the container, here this
                // menu, before adding the new one.
                ft.replace(R.id.main_fragment_content, myFragment);
                ft.commit();
            }
        });

        facebookBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_VIEW with an https URI lets the system choose a browser or the service's
                // app; if nothing can handle it, startActivity throws ActivityNotFoundException.
                Uri uri = Uri.parse("https://www.facebook.com/example.page.ar");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        youtubeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same intent pattern as the Facebook button, pointing at a channel page instead.
                Uri uri = Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID/?sub_confirmation=1");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        booksBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WidgetsService.showProgressBar(getContext());
                BooksFragment myFragment = new BooksFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager()
                        .beginTransaction().addToBackStack(null);
                ft.replace(R.id.main_fragment_content, myFragment);
                ft.commit();
            }
        });

        howToUseBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.youtube.com/watch?v=EXAMPLE_VIDEO_ID");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        dairyBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WidgetsService.showProgressBar(getContext());
                DiaryFragment myFragment = new DiaryFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager()
                        .beginTransaction().addToBackStack(null);
                ft.replace(R.id.main_fragment_content, myFragment);
                ft.commit();
            }
        });

        factsBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WidgetsService.showProgressBar(getContext());

                // Show an interstitial ad on about half of the clicks
                if (RebornRandom.generateZeroOrOneRandomly() == 0) {
                    // The ad is requested before the transaction is built, so it loads while the
                    // facts fragment replaces this one; each qualifying click creates a new
                    // AdmobService.
                    AdmobService admobService = new AdmobService();
                    admobService.loadInterstitialAd(getContext(), getActivity());
                }

                // Runs whether or not an ad was requested, so navigation does not depend on the
                // random value.
                FactFragment myFragment = new FactFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager()
                        .beginTransaction().addToBackStack(null);
                ft.replace(R.id.main_fragment_content, myFragment);
                ft.commit();
            }
        });

        planBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WidgetsService.showProgressBar(getContext());
                PlanFragment myFragment = new PlanFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager()
                        .beginTransaction().addToBackStack(null);
                ft.replace(R.id.main_fragment_content, myFragment);
                ft.commit();
            }
        });

        aboutBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WidgetsService.showProgressBar(getContext());
                AboutFragment myFragment = new AboutFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager()
                        .beginTransaction().addToBackStack(null);
                ft.replace(R.id.main_fragment_content, myFragment);
                ft.commit();
            }
        });

        alternativesBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WidgetsService.showProgressBar(getContext());
                AlternativesFragment myFragment = new AlternativesFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager()
                        .beginTransaction().addToBackStack(null);
                ft.replace(R.id.main_fragment_content, myFragment);
                ft.commit();
            }
        });


        strategies_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Strategies opens no fragment and shows no progress indicator; it calls the
                // Arabic helper with both the context and the activity.
                WidgetsService.showPatreon_ar(getContext(), getActivity());
            }
        });
    }


    //----------------------------------------------------------------------------------------------
    //                                     AFTER INFLATE         EN
    //----------------------------------------------------------------------------------------------


    private View more_en(View v) {
        // Same binding as the Arabic path, plus hiding the YouTube and how-to-use rows. Those two
        // buttons keep their layout labels and get no listener.
        adviceBtn = v.findViewById(R.id.advice_btn);
        facebookBtn = v.findViewById(R.id.facebook_btn);
        youtubeBtn = v.findViewById(R.id.youtube_btn);
        dairyBtn = v.findViewById(R.id.dairy_btn);
        factsBtn = v.findViewById(R.id.facts_btn);
        booksBtn = v.findViewById(R.id.books_btn);
        strategies_btn = v.findViewById(R.id.strategies_btn);
        planBtn = v.findViewById(R.id.plan_btn);
        aboutBtn = v.findViewById(R.id.about_btn);
        alternativesBtn = v.findViewById(R.id.alternatives_btn);
        howToUseBtn = v.findViewById(R.id.how_to_use_btn);

        youtubeLo = v.findViewById(R.id.youtube_lo);
        // GONE rather than INVISIBLE removes the row from layout, so the remaining entries close
        // up with no gap.
        youtubeLo.setVisibility(View.GONE);
        howToUseLo = v.findViewById(R.id.how_to_use_lo);
        howToUseLo.setVisibility(View.GONE);

        adviceBtn.setText("Today's Advice");
        facebookBtn.setText("Facebook");
        dairyBtn.setText("Diary");
        factsBtn.setText("Facts");
        booksBtn.setText("Books");
        // setListenersToBtns_en attaches no handler to this button, so clicks on it do nothing.
        strategies_btn.setText("Strategies...Soon");
        planBtn.setText("Reboot Programme");
        aboutBtn.setText("Who are we?");
        alternativesBtn.setText("Activities");

        about_iv = v.findViewById(R.id.about_iv);
        facts_iv = v.findViewById(R.id.facts_iv);
        strategies_iv = v.findViewById(R.id.strategies_iv);
        facebook_iv = v.findViewById(R.id.facebook_iv);
        youtube_iv = v.findViewById(R.id.youtube_iv);
        alternatives_iv = v.findViewById(R.id.alternatives_iv);
        advice_iv = v.findViewById(R.id.advice_iv);
        plan_iv = v.findViewById(R.id.plan_iv);
        books_iv = v.findViewById(R.id.books_iv);
        diary_iv = v.findViewById(R.id.diary_iv);
        how_to_use_iv = v.findViewById(R.id.how_to_use_iv);
        loadImagesIntoImageViews_en();
        return v;
    }

    /**
     * Loads nine icons, skipping the YouTube and how-to-use ones whose rows more_en hid.
     */
    private void loadImagesIntoImageViews_en() {

        Glide.with(getActivity()).load(R.drawable.who_are_we).placeholder(R.mipmap.ic_launcher).into(about_iv);
        Glide.with(getActivity()).load(R.drawable.facts1).placeholder(R.mipmap.ic_launcher).into(facts_iv);
        Glide.with(getActivity()).load(R.drawable.facebook).placeholder(R.mipmap.ic_launcher).into(facebook_iv);
        Glide.with(getActivity()).load(R.drawable.running_beach).placeholder(R.mipmap.ic_launcher).into(alternatives_iv);
        Glide.with(getActivity()).load(R.drawable.facts).placeholder(R.mipmap.ic_launcher).into(advice_iv);
        Glide.with(getActivity()).load(R.drawable.idea).placeholder(R.mipmap.ic_launcher).into(plan_iv);
        Glide.with(getActivity()).load(R.drawable.books).placeholder(R.mipmap.ic_launcher).into(books_iv);
        Glide.with(getActivity()).load(R.drawable.strategies).placeholder(R.mipmap.ic_launcher).into(strategies_iv);
        Glide.with(getActivity()).load(R.drawable.note2).placeholder(R.mipmap.ic_launcher).into(diary_iv);
    }

    /**
     * Wires eight English buttons. The fragment-opening ones follow the same
     * replace-and-back-stack pattern as the Arabic set, and Facebook opens a web page. Facts
     * requests no ad here, and books opens without first showing the progress indicator.
     */
    private void setListenersToBtns_en() {
        adviceBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                WidgetsService.showProgressBar(getContext());
                TodaysAdviceFragment myFragment = new TodaysAdviceFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager()
                        .beginTransaction().addToBackStack(null);
                ft.replace(R.id.main_fragment_content, myFragment);
                ft.commit();
            }
        });

        facebookBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A different page address from the Arabic handler, chosen per language.
                Uri uri = Uri.parse("https://www.facebook.com/example.page.en");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        booksBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BooksFragment myFragment = new BooksFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager()
                        .beginTransaction().addToBackStack(null);
                ft.replace(R.id.main_fragment_content, myFragment);
                ft.commit();
            }
        });


        dairyBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WidgetsService.showProgressBar(getContext());
                DiaryFragment myFragment = new DiaryFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager()
                        .beginTransaction().addToBackStack(null);
                ft.replace(R.id.main_fragment_content, myFragment);
                ft.commit();
            }
        });

        factsBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                WidgetsService.showProgressBar(getContext());
                FactFragment myFragment = new FactFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager()
                        .beginTransaction().addToBackStack(null);
                ft.replace(R.id.main_fragment_content, myFragment);
                ft.commit();
            }
        });

        planBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WidgetsService.showProgressBar(getContext());
                PlanFragment myFragment = new PlanFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager()
                        .beginTransaction().addToBackStack(null);
                ft.replace(R.id.main_fragment_content, myFragment);
                ft.commit();
            }
        });

        aboutBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WidgetsService.showProgressBar(getContext());
                AboutFragment myFragment = new AboutFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager()
                        .beginTransaction().addToBackStack(null);
                ft.replace(R.id.main_fragment_content, myFragment);
                ft.commit();
            }
        });

        alternativesBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                WidgetsService.showProgressBar(getContext());
                AlternativesFragment myFragment = new AlternativesFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager()
                        .beginTransaction().addToBackStack(null);
                ft.replace(R.id.main_fragment_content, myFragment);
                ft.commit();
            }
        });
    }

    /**
     * Forwards the URI to the host only while attached; after onDetach the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Throws a RuntimeException at attach time if the host context does not implement the
     * listener, so mListener never holds an object of the wrong type.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MoreFragment.OnFragmentInteractionListener) {
            mListener = (MoreFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Drops the host reference so the fragment does not keep the activity after detaching.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback the host activity must implement; it receives the URI passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Shows a dialog with a custom white, centered, purple title and today's Arabic advice as its
     * message. The message is the Arabic list entry at the index DaysService.findTodaysNumber()
     * returns, so that number must lie from zero to the list size minus one, or get() throws
     * IndexOutOfBoundsException. The single button only dismisses. Needs an attached fragment for
     * context and resources.
     */
    public void displayTodaysAdvice_ar() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.RebornAlertDialog);

        // Initializing a new title textview instance
        TextView titleTv = new TextView(getContext());

        // Set the dialog pop-up title's properties
        titleTv.setText("نصيحة اليوم");
        titleTv.setBackgroundColor(Color.WHITE);
        // Padding and margins here are raw pixel values, not dp, so their visual size changes with
        // screen density.
        titleTv.setPadding(10, 10, 10, 10);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextColor(getActivity().getResources().getColor(R.color.rebornPurple));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 30, 10, 20);
        titleTv.setLayoutParams(params);
        // Single-argument setTextSize uses scaled pixels, so the title follows the user's font
        // size setting.
        titleTv.setTextSize(20);

        // Set the dialog's title
        alertDialogBuilder.setCustomTitle(titleTv);

        // For example, if findTodaysNumber returns 3, the fourth advice entry is shown; the
        // English dialog uses the same index, so both lists need more entries than the largest day
        // number.
        alertDialogBuilder.setMessage(DataProvider.getAdviceList_Ar().get(DaysService.findTodaysNumber()));

        alertDialogBuilder.setPositiveButton("اغلاق", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Show the dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * English counterpart of displayTodaysAdvice_ar with the same layout and indexing. It differs
     * in its title and button text, in the advice list used, and in reading the title color
     * through getContext() rather than getActivity().
     */
    public void displayTodaysAdvice_en() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.RebornAlertDialog);

        // Initializing a new title textview instance
        TextView titleTv = new TextView(getContext());

        // Set the dialog pop-up title's properties
        titleTv.setText("Today's Advice");
        titleTv.setBackgroundColor(Color.WHITE);
        titleTv.setPadding(10, 10, 10, 10);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextColor(getContext().getResources().getColor(R.color.rebornPurple));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 30, 10, 20);
        titleTv.setLayoutParams(params);
        titleTv.setTextSize(20);


        // Set the dialog's title
        alertDialogBuilder.setCustomTitle(titleTv);
        // Uses the English advice list with the same day index, so it has the same bounds
        // requirement as the Arabic dialog.
        alertDialogBuilder.setMessage(DataProvider.getAdviceList_En().get(DaysService.findTodaysNumber()));

        alertDialogBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Show the dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // create() builds the dialog from the builder's settings; show() displays it over the
        // current screen, and the close button's dismiss removes it.
        alertDialog.show();
    }
}
