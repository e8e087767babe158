/*
 * Base repository whose clone() returns an Object.clone shallow copy cast to Repository, or null
 * on failure.
 */
package com.common.mvpframe.base;

import com.common.mvpframe.data.repository.Repository;

public class CoreBaseRepository {
    @Override
    public Object clone() {
        Repository repository = null;
        try {
            // If the runtime class does not implement Cloneable, Object.clone throws; the
            // exception is printed and null is returned.
            repository = (Repository) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return repository;
    }
}
