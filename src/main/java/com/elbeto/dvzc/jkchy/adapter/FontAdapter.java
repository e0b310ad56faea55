/*
 * Shows font names on tiles. setFonts stores the font files and sizes the list from
 * FontModel.getData2, then convert labels each row from the file at the same position, not from
 * its FontModel.
 */
package com.elbeto.dvzc.jkchy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elbeto.dvzc.jkchy.util.download.FontFile;
import com.elbeto.dvzc.jkchy.entity.FontModel;

import java.util.ArrayList;
import java.util.List;

import nwh.cpcsyp.mjowyh.R;

public class FontAdapter extends BaseQuickAdapter<FontModel, BaseViewHolder> {

    private List<FontFile> fonts = new ArrayList<>();

    public FontAdapter(List<FontModel> data) {
        super(R.layout.item_font, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FontModel fontModel) {
        if (fonts != null && !fonts.isEmpty()) {
            int adapterPosition = baseViewHolder.getAdapterPosition();
            // Indexes fonts by adapter position, so row 2 takes its label from the third file.
            FontFile fontFile = fonts.get(adapterPosition);
            // Drops everything from the last dot on, so "Kai.ttf" shows as "Kai".
            baseViewHolder.setText(R.id.tv_name, fontFile.getFileName()
                    .substring(0, fontFile.getFileName().lastIndexOf(".")));
        }
    }

    /**
     * Replaces the font list and redraws the rows, one per font (at most the 15 tiles).
     */
    public void setFonts(List<FontFile> files) {
        this.fonts = files;
        setList(FontModel.getData2().subList(0, Math.min(15, files.size())));
    }

}
