/*
 * Start screen whose two buttons both open DisplayMenu. One sends no extras, for browsing
 * vocabulary down to the word lists. The other sets "isQuiz" to true, so picking a sub-menu
 * launches QuizMainActivity instead.
 */
package com.tordefen.learn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tordefen.learn.helpers.AdHelper;
import com.tordefen.learnenglish.R;

public class MainActivity extends AdHelper {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setupButtons();

    }

    void setupButtons() {

        findViewById(R.id.btnDisplayMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), DisplayMenu.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.btnDisplayQuiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), DisplayMenu.class);
                // DisplayMenu reads this key with a default of false, so only this button turns
                // quiz mode on.
                intent.putExtra("isQuiz", true);
                startActivity(intent);
            }
        });
    }
}
