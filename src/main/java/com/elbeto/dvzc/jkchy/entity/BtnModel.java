/*
 * Describes a button or tile and supplies a fixed set of five category tabs. The two constructors
 * fill separate fields: the three-argument one sets a title with normal and selected image
 * resources, the four-argument one sets img, both titles and an image string; fields the chosen
 * constructor skips stay 0 or null.
 */
package com.elbeto.dvzc.jkchy.entity;

import java.util.ArrayList;
import java.util.List;

import nwh.cpcsyp.mjowyh.R;

public class BtnModel {
    public int img;
    public String title;
    public String title2;
    public String image;
    public int imgNor;
    public int imgSel;


    public BtnModel(int imgNor,int imgSel,String title) {
        this.title = title;
        this.imgNor = imgNor;
        this.imgSel = imgSel;
    }

    public BtnModel(int img,String title, String title2,String image) {
        this.img = img;
        this.title = title;
        this.title2 = title2;
        this.image = image;
    }

    /**
     * Builds a new list of five tabs on each call, each pairing a normal and a selected mipmap
     * resource with a title.
     */
    public static List<BtnModel> getData(){
        List<BtnModel> list = new ArrayList<>();
        list.add(new BtnModel(R.mipmap.image_type01_nor,R.mipmap.image_type01_sel,"美女"));
        list.add(new BtnModel(R.mipmap.image_type02_nor,R.mipmap.image_type02_sel,"男生"));
        list.add(new BtnModel(R.mipmap.image_type03_nor,R.mipmap.image_type03_sel,"游戏"));
        list.add(new BtnModel(R.mipmap.image_type04_nor,R.mipmap.image_type04_sel,"卡通"));
        list.add(new BtnModel(R.mipmap.image_type05_nor,R.mipmap.image_type05_sel,"风景"));
        return list;
    }
}
