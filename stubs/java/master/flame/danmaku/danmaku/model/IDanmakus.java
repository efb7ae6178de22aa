/*
 * Stand-in for DanmakuFlameMaster: a collection of danmaku ordered by time.
 */
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {

    /**
     * 按时间顺序加入
     */
    void addItem(BaseDanmaku item);

    void clear();

    int size();

    /**
     * 按时间排序的只读列表
     */
    List<BaseDanmaku> getCollection();
}
