/*
 * Maps layout ids to data-binding classes for this module and chains to the base adapters mapper.
 * Both getDataBinder overloads check layoutIdTags, and when it holds a positive entry the root
 * view must carry a tag. Otherwise they return null, so no binding class is produced here.
 */
package com.quarolor.android.safe.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public List<DataBinderMapper> collectDependencies() {
        final List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Created empty; get on a missing key yields 0, so the tag check is skipped for such layouts.
     */
    public static final SparseIntArray layoutIdTags = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent component, final View view, final int layoutId) {
        if (layoutIdTags.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] views, final int layoutId) {
        // Guards the views[0] access below; a null or empty array gives null.
        if (views == null || views.length == 0) {
            return null;
        }
        if (layoutIdTags.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
