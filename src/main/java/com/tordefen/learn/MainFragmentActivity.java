/*
 * Hosts fragment navigation, starting with HomeFragment, and lets fragments replace each other
 * through showFragment with back-stack entries. Fragments reach shared services through public
 * methods: a lazily built WordDatabase, speak for text to speech, openQuiz to start
 * QuizMainActivity, and refreshLanguageSpinner to pick the language pair. The pair is stored in
 * default shared preferences under "lang1" and "lang2". applyLocale reads it in attachBaseContext
 * and again in onCreate to set the UI locale and the static WordDatabase suffixes and speech
 * locale, and switchLanguage saves a new pair and restarts the activity so that path runs again.
 * TextToSpeech is created in onResume when absent, stopped on pause and shut down on destroy.
 */
package com.tordefen.learn;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.base.common.util.Constants;
import com.common.data.codec.FileDecoder;
import com.common.data.codec.Offsets;
import com.common.widget.CustomSpinner;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.tordefen.learn.fragment.HomeFragment;
import com.tordefen.learn.fragment.MenuFragment;
import com.tordefen.learn.helpers.AdHelper;
import com.tordefen.learn.helpers.WordDatabase;
import com.tordefen.learnenglish.R;

import java.util.HashMap;
import java.util.Locale;

public class MainFragmentActivity extends AdHelper implements OnInitListener, MenuFragment.OnFragmentInteractionListener {
    /**
     * Static, so the count survives the activity restarts done by switchLanguage within the same
     * process; openQuiz uses it to pace interstitials.
     */
    public static int clickCount = 0;

    private TextToSpeech tts;
    private WordDatabase contentRepository;

