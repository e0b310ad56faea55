/*
 * Shows font tiles with a name and a preview image. setFonts stores the font files and takes that
 * many FontModel.getData entries as rows, capped at 15, and convert labels each row from the file
 * at its position.
 */
package com.elbeto.dvzc.jkchy.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elbeto.dvzc.jkchy.util.download.FontFile;
import com.elbeto.dvzc.jkchy.entity.FontModel;

import java.util.ArrayList;
import java.util.List;

import nwh.cpcsyp.mjowyh.R;

public class FontAdapter2 extends BaseQuickAdapter<FontModel, BaseViewHolder> {

    private List<FontFile> fonts = new ArrayList<>();

    public FontAdapter2(List<FontModel> data) {
        super(R.layout.item_font2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FontModel fontModel) {
        if (fonts != null && !fonts.isEmpty()) {
            int adapterPosition = holder.getAdapterPosition();
            FontFile fontFile = fonts.get(adapterPosition);
            // The name is the file name before its last dot, so "Kai.ttf" becomes "Kai"; it also
            // picks which preview asset to load.
            String name = fontFile.getFileName().substring(0, fontFile.getFileName().lastIndexOf("."));
            holder.setText(R.id.tv_name, name);
            // Loads fontIcons/<name>.png from the app assets at full size, showing
            // ic_home_item_bg1 while it loads and when the asset cannot be loaded.
            Glide.with(getContext()).load("file:///android_asset/fontIcons/" + name + ".png")
                    .override(Target.SIZE_ORIGINAL)
                    .error(R.mipmap.ic_home_item_bg1)
                    .placeholder(R.mipmap.ic_home_item_bg1)
                    .into((ImageView) holder.getView(R.id.iv_item));

        }
    }

    /**
     * Replaces the font list and redraws the rows, one per font (at most the 15 tiles).
     */
    public void setFonts(List<FontFile> files) {
        this.fonts = files;
        setList(FontModel.getData().subList(0, Math.min(15, files.size())));
    }

}
