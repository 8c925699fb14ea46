/*
 * Shows one level of a three-level content tree read from the activity's content repository: top
 * menus, their submenus, and the word pairs of a submenu. The newInstance arguments configure each
 * instance, and onCreateView picks the level from parentId and the detail flag. Clicking a row
 * builds the next MenuFragment and passes it to showFragment, carrying the quiz flag along. A
 * vocabulary run ends at a word list whose rows are spoken aloud, and a quiz run ends by calling
 * openQuiz with the submenu id. The back button pops the fragment back stack.
 */
package com.tordefen.learn.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.tordefen.learn.MainFragmentActivity;
import com.tordefen.learn.model.Entities;
import com.tordefen.learnenglish.R;

import java.util.List;

public class MenuFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    /**
     * Id of the menu or submenu whose children are shown; it stays 0 for the top level.
     */
    private int parentId;
    private boolean quiz;
    /**
     * True only when parentId is a submenu whose data items should be listed.
     */
    private boolean detail;
    /**
     * Heading text that the caller sets directly after newInstance; it is not stored in the
     * arguments Bundle. When it is null, onCreateView shows the default vocabulary or quiz name.
     */
    public String title;

    public MainFragmentActivity getMainActivity() {
        return ((MainFragmentActivity) getActivity());
    }

    /**
     * Packs the three settings into the arguments Bundle that onCreate reads back; for example,
     * newInstance(4, true, false) lists the data items of submenu 4 in vocabulary mode.
     */
    public static MenuFragment newInstance(int menuIndex, boolean isDetail, boolean isQuiz) {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putInt("parentId", menuIndex);
        args.putBoolean("isDetail", isDetail);
        args.putBoolean("isQuiz", isQuiz);
        fragment.setArguments(args);

        return fragment;
    }

    public MenuFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            int pid = getArguments().getInt("parentId", 0);
            // Zero or a negative id leaves parentId at its default of 0, which onCreateView treats
            // as the top-level menu list.
            if(pid > 0)
                parentId = pid;
            detail = getArguments().getBoolean("isDetail", false);
            quiz = getArguments().getBoolean("isQuiz", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);

        TextView titleView = (TextView) rootView.findViewById(R.id.title);
        if(this.title == null) {
            titleView.setText(quiz?R.string.main_quiz_name:R.string.main_vocabulary_name);
        } else {
            titleView.setText(this.title);
        }

        // A parentId of 0 shows the menus; a positive parentId shows that menu's submenus when
        // detail is false, or that submenu's data items when detail is true.
        if (parentId > 0) {
            if (detail) {
                buildDataItems(rootView);
            } else {
                buildSubMenuItems(rootView);
            }
        } else {
            buildMenuItems(rootView);
        }

        rootView.findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        return rootView;
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The listener interface has no methods, so this check only enforces that the host
        // declares it; any other activity makes attach fail with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment keeps no reference to an activity it is no longer
        // attached to.
        mListener = null;
    }

    void buildMenuItems(View rootView) {
        final LinearLayout panelMenu = (LinearLayout) rootView.findViewById(R.id.panelMenu);

        final LayoutInflater layoutInflater = (LayoutInflater)this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        List<Entities.Menu> menus = getMainActivity().getContentRepository().getMenus();
        for(final Entities.Menu menu : menus) {
            // Inflated with no parent, so the row joins the panel only through the addView call
            // below.
            View v = layoutInflater.inflate(R.layout.menu_item, null);
            TextView lang1 = (TextView) v.findViewById(R.id.menu_name);
            TextView lang2 = (TextView) v.findViewById(R.id.menu_description);

            lang1.setText(menu.title1);
            lang2.setText(menu.title2);

            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The child fragment lists this menu's submenus (detail false) and keeps the
                    // current quiz flag; its title is the menu's first title.
                    MenuFragment fragment = MenuFragment.newInstance(menu.id, false, quiz);
                    fragment.title = menu.title1;
                    ((MainFragmentActivity)getActivity()).showFragment(fragment);
                }
            });

            panelMenu.addView(v);
        }

        // One native ad slot follows the menu list, filled by the activity.
        LinearLayout nativeAds = (LinearLayout) rootView.findViewById(R.id.nativeAd);
        getMainActivity().initNative(nativeAds);


    }

    void buildSubMenuItems(View rootView) {
        final LinearLayout panelMenu = (LinearLayout) rootView.findViewById(R.id.panelMenu);
        final LayoutInflater layoutInflater = (LayoutInflater)this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        List<Entities.SubMenu> subMenus = getMainActivity().getContentRepository().getSubMenus(this.parentId);
        // A null list leaves the panel empty.
        if(subMenus == null)
            return;
        for(final Entities.SubMenu subMenu : subMenus) {
            View v = layoutInflater.inflate(R.layout.menu_item, null);
            TextView lang1 = (TextView) v.findViewById(R.id.menu_name);
            TextView lang2 = (TextView) v.findViewById(R.id.menu_description);

            lang1.setText(subMenu.title1);
            lang2.setText(subMenu.title2);

            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In quiz mode the chain ends here with a quiz for this submenu; otherwise it
                    // goes one level deeper to the word list, always in non-quiz mode.
                    if(quiz) {
                        getMainActivity().openQuiz(subMenu.id);
                    } else {
                        MenuFragment fragment = MenuFragment.newInstance(subMenu.id, true, false);
                        fragment.title = subMenu.title1;
                        ((MainFragmentActivity) getActivity()).showFragment(fragment);
                    }
                }
            });

            panelMenu.addView(v);
        }
    }

    void buildDataItems(View rootView) {
        final LinearLayout panelMenu = (LinearLayout) rootView.findViewById(R.id.panelMenu);
        final LayoutInflater layoutInflater = (LayoutInflater)this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Clears any rows already in the panel before adding the data items.
        panelMenu.removeAllViews();
        List<Entities.DataItem> dataItems = getMainActivity().getContentRepository().getDataItems(this.parentId);
        if(dataItems==null)
            return;

        // Counts rows so that a single native ad goes right after the tenth row; lists with fewer
        // than ten items get no ad here, and longer lists get only that one.
        int counter=0;
        for(final Entities.DataItem dataItem : dataItems) {
            counter++;
            View v = layoutInflater.inflate(R.layout.detail_item, null);
            TextView lang1 = (TextView) v.findViewById(R.id.detail_lang1);
            TextView lang2 = (TextView) v.findViewById(R.id.detail_lang2);

            lang1.setText(dataItem.title1);
            lang2.setText(dataItem.title2);

            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row speaks its second title through the activity.
                    getMainActivity().speak(dataItem.title2);
                }
            });

            panelMenu.addView(v);

            if(counter == 10) {
                LinearLayout nativeAds = new LinearLayout(getActivity());
                getMainActivity().initNative(nativeAds);
                panelMenu.addView(nativeAds);
            }
        }

        // Logged only when the data list was non-null, since the null case returned above.
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Detail").putContentType("Page"));
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
    }
}
