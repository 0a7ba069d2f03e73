package app.util2;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 集合工具类
 */
public class CollectionUtils {
    /**
     * 判断集合是否为空
     *
     * @param list 集合对象
     */
    public static boolean isListEmpty(List list) {
        // size() is never negative, so <= 0 means empty. Null also counts as empty.
        return list == null || list.size() <= 0;
    }

    /**
     * 判断Map是否为空
     *
     * @param map 集合对象
     */
    public static boolean isMapEmpty(Map map) {
        return map == null || map.size() <= 0;
    }

    /**
     * 判断Set是否为空
     *
     * @param set 集合对象
     */
    public static boolean isSetEmpty(Set set) {
        return set == null || set.size() <= 0;
    }
}
