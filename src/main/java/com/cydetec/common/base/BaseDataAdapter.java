/*
 * Base adapter whose subclasses must accept a replacement data list through setDatas.
 */
package com.cydetec.common.base;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseDataAdapter<T> extends BaseAdapter {

    public abstract void setDatas(List<T> datas);
}
