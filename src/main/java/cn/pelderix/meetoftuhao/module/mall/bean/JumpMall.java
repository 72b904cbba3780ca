/*
 * Plain holder filled once through the constructor. Because it is Serializable it can be written
 * out with other state, and its public fields can still be changed later.
 */
package cn.pelderix.meetoftuhao.module.mall.bean;

import java.io.Serializable;

/**
 * Where the mall's goods list was opened from: type 1 a category, 2 a brand, 3 a special; name is
 * the title shown and targetId the id the list is fetched for. Kept in MyApplication and its
 * cache.
 */
public class JumpMall implements Serializable {

    public int type;
    public String name;
    public long targetId;

    public JumpMall(int type, String name, long targetId) {
        this.type = type;
        this.name = name;
        this.targetId = targetId;
    }
}
