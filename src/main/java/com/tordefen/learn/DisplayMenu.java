/*
 * Shows three nested levels in one activity: menus, then the sub-menus of the selected menu, then
 * the data items of the selected sub-menu. Each level has its own scroll view, and showActivePanel
 * makes exactly one of them visible based on selectedMenu and selectedSubMenu. Clicking a row sets
 * the selection for its level and builds the next panel. In quiz mode, clicking a sub-menu starts
 * QuizMainActivity instead of building the detail panel, and back clears the deepest selection
 * first. Detail rows speak their second title through a TextToSpeech engine that is created in
 * onCreate, configured in onInit and released in onDestroy.
 */
package com.tordefen.learn;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.util.Constants;
import com.tordefen.learn.helpers.AdHelper;
import com.tordefen.learn.helpers.WordDatabase;
import com.tordefen.learn.model.Entities.DataItem;
import com.tordefen.learn.model.Entities.Menu;
import com.tordefen.learn.model.Entities.SubMenu;
import com.tordefen.learnenglish.R;

import java.util.List;

/*
* This activity is used for both vocabulary and quiz menu
* Quiz menu is showing only sub menu where vocabulary menu shows up until detail pages
 */
public class DisplayMenu extends AdHelper implements OnInitListener {

    TextView titleView;
    ImageView backButton;
    /**
     * Set from the "isQuiz" intent extra in initViews. It stays false when the activity is started
     * without extras, as the vocabulary button in MainActivity does.
     */
    Boolean quizMode = false;
    /**
     * Null means the main menu is showing. selectedSubMenu is only set from a sub-menu row, and
     * those rows only exist after selectedMenu is set. Back clears selectedMenu only once
     * selectedSubMenu is already null, so a non-null selectedSubMenu always comes with a non-null
     * selectedMenu, which showActivePanel relies on when it reads selectedMenu.title1.
     */
    Menu selectedMenu = null;
    SubMenu selectedSubMenu = null;
    int clickCount = 0;

