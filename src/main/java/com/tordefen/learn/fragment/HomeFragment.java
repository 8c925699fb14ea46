/*
 * Builds the home screen: it inflates the main layout, wires each button to a navigation action on
 * the hosting MainFragmentActivity or to opening a link, and sets a two-line title. The vocabulary
 * and quiz buttons both open the top-level MenuFragment and differ only in the quiz flag, which
 * then carries through the whole menu chain.
 */
package com.tordefen.learn.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.util.base.LinkUtils;
import com.tordefen.learn.MainFragmentActivity;
import com.tordefen.learnenglish.R;

/**
 * Main fragment.. Contains options to learn, take the quiz or change the language
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Listeners are attached before the view is returned, so the host must be a
        // MainFragmentActivity by the time any button is clicked, or the casts below throw
        // ClassCastException.
        setupListeners(view);
        return view;
    }

    View setupListeners(View rootView) {
        // Index 0 makes MenuFragment list the top-level menus; the last argument false selects
        // vocabulary mode, where submenus lead to word lists.
        rootView.findViewById(R.id.btnDisplayMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainFragmentActivity)getActivity()).showFragment(MenuFragment.newInstance(0, false, false));
            }
        });
        // Same entry point with the quiz flag true, so choosing a submenu later opens a quiz
        // instead of a word list.
        rootView.findViewById(R.id.btnDisplayQuiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainFragmentActivity)getActivity()).showFragment(MenuFragment.newInstance(0, false, true));
            }
        });
        rootView.findViewById(R.id.btnSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainFragmentActivity)getActivity()).refreshLanguageSpinner();
            }
        });
        rootView.findViewById(R.id.btnOtherApps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target URL comes from a string resource, so it can change without code
                // changes.
                LinkUtils.openUrl(getActivity(), getString(R.string.otherapps_url));
            }
        });
        rootView.findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkUtils.openUrl(getActivity(), getString(R.string.app_url));
            }
        });

        TextView title = (TextView) rootView.findViewById(R.id.title);
        // Joins two string resources with a newline: the home title on the first line and the
        // suffix on the second.
        title.setText(getString(R.string.home_title) + "\n" + getString(R.string.title_suffix));

        return rootView;
    }

}
