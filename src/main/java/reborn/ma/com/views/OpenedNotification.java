/*
 * Shows the advice a notification carried, or today's entry from the advice list when the intent
 * has none. Its labels are in the stored language, and its button opens MainActivity and closes
 * this screen.
 */
package reborn.ma.com.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import reborn.ma.com.MainActivity;
import reborn.ma.com.R;
import reborn.ma.com.helpers.DaysService;
import reborn.ma.com.helpers.SharedPreferenceManager;
import reborn.ma.com.models.DataProvider;

public class OpenedNotification extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opened_notification);

        TextView title = findViewById(R.id.notification_title_tv);
        TextView content = findViewById(R.id.notification_content_tv);
        Button openAppBtn = findViewById(R.id.open_app_btn);

        // the text the notification carried, else today's advice
        String advice = getIntent().getStringExtra("notificationText");
        // Today's index is used only when the intent gave no text; it must fall inside the chosen
        // list, or get throws.
        int i = DaysService.findTodaysNumber();

        if (SharedPreferenceManager.getInstance().getLanguage(this).equals("arabic")) {
            title.setText("نصيحة اليوم");
            openAppBtn.setText("افتح التطبيق");
            if (advice == null) advice = DataProvider.getAdviceList_Ar().get(i);
        } else {
            title.setText("Today's Advice");
            openAppBtn.setText("Open the app");
            if (advice == null) advice = DataProvider.getAdviceList_En().get(i);
        }
        content.setText(advice);

        openAppBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OpenedNotification.this, MainActivity.class));
                // Finishing keeps this screen off the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        });
    }
}