    private TextToSpeech tts;
    private WordDatabase contentRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.display_menu);

        contentRepository = new WordDatabase(this);
        // Posting initViews lets onCreate return before the views are wired and the main menu rows
        // are built; they run on the next main-thread message.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                initViews();
            }
        });
        // The engine initialises asynchronously and reports back to onInit on this activity, where
        // the speech language is set.
        tts = new TextToSpeech(this, this);
    }

    void initViews() {
        // MainActivity's vocabulary button starts this activity with no extras, so getExtras
        // returns null here and quizMode keeps its false default.
        if(getIntent().getExtras()!=null) {
            quizMode = getIntent().getExtras().getBoolean("isQuiz", false);
        }

        titleView=(TextView)findViewById(R.id.title);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back climbs one level at a time: details to sub-menu, sub-menu to main menu, and
                // only at the main menu does it finish the activity. The return skips
                // showActivePanel once finish has been called.
                if(selectedSubMenu != null) {
                    selectedSubMenu = null;
                } else if(selectedMenu != null){
                    selectedMenu = null;
                } else {
                    finish();
                    return;
                }
                showActivePanel();
            }
        });
        populateMainMenu();
    }

    /**
     * The deepest non-null selection picks the one visible scroll view and the matching title. At
     * the top level, the title string depends on quizMode.
     */
    void showActivePanel() {
        if(selectedSubMenu != null) {
            findViewById(R.id.scrollviewMainMenu).setVisibility(View.GONE);
            findViewById(R.id.scrollviewDetail).setVisibility(View.VISIBLE);
            findViewById(R.id.scrollviewSubMenu).setVisibility(View.GONE);
            // populateDetails overwrites this with the sub-menu's title right after calling
            // showActivePanel.
            titleView.setText(selectedMenu.title1);
            // Resets the detail scroll so a newly opened list starts at its first row rather than
            // where the previous list was left.
            findViewById(R.id.scrollviewDetail).scrollTo(0, 0);
        } else if(selectedMenu != null) {
            findViewById(R.id.scrollviewMainMenu).setVisibility(View.GONE);
            findViewById(R.id.scrollviewDetail).setVisibility(View.GONE);
            findViewById(R.id.scrollviewSubMenu).setVisibility(View.VISIBLE);
            titleView.setText(selectedMenu.title1);
        } else {
            findViewById(R.id.scrollviewMainMenu).setVisibility(View.VISIBLE);
            findViewById(R.id.scrollviewDetail).setVisibility(View.GONE);
            findViewById(R.id.scrollviewSubMenu).setVisibility(View.GONE);
            if(quizMode) {
                titleView.setText(R.string.main_quiz_name);
            } else {
                titleView.setText(R.string.main_vocabulary_name);
            }

        }
    }

    /**
     * Called once from initViews. panelMenu is not cleared here, so each call would append another
     * full set of rows.
     */
    void populateMainMenu() {
        showActivePanel();

        LinearLayout parentPanel = (LinearLayout)findViewById(R.id.panelMenu);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        Iterable<Menu> menus = contentRepository.getMenus();
        for(final Menu menu : menus) {
            View itemView = inflater.inflate(R.layout.menu_item, null);
            TextView lang1 = (TextView) itemView.findViewById(R.id.menu_name);
            TextView lang2 = (TextView) itemView.findViewById(R.id.menu_description);
            lang1.setText(menu.title1);
            lang2.setText(menu.title2);

            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final loop variable lets each row's listener keep its own menu entry.
                    selectedMenu = menu;
                    populateSubMenu();
                }
            });

            parentPanel.addView(itemView);
        }
    }

    void populateSubMenu() {
        showActivePanel();

        LinearLayout parentPanel = (LinearLayout)findViewById(R.id.panelSubMenu);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Removes the rows of a previously opened menu before adding the rows for selectedMenu.
        parentPanel.removeAllViews();

        List<SubMenu> subMenus = contentRepository.getSubMenus(selectedMenu.id);
        for(final SubMenu subMenu : subMenus) {
            View itemView = inflater.inflate(R.layout.menu_item, null);
            TextView lang1 = (TextView) itemView.findViewById(R.id.menu_name);
            TextView lang2 = (TextView) itemView.findViewById(R.id.menu_description);
            lang1.setText(subMenu.title1);
            lang2.setText(subMenu.title2);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedSubMenu = subMenu;
                    // In quiz mode no detail panel is shown; the quiz gets both the sub-menu id
                    // and its parent menu id as extras.
                    if(quizMode) {
                        Intent intent = new Intent(getBaseContext(), QuizMainActivity.class);
                        intent.putExtra("subMenuID", selectedSubMenu.id);
                        intent.putExtra("parentMenuID", selectedMenu.id);
                        startActivity(intent);
                    } else {
                        populateDetails();
                    }
                }
            });
            parentPanel.addView(itemView);
        }
    }

    void populateDetails() {

        clickCount +=1;
        if (clickCount%2==1) {
        }
        showActivePanel();

        LinearLayout parentPanel = (LinearLayout)findViewById(R.id.panelDetail);

        //Inflater
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        //Clean container
        parentPanel.removeAllViews();

        // Replaces the menu title set by showActivePanel with the sub-menu's own title.
        titleView.setText(selectedSubMenu.title1);

        List<DataItem> dataItems = contentRepository.getDataItems(selectedSubMenu.id);
        for(final DataItem dataItem : dataItems) {
            View itemView = inflater.inflate(R.layout.detail_item, null);
            TextView lang1 = (TextView) itemView.findViewById(R.id.detail_lang1);
            TextView lang2 = (TextView) itemView.findViewById(R.id.detail_lang2);
            lang1.setText(dataItem.title1);
            lang2.setText(dataItem.title2);


            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // QUEUE_FLUSH drops any utterance still playing, so tapping another row
                    // interrupts the previous one. title2 is spoken in the language set in onInit.
                    DisplayMenu.this.tts.speak(dataItem.title2, TextToSpeech.QUEUE_FLUSH, null);
                }
            });
            parentPanel.addView(itemView);
        }
    }

    @Override
    public void onBackPressed() {
        // Routing the system back key through the on-screen back button keeps both on the same
        // level-by-level order.
        backButton.performClick();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {


            // A missing or unsupported language only shows a toast; the engine is kept and rows
            // can still call speak.
            int result = tts.setLanguage(WordDatabase.speechLocale);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(this, R.string.lang_not_support, Toast.LENGTH_LONG).show();
            }

        } else {
            // Any other status is only logged and tts is left in place.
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

}
