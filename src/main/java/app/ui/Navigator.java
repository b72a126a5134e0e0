/*
 * Wraps one FragmentManager and one container view id so callers can add, replace or show a
 * fragment in a single call. Each method opens its own transaction, optionally records it on the
 * back stack without a name, and commits it. The change is therefore scheduled rather than applied
 * when the method returns. The Object overloads cast to Fragment for callers that hold only an
 * untyped destination.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.util.StringHelper;

import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;

public final class Navigator {
    public final int containerId;
    public final FragmentManager fragmentManager;

    public Navigator(FragmentManager fragmentManager, int containerId) {
        // A null manager fails here, with the parameter name fm in the message.
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void add(Fragment fragment, boolean addToBackStack) {
        Intrinsics.checkNotNullParameter(fragment, "destination");
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "fm.beginTransaction()");
        // The fragment is added without a tag, so it can't be looked up by tag later. It stacks on
        // top of whatever already fills the container.
        transaction.add(this.containerId, fragment, null);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void addObject(Object obj, boolean addToBackStack) {
        // Throws ClassCastException when obj is not a Fragment.
        add((Fragment) obj, addToBackStack);
    }

    public void replace(Fragment fragment, boolean addToBackStack) {
        Intrinsics.checkNotNullParameter(fragment, "destination");
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "fm.beginTransaction()");
        // Removes every fragment currently added to the container before adding this one.
        transaction.replace(this.containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void replaceObject(Object obj, boolean addToBackStack) {
        replace((Fragment) obj, addToBackStack);
    }

    public void show(Object obj, boolean addToBackStack) {
        Fragment fragment = (Fragment) obj;
        Intrinsics.checkNotNullParameter(fragment, "destination");
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "fm.beginTransaction()");
        // A fragment that isn't added has no manager to conflict with, so it is treated like one
        // owned by this manager.
        FragmentManager mFragmentManager = fragment.isAdded() ? fragment.getParentFragmentManager() : null;
        if (mFragmentManager == null || mFragmentManager == this.fragmentManager) {
            transaction.show(fragment);
            if (addToBackStack) {
                transaction.addToBackStack(null);
            }
            transaction.commit();
            return;
        }
        throw new IllegalStateException(StringHelper.newBuilder("Cannot show Fragment attached to a different FragmentManager. Fragment ").append(fragment.toString()).append(" is already attached to a FragmentManager.").toString());
    }
}
