package app.guide;

import androidx.fragment.app.Fragment;

import b.l.b.e0;
import b.l.b.z;

import java.util.List;

public class PagerFragmentAdapter extends e0 {
    public String[] titles;

    public List<Fragment> fragments;

    public PagerFragmentAdapter(z fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    // 页面数量
    @Override
    public int c() {
        // The page count comes from fragments alone; titles plays no part in it.
        return this.fragments.size();
    }
}
