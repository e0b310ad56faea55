/*
 * Searches ContentRepository for the keyword passed as the title extra and shows the matches in a
 * three-column image grid. Tapping a cell opens ImagePreview with that item's content. Loading
 * takes two steps on topBar's queue: the search runs in a posted runnable, and the results reach
 * the adapter 500 ms later.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbeto.dvzc.jkchy.ad.AdActivity;
import com.elbeto.dvzc.jkchy.adapter.ImageAdapter;
import com.elbeto.dvzc.jkchy.util.ContentRepository;
import com.elbeto.dvzc.jkchy.decoration.GridSpaceItemDecoration;
import com.elbeto.dvzc.jkchy.entity.DataModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import nwh.cpcsyp.mjowyh.R;

public class SearchActivity extends AdActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    /**
     * Read once from the title extra in init and used both in the title and as the search term.
     */
    private String keyword;
    private List<DataModel> dataList = new ArrayList<>();
    private ImageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
        keyword = getIntent().getStringExtra("title");
        topBar.setTitle(keyword + "搜索结果");
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The 3 must match the grid's span count; the horizontal and vertical gaps are both 10 dp
        // converted to pixels.
        rv.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 10), QMUIDisplayHelper.dp2px(mContext, 10)));
        adapter = new ImageAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((clickedAdapter, view, position) -> onItemClick(clickedAdapter, view, position));
        loadData();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ImagePreview preview = ImagePreview.getInstance();
        preview.setContext(mActivity);
        // Reads the item from the adapter field, not the adapter parameter passed to the listener.
        preview.setImage(this.adapter.getItem(position).getContent());
        preview.M(true);
        preview.N(true);
        preview.start();
    }

    private void loadData() {
        // The runnable runs later on the main thread, so init finishes before the search starts.
        topBar.post(new Runnable() {
            @Override
            public void run() {
                loadSearchResults();
            }
        });
    }

    private void loadSearchResults() {
        // The search runs on the main thread, and its result replaces dataList before being shown.
        dataList = ContentRepository.search(keyword);
        // The list stays empty for 500 ms after the search returns, then refreshList hands the
        // results to the adapter.
        topBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshList();
            }
        }, 500);
    }

    private void refreshList() {
        adapter.setList(dataList);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Puts searchKey under the title extra, which init reads as the keyword, and also adds type.
     */
    public static void start(Context context, String searchKey, int type) {
        Intent starter = new Intent(context, SearchActivity.class);
        starter.putExtra("title", searchKey);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }
}
