/*
 * Lets the user choose an icon, either from a fixed grid of eight mask images or from five tabbed
 * category fragments; a top-bar button opens the gallery picker instead. A bundled icon is
 * decoded, saved to the gallery and returned to the caller as an iconPath result. A gallery pick
 * is not returned but forwarded to ThActivity. Views are looked up through findCachedView, which
 * remembers each findViewById result by id.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.elbeto.dvzc.jkchy.ad.AdActivity;
import com.elbeto.dvzc.jkchy.adapter.FragmentAdapter;
import com.elbeto.dvzc.jkchy.adapter.IconsPickerAdapter;
import com.elbeto.dvzc.jkchy.base.BaseFragment;
import com.elbeto.dvzc.jkchy.fragment.IconsPickerFragment;
import com.elbeto.dvzc.jkchy.util.BitmapExporter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import nwh.cpcsyp.mjowyh.R;


public final class IconsPickerActivity extends AdActivity {
   /**
    * Created on first use and maps each view id to the view found for it; see findCachedView.
    */
   private HashMap<Integer, View> viewCache;
   /**
    * The top-bar listener reads this only when clicked, which is after init has assigned it
    * further down.
    */
   private ActivityResultLauncher<PickerMediaParameter> picker;

   /**
    * Builds a new mutable list on every call, holding the eight mask drawables in display order.
    */
   private final ArrayList<Integer> getMaskIcons() {
      return new ArrayList<>(Arrays.asList(R.mipmap.ic_mask01, R.mipmap.ic_mask02, R.mipmap.ic_mask03, R.mipmap.ic_mask04, R.mipmap.ic_mask05, R.mipmap.ic_mask06, R.mipmap.ic_mask07, R.mipmap.ic_mask08));
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_icons_picker;
   }


   /**
    * Decodes the resource, saves it and finishes with RESULT_OK.
    */
   public final void finishWithIcon(int iconRes) {
      String iconPath = BitmapExporter.saveToGallery(this, BitmapFactory.decodeResource(this.getResources(), iconRes));
      Intent data = new Intent();
      data.putExtra("iconPath", iconPath);
      this.setResult(RESULT_OK, data);
      this.finish();
   }


   @Override
   protected void init() {
      ((QMUITopBarLayout)this.findCachedView(R.id.topBar)).setTitle("选择图标");
      ((QMUITopBarLayout)this.findCachedView(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            IconsPickerActivity.this.finish();
         }
      });
      ((QMUITopBarLayout)this.findCachedView(R.id.topBar)).addRightTextButton("相册", R.id.top_bar_right_text).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            IconsPickerActivity.this.picker.launch(new PickerMediaParameter().picture());
         }
      });
      // The isMask extra picks the layout. Mask mode hides ll_icons_picker and shows a four-column
      // grid of mask icons; the default shows the tabbed pager.
      if(this.getIntent().getBooleanExtra("isMask", false)) {
         this.findCachedView(R.id.ll_icons_picker).setVisibility(View.GONE);
         RecyclerView maskRecycler = (RecyclerView)this.findCachedView(R.id.recycler_icons_picker);
         maskRecycler.setVisibility(View.VISIBLE);
         final IconsPickerAdapter maskAdapter = new IconsPickerAdapter(this.getMaskIcons());
         maskAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
               // getItem returns the drawable id at the clicked position, and finishWithIcon turns
               // it into a saved file.
               IconsPickerActivity.this.finishWithIcon(maskAdapter.getItem(position));
            }
         });
         maskRecycler.setLayoutManager(new GridLayoutManager(this, 4));
         maskRecycler.setAdapter(maskAdapter);
      } else {
         // Each fragment gets a category number from 1 to 5 plus this activity, listed in the same
         // order as titles.
         ArrayList<BaseFragment> fragments = new ArrayList<>(Arrays.asList(new IconsPickerFragment(1, this), new IconsPickerFragment(2, this), new IconsPickerFragment(3, this), new IconsPickerFragment(4, this), new IconsPickerFragment(5, this)));
         ArrayList<String> titles = new ArrayList<>(Arrays.asList("明星", "游戏", "动漫", "美女", " 拼图"));
         QMUIViewPager pager = (QMUIViewPager)this.findCachedView(R.id.vp_icons_picker);
         pager.setAdapter(new FragmentAdapter(this.getSupportFragmentManager(), fragments, titles));
         ((TabLayout)this.findCachedView(R.id.tab_icons_picker)).setupWithViewPager(pager);
      }

      // When the result's isSuccess() is true, only the first picked item's path is passed to ThActivity
      // as "path".
      this.picker = this.registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerMediaResult>() {
         @Override
         public final void onActivityResult(PickerMediaResult result) {
            if(result.isSuccess()) {
               startActivity(new Intent(IconsPickerActivity.this, ThActivity.class).putExtra("path", result.getResultData().get(0).getPath()));
            }

         }
      });
      this.showBannerAd((FrameLayout)this.findCachedView(R.id.bannerView), (FrameLayout)this.findCachedView(R.id.bannerView2));
   }

   /**
    * Calls findViewById for an id on first use and reuses the stored view afterwards. A null
    * lookup is stored too, but since get returns null either way, the lookup simply runs again on
    * the next call.
    */
   public View findCachedView(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      View view = this.viewCache.get(id);
      if(view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }
}
