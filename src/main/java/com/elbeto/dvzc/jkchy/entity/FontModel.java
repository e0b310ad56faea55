/*
 * Describes a font choice by image resource, display title and hex color, and builds two fixed
 * lists of choices. getData gives 24 entries whose titles hold line breaks; getData2 gives 15
 * entries with the same names on one line, drawn from a second image set.
 */
package com.elbeto.dvzc.jkchy.entity;

import java.util.ArrayList;
import java.util.List;

import nwh.cpcsyp.mjowyh.R;

public class FontModel {
    /**
     * Boxed, so null is possible; both lists here always fill it with a resource id.
     */
    public Integer img;
    public String title;
    /**
     * Color as a "#RRGGBB" string, e.g. "#0EAB84", not a parsed int.
     */
    public String color;

    public FontModel(Integer img, String title, String color) {
        this.img = img;
        this.title = title;
        this.color = color;
    }

    /**
     * Images and colors repeat in a cycle of eight: entry i uses bg_font(i mod 8 + 1) and the
     * matching color, so entry 8 gets bg_font1 and #0EAB84 like entry 0. A new list is made on
     * each call.
     */
    public static List<FontModel> getData() {
        List<FontModel> list = new ArrayList<>();
        list.add(new FontModel(R.mipmap.bg_font1, "中楷简", "#0EAB84"));
        list.add(new FontModel(R.mipmap.bg_font2, "中隶\n书简", "#867708"));
        list.add(new FontModel(R.mipmap.bg_font3, "劲楷简", "#973208"));
        list.add(new FontModel(R.mipmap.bg_font4, "千图\n小兔体", "#AF173A"));
        list.add(new FontModel(R.mipmap.bg_font5, "华隶\n简体", "#296BC3"));
        list.add(new FontModel(R.mipmap.bg_font6, "小可\n奶酪体", "#992DE8"));
        list.add(new FontModel(R.mipmap.bg_font7, "文鼎\n特颜楷", "#16B9C5"));
        list.add(new FontModel(R.mipmap.bg_font8, "沐瑶软笔\n手写体", "#09AD45"));
        list.add(new FontModel(R.mipmap.bg_font1, "禚效锋\n行草体", "#0EAB84"));
        list.add(new FontModel(R.mipmap.bg_font2, "禹卫\n书法隶书", "#867708"));
        list.add(new FontModel(R.mipmap.bg_font3, "经典\n繁方篆", "#973208"));
        list.add(new FontModel(R.mipmap.bg_font4, "经典\n繁毛楷", "#AF173A"));
        list.add(new FontModel(R.mipmap.bg_font5, "经典\n细隶书简", "#296BC3"));
        list.add(new FontModel(R.mipmap.bg_font6, "腾祥\n铁山楷", "#992DE8"));
        list.add(new FontModel(R.mipmap.bg_font7, "苏新\n诗柳楷", "#16B9C5"));
        list.add(new FontModel(R.mipmap.bg_font8, "范笑歌\n隶书", "#09AD45"));
        list.add(new FontModel(R.mipmap.bg_font1, "许静\n行楷", "#0EAB84"));
        list.add(new FontModel(R.mipmap.bg_font2, "赤云隶", "#867708"));
        list.add(new FontModel(R.mipmap.bg_font3, "逐浪\n萌芽字", "#973208"));
        list.add(new FontModel(R.mipmap.bg_font4, "铁山\n隶书", "#AF173A"));
        list.add(new FontModel(R.mipmap.bg_font5, "铁筋\n隶书", "#296BC3"));
        list.add(new FontModel(R.mipmap.bg_font6, "锐字工房\n行草", "#992DE8"));
        list.add(new FontModel(R.mipmap.bg_font7, "颜楷繁", "#16B9C5"));
        list.add(new FontModel(R.mipmap.bg_font8, "默陌纸鸢\n行草", "#09AD45"));
        return list;
    }

    /**
     * Same eight-step cycle over bg_fon1 to bg_fon8, so entry 14 gets bg_fon7 and #16B9C5. Titles
     * equal the first 15 of getData with the line breaks removed, so both lists line up by index
     * for those 15.
     */
    public static List<FontModel> getData2() {
        List<FontModel> list = new ArrayList<>();
        list.add(new FontModel(R.mipmap.bg_fon1, "中楷简", "#0EAB84"));
        list.add(new FontModel(R.mipmap.bg_fon2, "中隶书简", "#867708"));
        list.add(new FontModel(R.mipmap.bg_fon3, "劲楷简", "#973208"));
        list.add(new FontModel(R.mipmap.bg_fon4, "千图小兔体", "#AF173A"));
        list.add(new FontModel(R.mipmap.bg_fon5, "华隶简体", "#296BC3"));
        list.add(new FontModel(R.mipmap.bg_fon6, "小可奶酪体", "#992DE8"));
        list.add(new FontModel(R.mipmap.bg_fon7, "文鼎特颜楷", "#16B9C5"));
        list.add(new FontModel(R.mipmap.bg_fon8, "沐瑶软笔手写体", "#09AD45"));
        list.add(new FontModel(R.mipmap.bg_fon1, "禚效锋行草体", "#0EAB84"));
        list.add(new FontModel(R.mipmap.bg_fon2, "禹卫书法隶书", "#867708"));
        list.add(new FontModel(R.mipmap.bg_fon3, "经典繁方篆", "#973208"));
        list.add(new FontModel(R.mipmap.bg_fon4, "经典繁毛楷", "#AF173A"));
        list.add(new FontModel(R.mipmap.bg_fon5, "经典细隶书简", "#296BC3"));
        list.add(new FontModel(R.mipmap.bg_fon6, "腾祥铁山楷", "#992DE8"));
        list.add(new FontModel(R.mipmap.bg_fon7, "苏新诗柳楷", "#16B9C5"));
        return list;
    }
}
