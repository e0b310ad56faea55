/*
 * Lists audio tracks with a play/stop toggle. convert binds each row and its click handler,
 * onItemClick moves the single playingPosition and redraws the affected rows, and the optional
 * listener receives the new track, or null when playback stops.
 */
package com.elbeto.dvzc.jkchy.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elbeto.dvzc.jkchy.entity.AudioModel;

import java.util.List;

import nwh.cpcsyp.mjowyh.R;

public class MusicAdapter extends BaseQuickAdapter<AudioModel, BaseViewHolder> {

    /**
     * Index of the row that shows the stop icon; -1 means no row.
     */
    private int playingPosition = -1;
    private MusicAdapter.OnSelectListener listener;

    /**
     * Returns this so the call can be chained after construction.
     */
    public MusicAdapter setOnSelectListener(MusicAdapter.OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public MusicAdapter(List<AudioModel> data) {
        super(R.layout.item_music, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AudioModel audioModel) {
        Glide.with(getContext())
                .load(audioModel.img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) baseViewHolder.findView(R.id.iv));
        baseViewHolder.setText(R.id.title, audioModel.title);
        baseViewHolder.setText(R.id.time, audioModel.time);

        ImageView play = baseViewHolder.getView(R.id.play);
        int position = getItemPosition(audioModel);
        play.setImageResource(playingPosition == position ? R.mipmap.icon_stop : R.mipmap.icon_play);
        // The click handler captures the position found at bind time, so it is replaced on every
        // bind.
        baseViewHolder.itemView.setOnClickListener(v -> onItemClick(position, audioModel, v));

    }

    private void onItemClick(int position, AudioModel audioModel, View v) {
        AudioModel selectedAudio = null;
        // Tapping the row that is playing clears it, and the listener then receives null.
        if (playingPosition == position) {
            playingPosition = -1;
            notifyItemChanged(position);
            if (listener == null) {
                return;
            }
        } else {
            // Tapping another row redraws the old row back to the play icon and the new row to the
            // stop icon, then reports this track.
            int old = playingPosition;
            playingPosition = position;
            notifyItemChanged(old);
            notifyItemChanged(playingPosition);
            selectedAudio = audioModel;
            if (listener == null) {
                return;
            }
        }
        listener.onSelect(selectedAudio);

    }

    public interface OnSelectListener {
        void onSelect(AudioModel currentAudio);
    }
}
