package com.common.mvpframe.base;

import com.common.mvpframe.data.repository.Repository;
import com.google.a.a.a.a.a.a_2;

public class CoreBaseRepository {
    /**
     * Returns null if cloning is unsupported; the copy is cast to Repository.
     */
    @Override
    public Object clone() {
        Repository repository = null;
        try {
            repository = (Repository) super.clone();
        } catch (CloneNotSupportedException e) {
            a_2.a(e);
        }
        return repository;
    }
}
