/*
 * Describes one playable track, with image and audio addresses, two titles, a duration label and a
 * play flag, and supplies three fixed track lists. getAudios builds a fresh list of 18 entries on
 * every call, so changing one entry's play flag never touches a list from another call. getAudios1
 * and getAudios2 give a one-entry placeholder list and an empty list.
 */
package com.elbeto.dvzc.jkchy.entity;

import java.util.ArrayList;
import java.util.List;

public class AudioModel {
    public String img;
    public String title;
    public String title2;
    /**
     * A display label in mm:ss form such as "02:14"; nothing here parses it.
     */
    public String time;
    public String url;
    /**
     * The constructor never sets this, so each track starts not playing; isPlay and setPlay read
     * and write this same public field.
     */
    public boolean isPlay = false;

    public AudioModel(String img, String title, String title2, String time,String url) {
        this.img = img;
        this.title = title;
        this.title2 = title2;
        this.time = time;
        this.url = url;
    }

    /**
     * Entries keep insertion order, and every title2 is empty. The same title, duration and
     * addresses appear at zero-based positions 4 and 16, so a caller must tell tracks apart by
     * position, not by title.
     */
    public static List<AudioModel> getAudios() {
        List<AudioModel> list = new ArrayList<>();
        list.add(new AudioModel("http://localhost:8094/music/7756.jpg", "想いの寄り方は不均", "", "02:14", "http://localhost:8094/music/7757.mp3"));
        list.add(new AudioModel("http://localhost:8094/music/7883.jpg", "莫失莫忘(仙剑十年)", "", "03:19", "http://localhost:8094/music/7884.mp3"));
        list.add(new AudioModel("http://localhost:8094/music/7902.jpg", "对不起我爱你(夜色钢琴曲)", "", "05:36", "http://localhost:8094/music/7903.mp3"));
        list.add(new AudioModel("http://localhost:8094/music/7890.jpg", "Short Trip Home", "", "03:48", "http://localhost:8094/music/7891.mp3"));
        list.add(new AudioModel("http://localhost:8094/music/7900.jpg", "Right Here Waiting", "", "04:33", "http://localhost:8094/music/7901.mp3"));
        list.add(new AudioModel("http://localhost:8094/music/7571.jpg", "Childhood Remembered", "", "04:30", "http://localhost:8094/music/7572.mp3"));
        list.add(new AudioModel("http://localhost:8094/music/7561.jpg", "Moon Light", "", "03:04", "http://localhost:8094/music/7562.mp3"));
        list.add(new AudioModel("http://localhost:8094/music/7422.jpg", "Electric Romeo", "", "02:27", "http://localhost:8094/music/7423.mp3"));
        list.add(new AudioModel("http://localhost:8094/music/7361.jpg", "Dream Chasers", "", "03:15", "http://localhost:8094/music/7362.mp3"));
        list.add(new AudioModel("http://localhost:8094/music/8206.jpg", "Victory 胜利(震撼心灵的气势音乐)", "", "05:20", "http://localhost:8094/music/8207.mp3"));
        list.add(new AudioModel("http://localhost:8094/music/8152.jpg", "Awake 气势(心灵的震撼与宁静的旋律)", "", "03:00", "http://localhost:8094/music/8153.mp3"));
        list.add(new AudioModel("http://localhost:8094/music/8101.jpg", "泪花(Tears)", "", "03:50", "http://localhost:8094/music/8102.mp3"));
        list.add(new AudioModel("http://localhost:8094/music/8103.jpg", "Your Smile(你的笑颜)", "", "02:52", "http://localhost:8094/music/8104.mp3"));
        list.add(new AudioModel("http://localhost:8094/music/8061.jpg", "Adventure Time(探险时光)", "", "03:27", "http://localhost:8094/music/8062.mp3"));
        list.add(new AudioModel("http://localhost:8094/music/7981.jpg", "印度之花 Blossoms From India", "", "04:40", "http://localhost:8094/music/7982.mp3"));
        list.add(new AudioModel("http://localhost:8094/music/7983.jpg", "星月之舞(Dance Of Stars And The Moon)", "", "06:37", "http://localhost:8094/music/7984.mp3"));
        list.add(new AudioModel("http://localhost:8094/music/7900.jpg", "Right Here Waiting", "", "04:33", "http://localhost:8094/music/7901.mp3"));
        list.add(new AudioModel("http://localhost:8094/music/7754.jpg", "我说是（婚礼版）(I SAY YES(wedding version))", "", "02:21", "http://localhost:8094/music/7755.mp3"));
        return list;
    }

    public static List<AudioModel> getAudios1() {
        List<AudioModel> list = new ArrayList<>();
        // One track whose five strings are all empty strings rather than null.
        list.add(new AudioModel("", "", "", "", ""));
        return list;
    }

    public static List<AudioModel> getAudios2() {
        List<AudioModel> list = new ArrayList<>();
        // Returns an empty, mutable list.
        return list;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }
}
