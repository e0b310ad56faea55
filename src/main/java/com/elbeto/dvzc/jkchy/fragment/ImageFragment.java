/*
 * Builds the image tab: a feed ad, a rotating banner, a search box, a five-button category grid
 * and a three-column image grid. Picking a category loads its list on a worker thread, and the
 * list reaches the grid only if that category is still selected when loading ends. A banner item,
 * an image or a search never opens anything at once: the click stores pendingUrl or searchKeyword
 * and calls showAd(). lazyLoad later opens whatever is stored and clears both fields.
 */
package com.elbeto.dvzc.jkchy.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbeto.dvzc.jkchy.activity.SearchActivity;
import com.elbeto.dvzc.jkchy.ad.AdFragment;
import com.elbeto.dvzc.jkchy.adapter.CheckAdapter;
import com.elbeto.dvzc.jkchy.adapter.ImageAdapter;
import com.elbeto.dvzc.jkchy.adapter.ImageTitleAdapter;
import com.elbeto.dvzc.jkchy.util.ContentRepository;
import com.elbeto.dvzc.jkchy.decoration.GridSpaceItemDecoration;
import com.elbeto.dvzc.jkchy.entity.DataModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.youth.banner.Banner;
import com.youth.banner.indicator.DrawableIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.Arrays;
import java.util.List;

import nwh.cpcsyp.mjowyh.R;

public class ImageFragment extends AdFragment {

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.checkList)
    RecyclerView checkList;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.qib_search)
    QMUIAlphaImageButton qibSearch;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.indicator)
    DrawableIndicator indicator;

    private ImageAdapter imageAdapter;
    private CheckAdapter checkAdapter;
    private List<DataModel> dataList;
    /**
     * Labels for the category grid, in on-screen order. Their positions must match the cases in
     * onCategoryClick, which turns a position into the query passed to loadCategory.
     */
    private String[] categories = {"热门", "漫画", "卡通", "动物", "风景"};
    /**
     * The query for the selected category. It starts with the value that case 0 sets, so the first
     * load matches position 0. loadImages compares against it to drop results that arrive late.
     */
    private String selectedCategory = "星";
    /**
     * Set by a search. openPendingItem acts on it only when pendingUrl is null, and then clears
     * both fields.
     */
    private String searchKeyword;
    /**
     * Content of the last banner item or image that was clicked. openPendingItem checks it before
     * searchKeyword, so it wins when both are set.
     */
    private String pendingUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image;
    }

    @Override
    protected void initView() {
        showFeedAd(flFeed);

        // The button and the Enter key run the same empty check before calling showAd().
        qibSearch.setOnClickListener(view -> onSearchClick(view));
        search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Enter sends a down event and an up event, so acting only on ACTION_DOWN runs the
                // search once per press. Returning false still lets the EditText handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    searchKeyword = search.getText().toString();
                    QMUIKeyboardHelper.hideKeyboard(search);
                    if (TextUtils.isEmpty(searchKeyword)) {
                        showNormalTip(search, "未输入关键词");
                    } else {
                        showAd();
                    }
                }
                return false;
            }
        });

        // subList(5, 10) shows items 5 through 9, because the end index is exclusive. loadData
        // must return at least 10 items, or subList throws IndexOutOfBoundsException.
        banner.setAdapter(new ImageTitleAdapter(ContentRepository.loadData("明星").subList(5, 10)));
        banner.setLoopTime(4000);
        banner.setIndicator(indicator, false);
        banner.setBannerGalleryEffect(30, 10);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Each banner item is a DataModel, and its content is kept as the image to
                // preview.
                pendingUrl = ((DataModel) data).getContent();
                showAd();
            }
        });

        // Five columns, so the five categories fill a single row.
        checkList.setLayoutManager(new GridLayoutManager(mContext, 5));
        checkAdapter = new CheckAdapter(Arrays.asList(categories));
        checkList.setAdapter(checkAdapter);
        checkAdapter.setOnItemClickListener((adapter, view, i) -> onCategoryClick(adapter, view, i));

        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Three columns with 10dp spacing, converted to pixels for this screen's density.
        rv.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 10), QMUIDisplayHelper.dp2px(mContext, 10)));
        imageAdapter = new ImageAdapter();
        rv.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener((adapter, view, i) -> onImageItemClick(adapter, view, i));

        // First load, using the default query.
        loadCategory(selectedCategory);
    }

    @Override
    protected void lazyLoad() {
        // post queues openPendingItem on the UI thread through flFeed's handler instead of running
        // it inside lazyLoad.
        flFeed.post(() -> openPendingItem());
    }

    private void onSearchClick(View view) {
        searchKeyword = search.getText().toString();
        QMUIKeyboardHelper.hideKeyboard(search);
        if (TextUtils.isEmpty(searchKeyword)) {
            showNormalTip(search, "未输入关键词");
        } else {
            showAd();
        }
    }

    /**
     * An image preview takes priority over a search. Both fields are cleared whichever branch
     * runs, or none, so a later lazyLoad cannot reopen the same item.
     */
    private void openPendingItem() {
        if (pendingUrl != null) {
            ImagePreview.getInstance().setContext(requireContext()).setImage(pendingUrl).M(true).N(true).start();
        } else if (searchKeyword != null) {
            SearchActivity.start(mContext, searchKeyword, 0);
        }
        searchKeyword = null;
        pendingUrl = null;
    }

    private void onCategoryClick(BaseQuickAdapter adapter, View view, int i) {
        // The highlight moves before the switch. The switch has no default case, so a position
        // outside 0 to 4 keeps the previous query and just reloads it.
        checkAdapter.selectPosition(i);
        switch (i) {
            case 0:
                selectedCategory = "星";
                break;
            case 1:
                selectedCategory = "画";
                break;
            case 2:
                selectedCategory = "火影";
                break;
            case 3:
                selectedCategory = "动物";
                break;
            case 4:
                selectedCategory = "风景";
                break;
        }
        loadCategory(selectedCategory);
    }

    private void onImageItemClick(BaseQuickAdapter adapter, View view, int i) {
        // Position i indexes the adapter's current list, which is the last one set by
        // updateImageList.
        DataModel dataModel = imageAdapter.getItem(i);
        pendingUrl = dataModel.getContent();
        showAd();
    }

    private void loadCategory(String category) {
        // Loads off the main thread. Each call starts its own thread; only the list of the category
        // still selected when it finishes is shown.
        new Thread(() -> loadImages(category)).start();
    }

    private void loadImages(String category) {
        List<DataModel> list = ContentRepository.loadData(category);
        // The adapter and dataList are only touched on the UI thread.
        mActivity.runOnUiThread(() -> {
            // Example: tap category 1 ("画") and then category 2 ("火影") quickly. If the "画" thread
            // finishes second, selectedCategory is already "火影", so its list is dropped.
            if (category.equals(selectedCategory)) {
                dataList = list;
                updateImageList();
            }
        });
    }

    /**
     * setList replaces the adapter's entire contents with dataList.
     */
    private void updateImageList() {
        imageAdapter.setList(dataList);
    }
}
