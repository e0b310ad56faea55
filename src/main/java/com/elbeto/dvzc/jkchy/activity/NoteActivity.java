/*
 * Keeps LitePal-stored LogModel notes on screen, newest first, and reloads them on every resume,
 * which picks up notes saved in NoteEditActivity. A long press deletes a note after a confirming
 * dialog. Taps on a note or on add only store their target in pendingModel or pendingAction and
 * show an ad. openEditor later reads that state, starts NoteEditActivity for a new or existing
 * note, then clears the state.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbeto.dvzc.jkchy.ad.AdActivity;
import com.elbeto.dvzc.jkchy.adapter.NoteAdapter;
import com.elbeto.dvzc.jkchy.decoration.GridSpaceItemDecoration;
import com.elbeto.dvzc.jkchy.entity.LogModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

import nwh.cpcsyp.mjowyh.R;

import org.litepal.LitePal;

/**
 * Lists saved LogModel notes in a two-column grid. Opening the editor from a tap or from add is
 * deferred until onPostInit.
 */
public class NoteActivity extends AdActivity {

        @BindView(R.id.list1)
    RecyclerView list1;
        @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
        @BindView(R.id.add)
    ImageView add;
        @BindView(R.id.fl_feed)
    FrameLayout fl_feed;

        private List<LogModel> logs;
        private NoteAdapter noteAdapter;
        /**
         * -1 means nothing pending and 1 means a new note. openEditor checks this before
         * pendingModel, so a pending add wins if both are set.
         */
        private int pendingAction = -1;
        private LogModel pendingModel = null;

        @Override
        protected int getLayoutId() {
                return R.layout.activity_note;
            }

        @Override
    protected void init() {
                add.setOnClickListener(view -> onAddClick(view));
                list1.setLayoutManager(new GridLayoutManager(mContext, 2));
                // Converted from dp so the spacing scales with density: 10dp between cells, and
                // 64dp as the bottom value passed to the decoration.
                int spaceInPx = QMUIDisplayHelper.dp2px(mActivity, 10);
                int bottomInPx = QMUIDisplayHelper.dp2px(mActivity, 64);
                list1.addItemDecoration(new GridSpaceItemDecoration(2, spaceInPx, bottomInPx));
                noteAdapter = new NoteAdapter();
                list1.setAdapter(noteAdapter);

                noteAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
                noteAdapter.setOnItemLongClickListener((adapter, view, position) -> onItemLongClick(adapter, view, position));
                // The adapter shows this layout whenever its data is empty, including after the
                // last note is deleted.
                noteAdapter.setEmptyView(R.layout.empty_view);
                loadLogs();
                showFeedAd(fl_feed);
            }

        @Override
    protected void onPostInit() {
                // Posting to fl_feed's queue makes openEditor run after work already queued on the
                // main thread. With nothing pending it starts nothing and only resets the state.
                fl_feed.post(() -> openEditor());
            }

        /**
         * Only records the tapped note; the editor opens later, from onPostInit.
         */
        private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                pendingModel = noteAdapter.getItem(position);
                showAd();
            }

        private void onAddClick(View view) {
                pendingAction = 1;
                showAd();
            }

        private void openEditor() {
                if (pendingAction == 1) {
                        // A null model tells NoteEditActivity to create a new note.
                        NoteEditActivity.start(mActivity, null);
                    } else if (pendingModel != null) {
                        NoteEditActivity.start(mActivity, pendingModel);
                    }
                pendingModel = null;
                pendingAction = -1;
            }

        private void loadLogs() {
                // Ordered by id descending, so the most recently inserted note comes first; the
                // whole table is read on every call.
                logs = LitePal
                .order("id desc")
                .find(LogModel.class);
        noteAdapter.setList(logs);
    }

        /**
         * Returning true consumes the long press. A confirmed delete removes the note from the
         * database by id and from the adapter at the same position, keeping both in step without a
         * reload.
         */
        private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setMessage("是否删除这该条记录吗？")
                        .addAction("否", (dialog, which) -> dialog.dismiss())
                        .addAction(0, "是", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, which) -> {
                        LitePal.delete(LogModel.class, noteAdapter.getItem(position).getId());
                        noteAdapter.removeAt(position);
                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }).show();
                return true;
            }

        @Override
        public void onResume() {
                super.onResume();
                loadLogs();
            }
    }
