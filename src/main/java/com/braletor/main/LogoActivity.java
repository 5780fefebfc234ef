/*
 * Shows the logo layout for three seconds, then opens MainActivity and finishes itself, so Back
 * from the main screen does not return to the logo.
 */
package com.braletor.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.braletor.R;
import com.braletor.activity.MainActivity;

public class LogoActivity extends Activity {

    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_logo);
        imageView = findViewById(R.id.logo);
        imageView.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent();
                intent.setClass(LogoActivity.this, MainActivity.class);
                LogoActivity.this.startActivity(intent);
                LogoActivity.this.finish();
                // Called after startActivity and finish, passing zero for both animations switches
                // off the transition between the two screens.
                LogoActivity.this.overridePendingTransition(0, 0);
            }
        }, 3000);

    }

}
