/*
 * Shows a one-screen notice page that closes itself when the user taps either its root layout or
 * its confirm button.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lorlevan.caller_flash.caller_flash4.R;

public class NotificationBootPageActivity extends Activity {

    private RelativeLayout relativeLayout;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_boot_page);

        relativeLayout = findViewById(R.id.rv_parent);
        button = findViewById(R.id.btn_sure);

        // Tapping anywhere on the root layout dismisses the page, not only the button.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Confirming has no effect other than closing, the same as tapping the background.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
