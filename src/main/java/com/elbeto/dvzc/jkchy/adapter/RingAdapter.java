package com.elbeto.dvzc.jkchy.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elbeto.dvzc.jkchy.entity.RingEntity;

import nwh.cpcsyp.mjowyh.R;

/**
 * Ring rows: title, length, a play button that toggles play and stop (one row plays at a time)
 * and a `load` view the host listens to for downloads.
 */
public class RingAdapter extends BaseQuickAdapter<RingEntity, BaseViewHolder> {

    /** Position of the playing row, -1 when none plays. */
    private int playingPosition = -1;
    private OnPlayListener listener;

    public RingAdapter() {
        super(R.layout.item_ring);
    }

    public RingAdapter setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder holder, RingEntity ring) {
        holder.setText(R.id.title, ring.getTitle());
        holder.setText(R.id.time, ring.getTime());
        ImageView play = holder.getView(R.id.play);
        play.setImageResource(playingPosition == holder.getLayoutPosition() ? R.mipmap.icon_stop : R.mipmap.icon_play);
        play.setOnClickListener(v -> onPlayClick(holder.getLayoutPosition()));
    }

    /** Tapping the playing row stops it (reports null); any other row starts playing (reports it). */
    private void onPlayClick(int position) {
        RingEntity current = null;
        int old = playingPosition;
        if (old == position) {
            playingPosition = -1;
        } else {
            playingPosition = position;
            current = getItem(position);
            if (old != -1) {
                notifyItemChanged(old);
            }
        }
        notifyItemChanged(position);
        if (listener != null) {
            listener.onPlay(current);
        }
    }

    /** Receives the ring to play, or null when playback stops. */
    public interface OnPlayListener {
        void onPlay(RingEntity ring);
    }
}
