package com.ralrelix.createmusic.frequencygenerator.portretversion;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import core.StartAnimationListener;

import state.DateState;

public class StartActivity extends AppCompatActivity {
    public Intent launchIntent;
    public static SharedPreferences preferences;
    public static int runCount = 0;
    public static String currentDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        preferences = getSharedPreferences("settingsUse", MODE_PRIVATE);
        runCount = preferences.getInt("countRun", 0);
        // The default string never matches a formatted date, so the very first launch counts as a
        // new day.
        currentDate = preferences.getString("currentDate", "currentDate");
        DateState.current = currentDate;

        Date currentTime = Calendar.getInstance().getTime();
        // Uses the locale's date-only format, so a locale change between runs also counts as a new
        // day.
        DateFormat dateFormat = DateFormat.getDateInstance();
        String date = dateFormat.format(currentTime);
        boolean changed = false; // был ли изменен счет

        if (!DateState.current.equals(date)) {
            changed = true; // дата изменилась
            DateState.current = date;
        }

        if (changed) { //если изенение произошли щаписываем в текущую дату
            // runCount grows at most once per calendar day, however often the app is opened.
            runCount++;
            currentDate = DateState.current;
        }

        launchIntent = new Intent(this, MainActivity.class);
        launchIntent.putExtra("Launch", runCount);
        // The extra already holds the count, 1 to 7; after the seventh day the saved count wraps,
        // e.g. 6 -> 7 is sent, then 0 is stored.
        if (runCount >= 7) {
            runCount = 0;
        }

        // Alpha goes from 1.0 to 1.0, so nothing fades; the animation only gives the listener a
        // 500 ms delay.
        AlphaAnimation animation1 = new AlphaAnimation(1.0f, 1.0f);
        animation1.setAnimationListener(new StartAnimationListener(this));
        animation1.setDuration(500);
        TextView tv_start = findViewById(R.id.tv_start);
        tv_start.startAnimation(animation1);

    }

    @Override
    public void onDestroy() {
        SharedPreferences.Editor editor = preferences.edit();
        // clear() drops every other key in settingsUse, so only countRun and currentDate remain
        // after saving.
        editor.clear();
        editor.putInt("countRun", runCount);
        editor.putString("currentDate", currentDate);
        editor.apply();
        super.onDestroy();
    }
}
