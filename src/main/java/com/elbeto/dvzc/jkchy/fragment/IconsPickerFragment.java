/*
 * Fills a four-column grid with one of five fixed lists of icon resource ids, chosen by iconType,
 * and turns a tap into the launch of ThActivity. The tap handler only stores the position and
 * calls showAd. lazyLoad later reads selectedIcon, asks for storage permission and passes the
 * resource id at that position as the path extra. Views are looked up through findCachedView,
 * whose map fills lazily and is emptied in onDestroyView so that no entry outlives the view it
 * came from.
 */
package com.elbeto.dvzc.jkchy.fragment;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elbeto.dvzc.jkchy.activity.IconsPickerActivity;
import com.elbeto.dvzc.jkchy.activity.ThActivity;
import com.elbeto.dvzc.jkchy.ad.AdFragment;
import com.elbeto.dvzc.jkchy.adapter.IconsPickerAdapter;
import com.quexin.pickmedialib.util.PermissionUtils;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;

import nwh.cpcsyp.mjowyh.R;


/**
 * Shows one icon set in a four-column grid. A tap stores the position and shows an ad. lazyLoad
 * then asks for storage permission and opens ThActivity with that icon.
 */
public final class IconsPickerFragment extends AdFragment {
    /**
     * Selects the icon list in getIconSet; fixed at construction.
     */
    private final int iconType;
    /**
     * Empty until initView replaces it with the chosen set; selectedIcon indexes into it.
     */
    private ArrayList<Integer> icons;
    /**
     * Grid position of the last tap, or -1 while nothing has been tapped.
     */
    private int selectedIcon;
    /**
     * Id-to-view map created on first lookup; it is cleared, not dropped, when the view is
     * destroyed.
     */
    private HashMap<Integer, View> viewCache;

    public IconsPickerFragment(int type, IconsPickerActivity activity) {
        this.iconType = type;
        this.selectedIcon = -1;
        this.icons = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_icons_picker;
    }

    /**
     * Values 1 to 4 map to their own sets; every other value, such as 0 or 7, falls through to set
     * 5.
     */
    private ArrayList<Integer> getIconSet(int iconType) {
        switch (iconType) {
            case 1:
                return getIconSet1();
            case 2:
                return getIconSet2();
            case 3:
                return getIconSet3();
            case 4:
                return getIconSet4();
            default:
                return getIconSet5();
        }
    }

