/*
 * Sets up a BaseModel with the given handler, plus a page size of 20, a loading flag that starts
 * false and an empty list of VideoDatingData.
 */
package com.cysaro.plugin.body.model.videodating;

import android.os.Handler;

import com.cysaro.host.utils.mode.BaseModel;
import com.cysaro.plugin.body.entity.VideoDatingData;

import java.util.ArrayList;
import java.util.List;

public class VideoDatingModeImpl extends BaseModel implements VideoDatingModel {

    private final int pageSize = 20;
    private boolean loading = false;
    private List<VideoDatingData> datingList;

    public VideoDatingModeImpl(Handler backHandler) {
        super(backHandler);
        datingList = new ArrayList<>();
    }
}
