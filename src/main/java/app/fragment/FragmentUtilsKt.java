/*
 * Builds a debug description of which fragments an activity is showing. describeActivityFragments
 * names the activity, then either the fragment tagged with the name of the top back-stack entry
 * or, failing that, the class names of all leaf fragments. The leaves are found by walking child
 * fragment managers depth-first. collectLeafFragments is that walk as a recursive helper;
 * describeActivityFragments repeats it inline for four levels and hands deeper levels to it.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import app.util.StringHelper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FragmentUtilsKt {
    /**
     * Walks depth-first, in the order each manager lists its fragments, and appends to list every
     * fragment whose child manager holds no fragments. A fragment with children is never added
     * itself, only its descendants. It appends without clearing list. Example: [A with children
     * [B, C with child D]] adds B, then D.
     */
    public static final void collectLeafFragments(List<? extends Fragment> $this$collectLeafFragments, List<Fragment> list) {
        for (Fragment it : $this$collectLeafFragments) {
            FragmentManager childManager = it.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childManager, "childFragmentManager");
            Collection children = childManager.getFragments();
            Intrinsics.checkNotNullExpressionValue(children, "childFragmentManager.fragments");
            // A non-empty child list means the fragment is a container, so the walk descends into
            // it instead of recording it.
            if (!children.isEmpty()) {
                FragmentManager nestedManager = it.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(nestedManager, "it.childFragmentManager");
                List<Fragment> nested = nestedManager.getFragments();
                Intrinsics.checkNotNullExpressionValue(nested, "it.childFragmentManager.fragments");
                collectLeafFragments(nested, list);
            } else {
                list.add(it);
            }
        }
    }

    /**
     * For a FragmentActivity this produces text such as "Activity: a.Main Fragments:
     * [a.ListFragment]". Any other Activity gets just "Activity: " plus its class name, and a
     * non-activity context gets "n/a". FragmentActivity must be checked first, since it is itself
     * an Activity.
     */
    public static final String describeActivityFragments(Context context) {
        String str;
        Intrinsics.checkNotNullParameter(context, "context");
        if (context instanceof FragmentActivity) {
            StringBuilder builder = StringHelper.newBuilder("Activity: ").append(context.getClass().getName()).append(" Fragments: ");
            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "context.supportFragmentManager");
            Integer count = Integer.valueOf(fragmentManager.getBackStackEntryCount());
            // A back stack of zero entries is mapped to null, so the top-fragment lookup is
            // skipped.
            if (!(count.intValue() > 0)) {
                count = null;
            }
            Fragment topFragment;
            if (count != null) {
                // The last entry is the most recent; with 3 entries this reads index 2. It then
                // looks up the fragment whose tag equals that entry's name, which yields null when
                // no fragment has that tag.
                FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(count.intValue() - 1);
                Intrinsics.checkNotNullExpressionValue(entry, "getBackStackEntryAt(count - 1)");
                topFragment = fragmentManager.findFragmentByTag(entry.getName());
            } else {
                topFragment = null;
            }
            // Falls back to listing leaf fragments when the back stack is empty or its top entry
            // names no fragment.
            if (topFragment == null || (str = topFragment.getClass().getName()) == null) {
                Iterable<Fragment> fragments = fragmentManager.getFragments();
                Intrinsics.checkNotNullExpressionValue(fragments, "fragments");
                ArrayList<Fragment> list = new ArrayList<>();
                // This loop and the three nested ones below do the same leaf walk as
                // collectLeafFragments, level by level, with the same order and result.
                for (Fragment next : fragments) {
                    FragmentManager childManager1 = next.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(childManager1, "childFragmentManager");
                    Collection children1 = childManager1.getFragments();
                    Intrinsics.checkNotNullExpressionValue(children1, "childFragmentManager.fragments");
                    if (!children1.isEmpty()) {
                        FragmentManager nestedManager1 = next.getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(nestedManager1, "it.childFragmentManager");
                        Iterable<Fragment> nested1 = nestedManager1.getFragments();
                        Intrinsics.checkNotNullExpressionValue(nested1, "it.childFragmentManager.fragments");
                        for (Fragment next2 : nested1) {
                            FragmentManager childManager2 = next2.getChildFragmentManager();
                            Intrinsics.checkNotNullExpressionValue(childManager2, "childFragmentManager");
                            Collection children2 = childManager2.getFragments();
                            Intrinsics.checkNotNullExpressionValue(children2, "childFragmentManager.fragments");
                            if (!children2.isEmpty()) {
                                FragmentManager nestedManager2 = next2.getChildFragmentManager();
                                Intrinsics.checkNotNullExpressionValue(nestedManager2, "it.childFragmentManager");
                                Iterable<Fragment> nested2 = nestedManager2.getFragments();
                                Intrinsics.checkNotNullExpressionValue(nested2, "it.childFragmentManager.fragments");
                                for (Fragment next3 : nested2) {
                                    FragmentManager childManager3 = next3.getChildFragmentManager();
                                    Intrinsics.checkNotNullExpressionValue(childManager3, "childFragmentManager");
                                    Collection children3 = childManager3.getFragments();
                                    Intrinsics.checkNotNullExpressionValue(children3, "childFragmentManager.fragments");
                                    if (!children3.isEmpty()) {
                                        FragmentManager nestedManager3 = next3.getChildFragmentManager();
                                        Intrinsics.checkNotNullExpressionValue(nestedManager3, "it.childFragmentManager");
                                        Iterable<Fragment> nested3 = nestedManager3.getFragments();
                                        Intrinsics.checkNotNullExpressionValue(nested3, "it.childFragmentManager.fragments");
                                        for (Fragment next4 : nested3) {
                                            FragmentManager childManager4 = next4.getChildFragmentManager();
                                            Intrinsics.checkNotNullExpressionValue(childManager4, "childFragmentManager");
                                            Collection children4 = childManager4.getFragments();
                                            Intrinsics.checkNotNullExpressionValue(children4, "childFragmentManager.fragments");
                                            if (!children4.isEmpty()) {
                                                FragmentManager nestedManager4 = next4.getChildFragmentManager();
                                                Intrinsics.checkNotNullExpressionValue(nestedManager4, "it.childFragmentManager");
                                                List<Fragment> nested4 = nestedManager4.getFragments();
                                                Intrinsics.checkNotNullExpressionValue(nested4, "it.childFragmentManager.fragments");
                                                // Below the fourth level the recursive helper takes
                                                // over, appending into the same list.
                                                collectLeafFragments(nested4, list);
                                            } else {
                                                list.add(next4);
                                            }
                                        }
                                    } else {
                                        list.add(next3);
                                    }
                                }
                            } else {
                                list.add(next2);
                            }
                        }
                    } else {
                        list.add(next);
                    }
                }
                // An empty leaf list becomes null here.
                ArrayList<Fragment> leaves = list.isEmpty() ^ true ? list : null;
                ArrayList<String> names = null;
                if (leaves != null) {
                    names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(leaves, 10));
                    for (Fragment it : leaves) {
                        names.add(it.getClass().getName());
                    }
                }
                // String.valueOf gives "null" when no leaves were found; otherwise it gives the
                // list's bracketed, comma-separated form, e.g. "[a.B, a.D]".
                str = String.valueOf(names);
            }
            Intrinsics.checkNotNullExpressionValue(str, "with(fragmentManager) {\n…s.name }.toString()\n    }");
            return builder.append(str).toString();
        } else if (context instanceof Activity) {
            return StringHelper.newBuilder("Activity: ").append(context.getClass().getName()).toString();
        } else {
            return "n/a";
        }
    }
}
