/*
 * Stand-in for support-v13's FragmentStatePagerAdapter (support-v13 is not served): a PagerAdapter
 * whose pages are framework (android.app) fragments, added to the pager's FragmentManager when the
 * pager asks for a page and removed when the page leaves the pager.
 */
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager manager;
    private final SparseArray<Fragment> pages = new SparseArray<Fragment>();
    private FragmentTransaction changes;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        manager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment page = pages.get(position);
        if (page == null) {
            page = getItem(position);
            pages.put(position, page);
            changes().add(container.getId(), page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Unlike support-v13's adapter, which saves a leaving fragment's state here and restores
        // it when the page returns, this stub keeps no state, so a returning page starts fresh
        // from getItem.
        pages.remove(position);
        changes().remove((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (changes != null) {
            changes.commitAllowingStateLoss();
            changes = null;
            manager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    private FragmentTransaction changes() {
        if (changes == null) {
            changes = manager.beginTransaction();
        }
        return changes;
    }
}
