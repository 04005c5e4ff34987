/*
 * Supplies a view pager with a fixed set of fragments and their tab titles, taken from two
 * parallel lists passed in at construction. Index i of the fragment list pairs with index i of the
 * title list. The page count comes from the fragment list alone.
 */
package com.norsavel.health_code.f_dashboard.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norsavel.health_code.base.BaseFragment;
import com.norsavel.health_code.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class DashboardPagerAdapter extends FragmentPagerAdapter {
    /**
     * Both lists are kept as the caller's own instances, not copies.
     */
    private final ArrayList<BaseFragment> contentList;
    private final List<String> titleList;

    public DashboardPagerAdapter(@NonNull FragmentManager fm, ArrayList<BaseFragment> fragmentArrayList, List<String> titleList) {
        super(fm);
        this.contentList = fragmentArrayList;
        this.titleList = titleList;
        Logger.e("titleList==", titleList.toString());
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return contentList.get(position);
    }

    @Override
    public int getCount() {
        return contentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // titleList must have at least getCount() entries, or this throws
        // IndexOutOfBoundsException for a page without a title.
        return titleList.get(position);
    }
}