    CustomSpinner languageSpinner;
    /**
     * The stored "lang1" and "lang2" values index this array. For example, lang1 0 and lang2 1
     * give a "tr" interface with "en" speech. A stored value outside 0 to 5 throws inside
     * applyLocale, which catches it and leaves the locale and the WordDatabase statics unchanged.
     */
    String[] languageCodes = new String[] {"tr", "en", "de", "es", "it", "pt" };
    /**
     * Written by onInit and read by speak to decide between speaking and sending the user to
     * install speech data.
     */
    boolean ttsUnsupported = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned context is discarded; this call is made for its side effects on the default
        // locale, the WordDatabase statics and, on the oldest branch, this activity's resources.
        applyLocale(getBaseContext());

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_mainfragment);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                logHomeView();
            }
        }, 50);

        // On recreation the fragment manager restores the fragments already in the container, so
        // adding HomeFragment again would stack a second copy.
        if (savedInstanceState == null) {

            // Create a new Fragment to be placed in the activity layout
            HomeFragment homeFragment = new HomeFragment();

            // Add the fragment to the 'fragment_container' view
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, homeFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Built on first call and cached for the life of this activity instance; switchLanguage starts
     * a new instance, so a new language pair gets a new repository. It is given the application
     * rather than the activity as its context.
     */
    public WordDatabase getContentRepository() {
        if(contentRepository == null) {
            int[] fileConfig = FileDecoder.createConfig();

            fileConfig[1] = WordDatabase.rowToOffset(29);
            fileConfig[2] = Offsets.ofIndex(6);
            fileConfig[3] = WordDatabase.rowToOffset(28);
            fileConfig[5] = 0;

            contentRepository = new WordDatabase(this.getApplication(), fileConfig);
        }
        return contentRepository;
    }

    void logHomeView() {
        // Only acts when the current layout has the fragment container. It then fills the
        // R.id.adver layout with a banner and records a Home page view.
        if(findViewById(R.id.fragment_container) != null) {
            initBanner((LinearLayout)findViewById(R.id.adver));
            Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Home").putContentType("Page"));
        }
    }

    /**
     * The four animations are the enter and exit for moving forward and the enter and exit used
     * when back pops this entry, which reverses the replace.
     */
    public void showFragment(Fragment fragment) {

        // Begin a new fragment transaction
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        //Set an animation for the transition
        fragmentTransaction.setCustomAnimations(
                    R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right);

        // Replace the fragment shown in the container
        fragmentTransaction.replace(R.id.fragment_container, fragment);

        // Add this transaction to the back stack. This means that the transaction will be remembered
        // after it is committed, and will reverse its operation when later popped off the back stack.
        fragmentTransaction.addToBackStack(null);

        // Commit the transaction, make the changes take effect
        fragmentTransaction.commit();
    }

    public void speak(String text) {
        // When the language was reported unusable, the text is not spoken. The engine is released
        // and set to null, and after 2 seconds the system screen for installing speech data opens.
        // On returning, onResume sees the null engine and creates a new one, whose onInit
        // re-checks the language.
        if (ttsUnsupported) {
            if (tts != null) tts.shutdown();
            tts = null;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    MainFragmentActivity.this.startActivity(intent);
                }
            }, 2000);
        }else {
            // From LOLLIPOP on, the four-argument speak with an utterance id is used; older
            // systems use the deprecated map form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                speakWithUtteranceId(text);
            } else {
                speakWithUtteranceMap(text);
            }
            Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Speak").putContentType("Action"));
        }
    }

    @SuppressWarnings("deprecation")
    private void speakWithUtteranceMap(String text) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Every utterance on this path carries the same fixed id.
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, map);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void speakWithUtteranceId(String text) {
        // The id comes from this activity's hash code, so it is the same for every utterance in
        // one activity instance.
        String utteranceId = this.hashCode() + "";
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
    }


    public void openQuiz(final int subMenuID) {
        clickCount +=1;
        // Show an interstitial on some quiz openings before starting the quiz
        if (clickCount%20==2) {
            initInterstitial(0, new InterstitialCallback() {
                @Override
                public void onComplete() {
                    startQuizActivity(subMenuID);
                }
            });
        } else {
            startQuizActivity(subMenuID);
        }

    }

    void startQuizActivity(int subMenuID) {
        Intent intent = new Intent(getBaseContext(), QuizMainActivity.class);
        intent.putExtra("subMenuID", subMenuID);

        // The quiz slides in from the bottom; only the sub-menu id is passed, unlike DisplayMenu,
        // which also sends the parent id.
        ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        startActivity(intent, options.toBundle());
    }



    @Override
    protected void onResume() {
        super.onResume();

        // tts is null on first resume and after speak released it; otherwise the engine is kept
        // across pause and resume.
        if(tts == null) {
            tts = new TextToSpeech(this.getApplication(), this);
        }
    }


    @Override
    public void onPause(){
        super.onPause();
        if(tts != null){
            // stop only halts the current utterance; the engine stays alive for the next resume.
            tts.stop();
        }
    }

    @Override
    public void onInit(int status) {
        // Cleared before checking, so a new engine created after installing speech data can lift
        // the block in speak. A failed status leaves it false, so speak will still try to speak.
        ttsUnsupported = false;
        if (status == TextToSpeech.SUCCESS) {

            int result = tts.setLanguage(WordDatabase.speechLocale);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                ttsUnsupported = true;
                Toast.makeText(this, R.string.lang_not_support, Toast.LENGTH_LONG).show();
                // The analytics event records the speech language code that could not be used.
                Answers.getInstance().logContentView(new ContentViewEvent().
                        putContentName("NotSupported").putContentType("Action").putCustomAttribute("Lang", WordDatabase.speechLocale.getLanguage()));

            }

        } else {
            Log.e(Constants.LOG_TAG, "tts Initilization Failed!");
        }

    }



    @Override
    public void onDestroy() {
        // Don't forget to shutdown tts!
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    //region Language Selection
    void setupLanguageSpinner() {
        languageSpinner = new CustomSpinner(this);
        // Entries come from R.array.app1 and the matching ids from R.array.appi1; only the first
        // two positions are used.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.app1, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        languageSpinner.setAdapter(adapter);

        // Preselect the entry that matches the stored first language
        int[] languageIDs = getResources().getIntArray(R.array.appi1);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        int lang1 = prefs.getInt("lang1", languageIDs[0]);
        // With appi1 = {a, b}, a stored lang1 of a selects position 0 and any other value selects
        // position 1.
        languageSpinner.setSelection(lang1 == languageIDs[0] ? 0 : 1);

        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                Log.i(Constants.LOG_TAG, "S:"+i + "-"+parent.getItemAtPosition(i).toString());
                int[] languageIDs = getResources().getIntArray(R.array.appi1);
                // Position 0 keeps the first id as interface language and the second as speech
                // language, and position 1 swaps them. Either choice saves the pair and restarts
                // the activity.
                if(i == 0)
                    switchLanguage(languageIDs[0], languageIDs[1]);
                else
                    switchLanguage(languageIDs[1], languageIDs[0]);

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void refreshLanguageSpinner() {
        if(languageSpinner == null) {
            setupLanguageSpinner();
        }
        // Creates the spinner on first use, then opens its drop-down as if it had been tapped.
        languageSpinner.performClick();
    }

    Context applyLocale(Context context) {
        Context newContext = context;
        try {
            int[] languageIDs = context.getResources().getIntArray(R.array.appi1);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            int lang1 = prefs.getInt("lang1", languageIDs[0]);
            int lang2 = prefs.getInt("lang2", languageIDs[1]);

            // Change locale
            Locale locale = new Locale(languageCodes[lang1]);
            Locale.setDefault(locale);
            Configuration config = context.getResources().getConfiguration();

            // Three paths: above N a LocaleList is set and a configuration context returned; above
            // JELLY_BEAN_MR1 up to N the single locale is set on a configuration context; older
            // systems update this activity's resources in place and return the context unchanged.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                config.setLocales(localeList);
                newContext = context.createConfigurationContext(config);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
                newContext = context.createConfigurationContext(config);
            } else {
                config.locale = locale;
                newContext = context;
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            }

            // These statics are only updated after the locale steps above have finished without
            // throwing.
            WordDatabase.column1Suffix = lang1;
            WordDatabase.column2Suffix = lang2;
            WordDatabase.speechLocale = new Locale(languageCodes[lang2]);
        }
        catch (Exception ex) {
            Crashlytics.logException(ex);
        }
        return newContext;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context makes this activity's resources resolve in the stored
        // interface language from the start.
        super.attachBaseContext(applyLocale(newBase));
    }

    void switchLanguage(int lang1, int lang2) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("lang1", lang1);
        editor.putInt("lang2", lang2);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the restarted activity reads the new pair in attachBaseContext.
        editor.apply();

        finish();
        // The new instance runs attachBaseContext and onCreate again, which re-applies the locale,
        // rebuilds the repository and recreates the speech engine with the new speech locale.
        startActivity(new Intent(getApplicationContext(), MainFragmentActivity.class));
    }

    //endregion

}
