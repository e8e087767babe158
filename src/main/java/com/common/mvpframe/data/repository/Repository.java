package com.common.mvpframe.data.repository;

import com.common.mvpframe.base.CoreBaseRepository;

/**
 * 数据仓库，clone() 复制出的对象就是它
 */
public class Repository extends CoreBaseRepository implements Cloneable {
}