    @Override
    protected void initView() {
        // Assigned before the adapter is built, so adapter rows and icons share positions.
        this.icons = getIconSet(this.iconType);
        IconsPickerAdapter adapter = new IconsPickerAdapter(this.icons);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                IconsPickerFragment.this.selectedIcon = position;
                // Only the position is kept here; the launch waits for lazyLoad.
                IconsPickerFragment.this.showAd();
            }
        });
        // findCachedView returns null before the view exists, so this must run only after the view
        // is created.
        RecyclerView recycler = (RecyclerView) findCachedView(R.id.recycler_icons_picker);
        // At four columns, the 28-icon sets fill 7 rows, set 3 with 20 icons fills 5, and set 5
        // with 16 fills 4.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recycler.setAdapter(adapter);
    }

    private ArrayList<Integer> getIconSet1() {
        // The order here is the grid order and the order selectedIcon indexes; the inline numbers
        // are 1-based positions.
        return CollectionsKt.arrayListOf(
             /*1*/R.mipmap.ic_icons1_01,
             /*2*/R.mipmap.ic_icons1_02,
             /*3*/R.mipmap.ic_icons1_03,
             /*4*/R.mipmap.ic_icons1_04,
             /*5*/R.mipmap.ic_icons1_05,
             /*6*/R.mipmap.ic_icons1_06,
             /*7*/R.mipmap.ic_icons1_07,
             /*8*/R.mipmap.ic_icons1_08,
             /*9*/R.mipmap.ic_icons1_09,
             /*10*/R.mipmap.ic_icons1_10,
             /*11*/R.mipmap.ic_icons1_11,
             /*12*/R.mipmap.ic_icons1_12,
             /*13*/R.mipmap.ic_icons1_13,
             /*14*/R.mipmap.ic_icons1_14,
             /*15*/R.mipmap.ic_icons1_15,
             /*16*/R.mipmap.ic_icons1_16,
             /*17*/R.mipmap.ic_icons1_17,
             /*18*/R.mipmap.ic_icons1_18,
             /*19*/R.mipmap.ic_icons1_19,
             /*20*/R.mipmap.ic_icons1_20,
             /*21*/R.mipmap.ic_icons1_21,
             /*22*/R.mipmap.ic_icons1_22,
             /*23*/R.mipmap.ic_icons1_23,
             /*24*/R.mipmap.ic_icons1_24,
             /*25*/R.mipmap.ic_icons1_25,
             /*26*/R.mipmap.ic_icons1_26,
             /*27*/R.mipmap.ic_icons1_27,
             /*28*/R.mipmap.ic_icons1_28);
    }

    private ArrayList<Integer> getIconSet2() {
        return CollectionsKt.arrayListOf(
             /*1*/R.mipmap.ic_icons2_01,
             /*2*/R.mipmap.ic_icons2_02,
             /*3*/R.mipmap.ic_icons2_03,
             /*4*/R.mipmap.ic_icons2_04,
             /*5*/R.mipmap.ic_icons2_05,
             /*6*/R.mipmap.ic_icons2_06,
             /*7*/R.mipmap.ic_icons2_07,
             /*8*/R.mipmap.ic_icons2_08,
             /*9*/R.mipmap.ic_icons2_09,
             /*10*/R.mipmap.ic_icons2_10,
             /*11*/R.mipmap.ic_icons2_11,
             /*12*/R.mipmap.ic_icons2_12,
             /*13*/R.mipmap.ic_icons2_13,
             /*14*/R.mipmap.ic_icons2_14,
             /*15*/R.mipmap.ic_icons2_15,
             /*16*/R.mipmap.ic_icons2_16,
             /*17*/R.mipmap.ic_icons2_17,
             /*18*/R.mipmap.ic_icons2_18,
             /*19*/R.mipmap.ic_icons2_19,
             /*20*/R.mipmap.ic_icons2_20,
             /*21*/R.mipmap.ic_icons2_21,
             /*22*/R.mipmap.ic_icons2_22,
             /*23*/R.mipmap.ic_icons2_23,
             /*24*/R.mipmap.ic_icons2_24,
             /*25*/R.mipmap.ic_icons2_25,
             /*26*/R.mipmap.ic_icons2_26,
             /*27*/R.mipmap.ic_icons2_27,
             /*28*/R.mipmap.ic_icons2_28);
    }

    private ArrayList<Integer> getIconSet3() {
        return CollectionsKt.arrayListOf(
             /*1*/R.mipmap.ic_icons3_01,
             /*2*/R.mipmap.ic_icons3_02,
             /*3*/R.mipmap.ic_icons3_03,
             /*4*/R.mipmap.ic_icons3_04,
             /*5*/R.mipmap.ic_icons3_05,
             /*6*/R.mipmap.ic_icons3_06,
             /*7*/R.mipmap.ic_icons3_07,
             /*8*/R.mipmap.ic_icons3_08,
             /*9*/R.mipmap.ic_icons3_09,
             /*10*/R.mipmap.ic_icons3_10,
             /*11*/R.mipmap.ic_icons3_11,
             /*12*/R.mipmap.ic_icons3_12,
             /*13*/R.mipmap.ic_icons3_13,
             /*14*/R.mipmap.ic_icons3_14,
             /*15*/R.mipmap.ic_icons3_15,
             /*16*/R.mipmap.ic_icons3_16,
             /*17*/R.mipmap.ic_icons3_17,
             /*18*/R.mipmap.ic_icons3_18,
             /*19*/R.mipmap.ic_icons3_19,
             /*20*/R.mipmap.ic_icons3_20);
    }

    private ArrayList<Integer> getIconSet4() {
        return CollectionsKt.arrayListOf(
             /*1*/R.mipmap.ic_icons4_01,
             /*2*/R.mipmap.ic_icons4_02,
             /*3*/R.mipmap.ic_icons4_03,
             /*4*/R.mipmap.ic_icons4_04,
             /*5*/R.mipmap.ic_icons4_05,
             /*6*/R.mipmap.ic_icons4_06,
             /*7*/R.mipmap.ic_icons4_07,
             /*8*/R.mipmap.ic_icons4_08,
             /*9*/R.mipmap.ic_icons4_09,
             /*10*/R.mipmap.ic_icons4_10,
             /*11*/R.mipmap.ic_icons4_11,
             /*12*/R.mipmap.ic_icons4_12,
             /*13*/R.mipmap.ic_icons4_13,
             /*14*/R.mipmap.ic_icons4_14,
             /*15*/R.mipmap.ic_icons4_15,
             /*16*/R.mipmap.ic_icons4_16,
             /*17*/R.mipmap.ic_icons4_17,
             /*18*/R.mipmap.ic_icons4_18,
             /*19*/R.mipmap.ic_icons4_19,
             /*20*/R.mipmap.ic_icons4_20,
             /*21*/R.mipmap.ic_icons4_21,
             /*22*/R.mipmap.ic_icons4_22,
             /*23*/R.mipmap.ic_icons4_23,
             /*24*/R.mipmap.ic_icons4_24,
             /*25*/R.mipmap.ic_icons4_25,
             /*26*/R.mipmap.ic_icons4_26,
             /*27*/R.mipmap.ic_icons4_27,
             /*28*/R.mipmap.ic_icons4_28);
    }

    /**
     * The smallest set, 16 icons, and the one returned for any iconType outside 1 to 4.
     */
    private ArrayList<Integer> getIconSet5() {
        return CollectionsKt.arrayListOf(
             /*1*/R.mipmap.ic_icons5_01,
             /*2*/R.mipmap.ic_icons5_02,
             /*3*/R.mipmap.ic_icons5_03,
             /*4*/R.mipmap.ic_icons5_04,
             /*5*/R.mipmap.ic_icons5_05,
             /*6*/R.mipmap.ic_icons5_06,
             /*7*/R.mipmap.ic_icons5_07,
             /*8*/R.mipmap.ic_icons5_08,
             /*9*/R.mipmap.ic_icons5_09,
             /*10*/R.mipmap.ic_icons5_10,
             /*11*/R.mipmap.ic_icons5_11,
             /*12*/R.mipmap.ic_icons5_12,
             /*13*/R.mipmap.ic_icons5_13,
             /*14*/R.mipmap.ic_icons5_14,
             /*15*/R.mipmap.ic_icons5_15,
             /*16*/R.mipmap.ic_icons5_16);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy; clearing them keeps findCachedView
        // from returning them once the view is recreated.
        clearViewCache();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Posting to the recycler defers the check to the main thread's queue. The view must exist
        // here, since findCachedView returns null before it does.
        findCachedView(R.id.recycler_icons_picker)
                .post(new Runnable() {
                    @Override
                    public final void run() {
                        // Nothing happens until a tap has set a position.
                        if (IconsPickerFragment.this.selectedIcon != -1) {
                            PermissionUtils.requestPermissions(IconsPickerFragment.this.mActivity, "图标更换", new PermissionUtils.Callback() {
                                @Override
                                public final void onGranted() {
                                    // Read inside onGranted, so the position in force when
                                    // permission comes back is used; the int resource id is put
                                    // into the path extra.
                                    int icon = IconsPickerFragment.this.icons.get(IconsPickerFragment.this.selectedIcon);
                                    requireActivity().startActivity(new Intent(requireActivity(), ThActivity.class).putExtra("path", icon));
                                }
                            }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                        }
                    }
                });
    }

    public void clearViewCache() {
        // Before the first lookup the map is still null, so there is nothing to clear.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public View findCachedView(int id) {
        // Created on demand, so lookups also work after clearViewCache has emptied the map.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        // A cached hit skips findViewById; a cached null also falls through here and is looked up
        // again.
        if (view != null) {
            return view;
        }
        View root = getView();
        // Nothing is cached without a view, so a later call made after the view exists still finds
        // it.
        if (root == null) {
            return null;
        }
        view = root.findViewById(id);
        // Stored even when findViewById returns null.
        this.viewCache.put(id, view);
        return view;
    }
}
