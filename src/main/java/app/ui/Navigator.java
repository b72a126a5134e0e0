package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.util.StringHelper;

import e0.m.b.a;
import e0.m.b.y;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs each add, replace or show as its own transaction on containerId.
 */
public final class Navigator {
    public final int containerId;
    public final FragmentManager fragmentManager;

    public Navigator(FragmentManager fragmentManager, int containerId) {
        Intrinsics.e(fragmentManager, "fm");
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void add(Fragment fragment, boolean addToBackStack) {
        Intrinsics.e(fragment, "destination");
        a transaction = new a(this.fragmentManager);
        Intrinsics.d(transaction, "fm.beginTransaction()");
        // The fragment is added without a tag.
        transaction.e(this.containerId, fragment, null, 1);
        if (addToBackStack) {
            // The back stack entry has no name.
            transaction.d(null);
        }
        transaction.i();
    }

    /**
     * Throws ClassCastException if obj is not a Fragment.
     */
    public void addObject(Object obj, boolean addToBackStack) {
        add((Fragment) obj, addToBackStack);
    }

    public void replace(Fragment fragment, boolean addToBackStack) {
        Intrinsics.e(fragment, "destination");
        a transaction = new a(this.fragmentManager);
        Intrinsics.d(transaction, "fm.beginTransaction()");
        transaction.f(this.containerId, fragment);
        if (addToBackStack) {
            transaction.d(null);
        }
        transaction.i();
    }

    /**
     * Throws ClassCastException if obj is not a Fragment.
     */
    public void replaceObject(Object obj, boolean addToBackStack) {
        replace((Fragment) obj, addToBackStack);
    }

    public void show(Object obj, boolean addToBackStack) {
        Fragment fragment = (Fragment) obj;
        Intrinsics.e(fragment, "destination");
        a transaction = new a(this.fragmentManager);
        Intrinsics.d(transaction, "fm.beginTransaction()");
        FragmentManager mFragmentManager = fragment.u;
        // Only a fragment with no manager, or with the same one the transaction holds in q_2, may
        // be shown. Any other fragment leads to the IllegalStateException below.
        if (mFragmentManager == null || mFragmentManager == transaction.q_2) {
            transaction.c(new y.a(5, fragment));
            if (addToBackStack) {
                transaction.d(null);
            }
            transaction.i();
            return;
        }
        throw new IllegalStateException(StringHelper.newBuilder("Cannot show Fragment attached to a different FragmentManager. Fragment ").append(fragment.toString()).append(" is already attached to a FragmentManager.").toString());
    }
}
