/*
 * Hosts the help screen. BaseActivity builds the layout and view model from the values these
 * getters return. onCreate then makes the binding's toolbar the action bar and hands each link
 * that the view model's openLink emits to safeOpenWebLink. The toolbar's home button closes the
 * screen.
 */
package com.quarolor.answer.presentation.help;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import com.quarolor.answer.R;

import androidx.lifecycle.Observer;

import app.helpers.AppExtensionsKt;
import app.ui.binding.HelpLayoutBinding;
import app.ui.base.BaseActivity;

public final class HelpActivity extends BaseActivity<HelpLayoutBinding, HelpViewModel> {

    public final String tag = "HelpActivity";
    public final int layoutId = R.layout.activity_help;
    public final Class<HelpViewModel> viewModelClass = HelpViewModel.class;
    public final int sourceMode = 5;

    @Override
    public String getLogTag() {
        return this.tag;
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public int getViewModelVariableId() {
        // The data-binding variable id for the view model comes from sourceMode (5), not from a
        // field of its own.
        return this.sourceMode;
    }

    @Override
    public Class<HelpViewModel> getViewModelClass() {
        return this.viewModelClass;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setSupportActionBar(((HelpLayoutBinding) getBinding()).toolbar);
        ((HelpViewModel) getViewModel()).openLink.observe(this, new Observer() {
            @Override
            public final void onChanged(Object link) {
                // The cast assumes every value openLink emits is a HelpViewModel.Link.
                Uri uri = Uri.parse(((HelpViewModel.Link) link).getUrl());
                AppExtensionsKt.safeOpenWebLink(uri, HelpActivity.this);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home button finishes the activity and is reported handled; every
        // other item goes to the base class.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
}
