package com.common.mvpframe.utils;

import java.lang.reflect.ParameterizedType;

/**
 * 按类的泛型参数创建实例（用来生成 Presenter）
 */
public class TUtil {

    /**
     * o 的直接父类的第 i 个类型参数的实例；没有可实例化的类型参数时为 null
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        try {
            ParameterizedType type = (ParameterizedType) o.getClass().getGenericSuperclass();
            return ((Class<T>) type.getActualTypeArguments()[i]).newInstance();
        } catch (ClassCastException | InstantiationException | IllegalAccessException e) {
            return null;
        }
    }
}
