/*
 * Opening screen where the user picks Arabic or English for the app. A choice is saved through the
 * shared preference manager and a progress bar is shown. Two seconds later, MainActivity is opened
 * and this screen is closed, so Back doesn't return here. Both buttons are disabled after the
 * first tap, so only one delayed launch can be queued.
 */
package reborn.ma.com;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import reborn.ma.com.helpers.SharedPreferenceManager;

public class LanguageActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        // Runs before any buttons are wired.
        SharedPreferenceManager.getInstance().getLanguage(this);

        final Button arabicButton = findViewById(R.id.arabic_btn);
        final Button englishButton = findViewById(R.id.english_button);
        ImageView mainLogo = findViewById(R.id.reborn_big_logo);
        final ProgressBar progressBar = findViewById(R.id.progressBar);

        // The action bar may be absent under some themes, so it is styled only when present.
        if(getSupportActionBar() != null){
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.rebornDark)));
        }

        arabicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is saved before the delay, so it is stored even if the screen is
                // closed while waiting.
                SharedPreferenceManager.getInstance().updateLanguage("arabic", getApplicationContext());
                progressBar.setVisibility(View.VISIBLE);
                // Disabling both buttons stops a second tap from posting another launch of
                // MainActivity.
                arabicButton.setEnabled(false);
                englishButton.setEnabled(false);
                // Handler with no arguments binds to this thread's looper, the main one here, so
                // the Runnable may touch views.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack once MainActivity has
                        // started.
                        finish();
                    }
                }, 2000);
            }
        });
        englishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the Arabic button, but it passes the activity rather than the
                // application context.
                SharedPreferenceManager.getInstance().updateLanguage("english", LanguageActivity.this);
                progressBar.setVisibility(View.VISIBLE);
                arabicButton.setEnabled(false);
                englishButton.setEnabled(false);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        Intent intent = new Intent(LanguageActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 2000);
            }
        });
        // Loads the logo drawable through Glide and shows the launcher icon until it is ready.
        Glide.with(LanguageActivity.this).load(R.drawable.icon).placeholder(R.mipmap.ic_launcher).into(mainLogo);
    }
    @Override
    protected void onStart() {
        // Adds nothing beyond the superclass call.
        super.onStart();
    }

}
