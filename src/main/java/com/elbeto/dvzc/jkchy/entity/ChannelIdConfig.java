/*
 * Maps the build's channel name, read from a string resource, to a numeric channel id.
 */
package com.elbeto.dvzc.jkchy.entity;

import com.elbeto.dvzc.jkchy.App;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.HashMap;

import nwh.cpcsyp.mjowyh.R;

public final class ChannelIdConfig {
    public static final ChannelIdConfig INSTANCE = new ChannelIdConfig();
    // 渠道名对应的渠道编号
    private final static HashMap<String, Integer> values;

    private ChannelIdConfig() {
    }

    static {
        // Nine fixed names map to 8, 9 and 11 through 17; no name maps to 10.
        values = MapsKt.hashMapOf(TuplesKt.to("huawei", 8), TuplesKt.to("vivo", 9), TuplesKt.to("xiaomi", 11),
                TuplesKt.to("oppo", 12), TuplesKt.to("tecent", 13), TuplesKt.to("wandoujia", 14),
                TuplesKt.to("three", 15), TuplesKt.to("baidu", 16), TuplesKt.to("meizu", 17)
        );
    }

    public static final Integer getValue() {
        // Looks the name up on every call, so App's context must be ready; a name outside the
        // table gives null.
        return values.get(App.getContext().getString(R.string.channel));
    }
}
